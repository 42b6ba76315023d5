/*
 * Reads selectedPosition from the dialog's adapter when the button is tapped, writes it to prefs,
 * and only then dismisses the dialog.
 */
package dialog

import android.view.View

/**
 * OK button of the position dialog: stores the chosen index (0 left, 1 right, 2 auto) under
 * key_volume_position, then closes the dialog.
 */
class ApplyClickListener(private val dialog: PositionPickerDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.prefs.putInt("key_volume_position", dialog.adapter.selectedPosition)
        dialog.dismiss()
    }
}
