/*
 * Fills the dialog's dismiss-listener slot with an empty body, so closing the dialog by any route
 * has no side effect here.
 */
package app.theme.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Dismiss listener of the policy dialog; nothing is left to clean up when it closes.
 */
class PolicyDismissListener(private val dialog: AlertDialog) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
    }
}
