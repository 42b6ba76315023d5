/*
 * Iterates from first toward last by step and stops only when a value equals last, so last must be
 * reachable exactly. An empty progression starts with hasNext false, and nextInt then throws.
 */
package ranges

import java.util.NoSuchElementException

class IntProgressionIterator(
        first: Int,
        val last: Int,
        val step: Int
) : IntIterator() {
    var hasNext: Boolean = if (step > 0) first <= last else first >= last
    var next = if (hasNext) first else last

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
