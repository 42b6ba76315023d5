/*
 * Uses the action code set at construction to pick what a tap does.
 */
package clicks

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.ui.acs.StartACS

/**
 * Click handler for several buttons, told apart by action. Action 1: the accessibility guide's
 * button opens the system accessibility settings. It also sets the one-shot flag that makes the
 * service, once the user enables it, bring the main screen back and show the panel.
 */
class PermissionClickListener(val action: Int, val owner: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other action does nothing, and owner must be the type each action casts it to.
        when (action) {
            1 -> {
                val activity = owner as StartACS
                // The flag is set before launching, so it is already true whenever the service
                // connects.
                App.openMainOnServiceConnected = true
                // The return from settings is delivered to StartACS's permissionLauncher callback.
                activity.permissionLauncher.launch(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            }
        }
    }
}
