/*
 * Dialog button listener that dismisses the dialog and then finishes the owning
 * TransparentActivity, so pressing the button closes the whole screen.
 */
package app.base.presenter;

import android.content.DialogInterface;

import com.evvivio.volumepanel.ui.TransparentActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {

	public final TransparentActivity activity;

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		activity.finish();
	}

	public DismissClickListener(TransparentActivity activity) {
		this.activity = activity;
	}
}
