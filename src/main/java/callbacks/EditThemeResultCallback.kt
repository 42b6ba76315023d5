/*
 * Passes a successful edit on: the detail screen reports success to whatever launched it and
 * closes in the same step.
 */
package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity

/**
 * Result of the theme editor opened from the detail screen. A saved theme has already been made
 * the current one, so the detail screen passes RESULT_OK on to its caller and closes. A cancelled
 * edit leaves the detail screen open.
 */
class EditThemeResultCallback(val activity: DetailThemeActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any other code, including RESULT_CANCELED from the back key, leaves the detail screen
        // open and sets no result.
        if (result.resultCode == Activity.RESULT_OK) {
            // setResult has to come before finish, or the caller receives the default
            // RESULT_CANCELED.
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
