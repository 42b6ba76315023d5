/*
 * Ties a permission prompt's cancellation to the lifetime of its activity, so no activity stays
 * open without its prompt.
 */
package clicks;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A cancelled permission prompt (back key, outside touch or its Cancel button) closes the
 * activity behind it. The index tells which prompt (0 write settings, 1 notification policy);
 * both close the same way.
 */
public final class PermissionCancelListener implements DialogInterface.OnCancelListener {

	public final Activity activity;
	public final int index;

	public PermissionCancelListener(Activity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		// Runs only on cancel, not on a plain dismiss, which is why the OK path's dismiss leaves
		// the activity running.
		activity.finish();
	}
}
