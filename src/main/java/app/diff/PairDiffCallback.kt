package app.diff

import androidx.recyclerview.widget.l_2
import app.volume.model.VolumeIcon
import java.util.ArrayList

class PairDiffCallback(mOldList: ArrayList<VolumeIcon>, mNewList: ArrayList<VolumeIcon>) :
    l_2.b_2() {
    @JvmField
    val oldList: List<VolumeIcon> = mOldList

    @JvmField
    val newList: List<VolumeIcon> = mNewList

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only first and second are compared; b below needs full equality.
        return oldList[oldItemPosition].first == newList[newItemPosition].first &&
                oldList[oldItemPosition].second == newList[newItemPosition].second
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun c() = newList.size
    override fun d() = oldList.size
}
