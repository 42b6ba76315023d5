/*
 * Tells DiffUtil how two NameHolder lists differ. DiffUtil pairs rows by NameHolder equality and
 * calls areContentsTheSame only for those pairs.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.volume.model.NameHolder
import java.util.ArrayList

class IdDiffCallback(mOldList: ArrayList<NameHolder>, mNewList: ArrayList<NameHolder>) :
    DiffUtil.Callback() {
    /**
     * This is the caller's ArrayList itself, not a copy, so it must not change while the diff
     * runs.
     */
    @JvmField
    val oldList: List<NameHolder> = mOldList

    @JvmField
    val newList: List<NameHolder> = mNewList

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only name is compared here, while areItemsTheSame below needs full equality.
        return oldList[oldItemPosition].name == newList[newItemPosition].name
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize() = newList.size
    override fun getOldListSize() = oldList.size
}
