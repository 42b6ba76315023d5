/*
 * Gates the dialog's accept action on the agreement box, then passes control to the theme tab's
 * view.
 */
package app.theme.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.binding.WebViewBinding

/**
 * Accept button of the policy dialog: once the agreement box is ticked it closes the dialog and
 * lets the theme tab store the acceptance and open the accessibility guide.
 */
class PolicyAcceptClickListener(
    private val binding: WebViewBinding,
    private val presenter: ThemePresenter,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // While the box is unticked, a tap does nothing and the dialog stays open.
        if (!binding.checkBox.isChecked) return
        // The dialog is dismissed before acceptPolicy runs. If the presenter's view is null,
        // acceptPolicy is skipped but the dialog still closes.
        dialog.dismiss()
        (presenter.view as ThemeView?)?.acceptPolicy()
    }
}
