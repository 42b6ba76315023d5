package app.volume.model

/**
 * Equality and hashCode use the same four fields. Changing description while the item is in a
 * hash-based collection changes its hash.
 */
class DescribedItem(
    val index: Int,
    val order: Int,
    val title: String,
    var description: String,
) {
    override fun equals(other: Any?): Boolean {
        return other is DescribedItem &&
            title == other.title &&
            description == other.description &&
            index == other.index &&
            order == other.order
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + order
        return result
    }
}
