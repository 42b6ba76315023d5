package app.seekbar

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class SeekBarSavedState : View.BaseSavedState {

    var leftThumbX: Float = 0f
    var rightThumbX: Float = 0f
    var touchX: Float = 0f
    var activeThumb: Int = 0
    var lastX: Float = 0f
    var lastY: Float = 0f

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeekBarSavedState> =
            object : Parcelable.Creator<SeekBarSavedState> {
                override fun createFromParcel(parcel: Parcel): SeekBarSavedState =
                    SeekBarSavedState(parcel)

                override fun newArray(size: Int): Array<SeekBarSavedState?> = arrayOfNulls(size)
            }
    }

    constructor(superState: Parcelable) : super(superState)

    /**
     * Reads fields in exactly the order writeToParcel writes them: three floats, an int, then two
     * floats. Reordering either side corrupts restored state.
     */
    constructor(parcel: Parcel) : super(parcel) {
        leftThumbX = parcel.readFloat()
        rightThumbX = parcel.readFloat()
        touchX = parcel.readFloat()
        activeThumb = parcel.readInt()
        lastX = parcel.readFloat()
        lastY = parcel.readFloat()
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Superclass state goes first, so super(parcel) in the parcel constructor consumes it
        // before these fields.
        super.writeToParcel(out, flags)
        out.writeFloat(leftThumbX)
        out.writeFloat(rightThumbX)
        out.writeFloat(touchX)
        out.writeInt(activeThumb)
        out.writeFloat(lastX)
        out.writeFloat(lastY)
    }
}
