package app.diff

import androidx.recyclerview.widget.l_2
import app.volume.model.NameHolder
import java.util.ArrayList

class IdDiffCallback(mOldList: ArrayList<NameHolder>, mNewList: ArrayList<NameHolder>) :
    l_2.b_2() {
    @JvmField
    val oldList: List<NameHolder> = mOldList

    @JvmField
    val newList: List<NameHolder> = mNewList

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only name is compared here, while b below needs full equality.
        return oldList[oldItemPosition].name == newList[newItemPosition].name
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun c() = newList.size
    override fun d() = oldList.size
}
