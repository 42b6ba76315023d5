package app.base.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;

import com.evvivio.volumepanel.ui.TransparentActivity;

/**
 * On API 23 and above, this opens the notification policy access settings through the activity's
 * permissionLauncher. Below API 23 that screen does not exist, so the activity just finishes.
 */
public final class NotificationPolicyClickListener implements DialogInterface.OnClickListener {

	public final TransparentActivity activity;

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ActivityResultLauncher<Intent> launcher = activity.getPermissionLauncher();

			Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
			Bundle bundle = new Bundle();
			// The package name goes both in a direct extra and in the bundle under
			// ":settings:show_fragment_args".
			bundle.putString(":settings:fragment_args_key", activity.getPackageName());
			intent.putExtra(":settings:fragment_args_key", activity.getPackageName());
			intent.putExtra(":settings:show_fragment_args", bundle);
			// On this branch the activity stays open after the dialog closes.
			launcher.launch(intent);
		} else {
			activity.finish();
		}
	}

	public NotificationPolicyClickListener(TransparentActivity activity) {
		this.activity = activity;
	}
}
