/*
 * Inverts one stored boolean in PrefsStore when the finished screen returns RESULT_OK or 69; any
 * other code, RESULT_CANCELED included, leaves the preferences untouched.
 */
package app.callback

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.prefs.PrefsStore
import com.evvivio.volumepanel.ui.main.MainActivity

/**
 * Result of the theme detail screen. RESULT_OK (theme applied or edited) and 69 (favourite
 * toggled) flip key_update_my_theme_fragment, so the My themes tab rebuilds its lists.
 */
class DetailThemeResultCallback(val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK || result.resultCode == 69) {
            val prefs = PrefsStore.get(activity)
            // Flipping instead of setting true makes each qualifying result change the value: with
            // false as the default, the first result stores true and the next false.
            prefs.putBoolean("key_update_my_theme_fragment", !prefs.getBoolean("key_update_my_theme_fragment", false))
        }
    }
}
