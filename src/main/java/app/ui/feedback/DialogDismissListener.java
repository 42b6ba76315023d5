package app.ui.feedback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog dialog = this.dialog;
        int i = SettingsFragment.NO_STATE;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // Closes the dialog without reading the rating, so nothing is sent.
        dialog.dismiss();
    }
}
