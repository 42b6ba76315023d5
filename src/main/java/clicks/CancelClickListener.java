/*
 * The same cancel handling applies to both prompts.
 */
package clicks;

import android.content.DialogInterface;

/**
 * Cancel button of a permission prompt (0 write settings, 1 notification policy): cancels the
 * dialog, so its cancel listener closes the activity.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

	public final int index;

	public CancelClickListener(int index) {
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// cancel() rather than dismiss() is what fires the dialog's OnCancelListener. A plain
		// dismiss would skip it.
		dialogInterface.cancel();
	}
}
