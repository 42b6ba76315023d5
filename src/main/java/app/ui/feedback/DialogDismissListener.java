package app.ui.feedback;

import android.view.View;

import f.o;

public final class DialogDismissListener implements View.OnClickListener {
    public final androidx.appcompat.app.b_2 dialog;

    public DialogDismissListener(androidx.appcompat.app.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        o dialog = this.dialog;
        int i = SettingsFragment.NO_STATE;
        qc.c_2.e(dialog, "$dialog");
        // Closes the dialog without reading the rating, so nothing is sent.
        dialog.dismiss();
    }
}
