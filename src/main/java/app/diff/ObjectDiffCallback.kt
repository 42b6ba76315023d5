package app.diff

import androidx.recyclerview.widget.l_2
import java.util.ArrayList

class ObjectDiffCallback(mOldList: ArrayList<Any>, mNewList: ArrayList<Any>) :
    l_2.b_2() {
    @JvmField
    val oldList: List<Any> = mOldList

    @JvmField
    val newList: List<Any> = mNewList

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Items whose toString values match count as equal here, even when equals would say
        // otherwise.
        return oldList[oldItemPosition].toString() == newList[newItemPosition].toString()
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun c() = newList.size
    override fun d() = oldList.size
}
