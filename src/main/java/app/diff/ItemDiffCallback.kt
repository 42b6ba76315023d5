/*
 * Tells DiffUtil how two DescribedItem lists differ: rows are matched by iconRes and rebound when
 * full equality fails.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.volume.model.DescribedItem
import java.util.ArrayList

class ItemDiffCallback(mOldList: ArrayList<DescribedItem>, mNewList: ArrayList<DescribedItem>) :
    DiffUtil.Callback() {
    @JvmField
    val oldList: List<DescribedItem> = mOldList

    @JvmField
    val newList: List<DescribedItem> = mNewList

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two items that share iconRes but differ in another field count as the same row with
        // changed contents, so the row is updated in place rather than removed and inserted.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching iconRes alone counts here, even when other fields differ.
        return oldList[oldItemPosition].iconRes == newList[newItemPosition].iconRes
    }

    override fun getNewListSize() = newList.size
    override fun getOldListSize() = oldList.size
}
