/*
 * Dialog click listener that ignores every click, whatever button or item was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialogInterface, int position) {
	}
}
