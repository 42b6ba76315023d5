/*
 * Tells DiffUtil how two IconEntry lists differ, so an adapter rebinds only changed rows. DiffUtil
 * first pairs rows with areItemsTheSame, then asks areContentsTheSame of each pair to decide
 * whether to rebind it.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.volume.model.IconEntry
import java.util.ArrayList

class IconEntryDiffCallback(mOldList: ArrayList<IconEntry>, mNewList: ArrayList<IconEntry>) :
    DiffUtil.Callback() {
    /**
     * Read-only List views of the very ArrayList objects passed in, so the caller must not change
     * those lists while the diff runs.
     */
    @JvmField
    val oldList: List<IconEntry> = mOldList

    @JvmField
    val newList: List<IconEntry> = mNewList

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only label, iconRes and rightStyle are compared, so other IconEntry fields do not count
        // here.
        return oldList[oldItemPosition].label == newList[newItemPosition].label &&
                oldList[oldItemPosition].iconRes == newList[newItemPosition].iconRes &&
                oldList[oldItemPosition].rightStyle == newList[newItemPosition].rightStyle
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Needs full equality, which is stricter than the three-field check above.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getNewListSize() = newList.size
    override fun getOldListSize() = oldList.size
}
