package app.diff

import androidx.recyclerview.widget.l_2
import app.volume.model.DescribedItem
import java.util.ArrayList

/**
 * Keeps the caller's lists by reference, so later changes to those lists change what these
 * comparisons see.
 */
class ItemDiffCallback(mOldList: ArrayList<DescribedItem>, mNewList: ArrayList<DescribedItem>) :
    l_2.b_2() {
    @JvmField
    val oldList: List<DescribedItem> = mOldList

    @JvmField
    val newList: List<DescribedItem> = mNewList

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Matching index alone counts here, even when other fields differ.
        return oldList[oldItemPosition].index == newList[newItemPosition].index
    }

    override fun c() = newList.size
    override fun d() = oldList.size
}
