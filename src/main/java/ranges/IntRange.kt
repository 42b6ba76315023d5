/*
 * Inclusive range with step 1 that is empty when first exceeds last. All empty ranges equal each
 * other and hash to -1, so IntRange(5, 3) equals EMPTY.
 */
package ranges

class IntRange(start: Int, endInclusive: Int): IntProgression(start, endInclusive, 1) {

    override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {
        val EMPTY = IntRange(1, 0)
    }
}
