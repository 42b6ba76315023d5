/*
 * List item whose equality and hash both use its icon, colour, title and mutable description.
 */
package app.volume.model

class DescribedItem(
    val iconRes: Int,
    val colorRes: Int,
    val title: String,
    var description: String,
) {
    override fun equals(other: Any?): Boolean {
        return other is DescribedItem &&
            title == other.title &&
            description == other.description &&
            iconRes == other.iconRes &&
            colorRes == other.colorRes
    }

    override fun hashCode(): Int {
        var result = iconRes
        result = 31 * result + title.hashCode()
        // Changing description after the item is stored in a hash set or map changes its hash
        // code.
        result = 31 * result + description.hashCode()
        result = 31 * result + colorRes
        return result
    }
}
