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

/** The icon and slider-items dialogs name their Cancel listener so. */
typealias CancelClickListener = DismissClickListener

/** The timeout dialog names its Cancel listener so. */
typealias TimeoutCancelListener = DismissClickListener
