/*
 * Parcelable view state for a range seek bar: progress bounds, minimum interval, active thumb and
 * both thumb values. The parcel constructor reads the fields in the same order writeToParcel
 * writes them, after the superclass state. CREATOR lets the framework rebuild it.
 */
package app.seekbar

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SeekBarSavedState : View.BaseSavedState {

    var minProgress: Float = 0f
    var maxProgress: Float = 0f
    var minInterval: Float = 0f
    var activeThumb: Int = 0
    var leftValue: Float = 0f
    var rightValue: Float = 0f

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeekBarSavedState> =
            object : Parcelable.Creator<SeekBarSavedState> {
                override fun createFromParcel(parcel: Parcel): SeekBarSavedState =
                    SeekBarSavedState(parcel)

                override fun newArray(size: Int): Array<SeekBarSavedState?> = arrayOfNulls(size)
            }
    }

    /**
     * Used when saving; every field stays at zero until the caller sets it.
     */
    constructor(superState: Parcelable) : super(superState)

    constructor(parcel: Parcel) : super(parcel) {
        minProgress = parcel.readFloat()
        maxProgress = parcel.readFloat()
        minInterval = parcel.readFloat()
        // activeThumb is the only int field, so it is written and read with the int calls.
        activeThumb = parcel.readInt()
        leftValue = parcel.readFloat()
        rightValue = parcel.readFloat()
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        super.writeToParcel(out, flags)
        out.writeFloat(minProgress)
        out.writeFloat(maxProgress)
        out.writeFloat(minInterval)
        out.writeInt(activeThumb)
        out.writeFloat(leftValue)
        out.writeFloat(rightValue)
    }
}
