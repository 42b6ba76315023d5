/*
 * Receives the launcher's granted-or-denied Boolean and ignores it; a denial brings no message or
 * retry here.
 */
package app.navigation

import androidx.activity.result.ActivityResultCallback

/**
 * Answer to the main screen's Bluetooth permission request. Nothing waits on it: the headset
 * check reads the permission again when it runs.
 */
class PermissionResultCallback : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
    }
}
