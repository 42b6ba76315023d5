/*
 * Diffs two VolumeIcon lists for DiffUtil. Rows count as the same when the VolumeIcon objects are
 * equal, and DiffUtil then compares only label and iconName to decide whether to rebind.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.volume.model.VolumeIcon
import java.util.ArrayList

class PairDiffCallback(mOldList: ArrayList<VolumeIcon>, mNewList: ArrayList<VolumeIcon>) :
    DiffUtil.Callback() {
    /**
     * Both lists are the caller's ArrayLists, not copies.
     */
    @JvmField
    val oldList: List<VolumeIcon> = mOldList

    @JvmField
    val newList: List<VolumeIcon> = mNewList

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only label and iconName are compared; areItemsTheSame below needs full equality.
        return oldList[oldItemPosition].label == newList[newItemPosition].label &&
                oldList[oldItemPosition].iconName == newList[newItemPosition].iconName
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize() = newList.size
    override fun getOldListSize() = oldList.size
}
