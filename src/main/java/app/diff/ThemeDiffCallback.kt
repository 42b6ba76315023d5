/*
 * Tells DiffUtil how to compare two ThemeItem lists: entries with an equal id are the same theme,
 * and a row is redrawn only when its iid differs. For example, id 5 whose iid goes from 1 to 2
 * counts as changed.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.theme.model.ThemeItem

class ThemeDiffCallback(private val oldItems: ArrayList<ThemeItem>, private val newItems: List<ThemeItem>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.iid == newItem.iid
    }
}
