/*
 * Picks the settings intent from the prompt index, closes the prompt, and hands the intent to the
 * activity's launcher so the result comes back to that launcher's callback.
 */
package clicks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.evvivio.volumepanel.ui.PermissionActivity;

/**
 * OK button of a permission prompt: opens the settings screen that grants it, through the
 * activity's permissionLauncher. Index 0 opens the write-settings screen of this package, index 1
 * the notification policy (Do Not Disturb) access screen.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {

	public final PermissionActivity activity;
	public final int index;

	public OkClickListener(PermissionActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		Intent intent;
		// Any index other than 0 opens the notification policy screen.
		if (index == 0) {
			// The package: URI opens the write-settings toggle for this app directly instead of a
			// list of apps.
			intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
		} else {
			intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
		}
		// dismiss() rather than cancel() keeps PermissionCancelListener from firing, so the
		// activity stays open to receive the result.
		dialogInterface.dismiss();
		// Launching needs permissionLauncher to be registered on the activity before this click
		// happens.
		activity.permissionLauncher.launch(intent);
	}
}
