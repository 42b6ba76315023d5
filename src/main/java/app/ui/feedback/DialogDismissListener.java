/*
 * Dismisses the AlertDialog given at construction on any click, whichever view was clicked.
 */
package app.ui.feedback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
