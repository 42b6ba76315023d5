/*
 * The action code chosen at construction decides what a returned result does. Here the result's
 * code and data are not read.
 */
package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Activity-result callback, told apart by action. Action 21: the user came back from the settings
 * screen that a PermissionActivity prompt opened, so the prompt is done and the activity finishes.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {

	/**
	 * The activity is only finished here; the result is not inspected.
	 */
	public final int action;
	public final Activity activity;

	public ResultCallback(int action, Activity activity) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onActivityResult(ActivityResult result) {
		// Any action other than 21 does nothing, so the activity stays open.
		switch (action) {
			case 21:
				activity.finish();
				break;
		}
	}
}
