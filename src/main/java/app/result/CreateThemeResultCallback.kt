package app.result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.prefs.PrefsStore
import com.evvivio.volumepanel.ui.main.MainActivity

/**
 * Result of the theme editor opened from the My themes tab's create button. A saved theme (RESULT_OK)
 * flips key_update_my_theme_fragment, so the My themes tab rebuilds its lists.
 */
class CreateThemeResultCallback(val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val prefs = PrefsStore.get(activity)
            prefs.putBoolean("key_update_my_theme_fragment", !prefs.getBoolean("key_update_my_theme_fragment", false))
        }
    }
}
