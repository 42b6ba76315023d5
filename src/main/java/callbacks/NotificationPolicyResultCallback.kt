/*
 * Neither the result code nor the returned data is read, so OK and back both close the activity in
 * the same way.
 */
package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evvivio.volumepanel.ui.TransparentActivity

/**
 * Result of the notification policy settings screen. Whatever the user chose there, the prompt
 * is done, so the transparent activity finishes.
 */
class NotificationPolicyResultCallback(val activity: TransparentActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.finish()
    }
}
