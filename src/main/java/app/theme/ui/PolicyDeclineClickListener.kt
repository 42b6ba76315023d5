/*
 * Dismissing still runs any dismiss listener set on the dialog, but nothing is recorded here.
 */
package app.theme.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * Decline button of the policy dialog: closes it without storing anything.
 */
class PolicyDeclineClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
