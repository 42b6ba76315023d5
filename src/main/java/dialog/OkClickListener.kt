/*
 * Joins volumeItems using each item's toString, so the stored text is whatever each row prints.
 * The listener gets exactly the string that was stored.
 */
package dialog

import android.view.View

/**
 * OK button of the slider-items dialog: stores the rows in their current order, ';'-separated,
 * under key_volume_picked (the "Show"/"Hide" markers included), tells the listener, then closes
 * the dialog.
 */
class OkClickListener(private val dialog: VolumePickerDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        // For example, the rows Show, MUSIC, Hide give "Show;MUSIC;Hide".
        val picked = dialog.volumeItems.joinToString(";")
        dialog.prefManager.putString("key_volume_picked", picked)
        dialog.listener?.onVolumePicked(picked)
        dialog.dismiss()
    }
}
