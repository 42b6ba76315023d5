/*
 * Diffs two lists of arbitrary objects for DiffUtil. equals decides which rows match, and toString
 * decides whether a matched row changed.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import java.util.ArrayList

class ObjectDiffCallback(mOldList: ArrayList<Any>, mNewList: ArrayList<Any>) :
    DiffUtil.Callback() {
    @JvmField
    val oldList: List<Any> = mOldList

    @JvmField
    val newList: List<Any> = mNewList

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two equal objects whose toString output differs are treated as changed and rebound.
        return oldList[oldItemPosition].toString() == newList[newItemPosition].toString()
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize() = newList.size
    override fun getOldListSize() = oldList.size
}
