/*
 * Diffs two lists of Any for DiffUtil, in which SliderConfig rows may sit among items of other
 * types. Rows pair up by equals, and a paired SliderConfig is then rebound only when its iid
 * changed.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.theme.model.SliderConfig

class SliderConfigDiffCallback(private val oldList: ArrayList<Any>, private val newList: ArrayList<Any>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * DiffUtil calls this first for each candidate pair; only pairs reported true go on to
     * areContentsTheSame.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem is SliderConfig && newItem is SliderConfig) {
            return oldItem == newItem
        }

        return oldItem == newItem
    }

    /**
     * SliderConfig rows are the same row when equal, and are redrawn only when iid differs.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // The is checks require both sides to be SliderConfig, so a SliderConfig paired with any
        // other type goes to the plain equals below.
        if (oldItem is SliderConfig && newItem is SliderConfig) {
            return oldItem.iid == newItem.iid
        }

        // Any other object uses equals for both checks, so a changed object shows as a removal
        // plus an insertion rather than an update.
        return oldItem == newItem
    }
}
