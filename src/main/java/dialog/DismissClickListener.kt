/*
 * Works for any Dialog. It only calls dismiss, so stored values stay as they were.
 */
package dialog

import android.app.Dialog
import android.view.View

/**
 * Cancel button of the Customize tab's picker dialogs: closes the dialog without storing anything.
 */
class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
