/*
 * Tests the permission prompt activity reached by a custom intent action. start finds the activity
 * the manifest declares for the action, builds it with that intent, and returns it with the
 * AlertDialog it shows. One test loops over both actions, checking the message, the settings
 * screen the positive button starts for a result, and that the activity finishes once that result
 * comes back. The other checks that the negative button finishes without starting anything.
 */
package com.evvivio.volumepanel.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.evvivio.volumepanel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    /** Starts the activity the host resolves for the action (the manifest's intent filter). */
    private fun start(action: String): Pair<Activity, AlertDialog> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(action).setPackage(app.packageName)
        // single() fails the test if the action resolves to no activity or to more than one, so
        // the manifest must keep exactly one match for each action.
        val found = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        intent.setClassName(app, found.name)
        // The class is loaded by the resolved name, so the test never names the activity class
        // itself.
        val activity = Robolectric.buildActivity(Class.forName(found.name).asSubclass(Activity::class.java), intent).setup().get()
        return activity to ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Job 14: the action picks the prompt and the settings its OK opens; coming back from them closes the prompt. */
    @Test
    fun actionPicksPromptAndSettings() {
        for ((action, message, settings) in listOf(
            Triple("action_request_write_setting", R.string.request_write_setting_message, Settings.ACTION_MANAGE_WRITE_SETTINGS),
            Triple("action_request_notification_policy", R.string.request_notification_policy_message, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS),
        )) {
            val (activity, dialog) = start(action)
            assertEquals(activity.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
            val started = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(settings, started.action)
            // Only the write-settings intent is checked for data: a package: URI built from the
            // activity's package name.
            if (settings == Settings.ACTION_MANAGE_WRITE_SETTINGS) assertEquals(Uri.parse("package:" + activity.packageName), started.data)
            assertFalse(activity.isFinishing)
            // The activity was not finishing before this, so receiving the result is what closes
            // it.
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun cancelClosesWithoutOpeningSettings() {
        val (activity, dialog) = start("action_request_notification_policy")
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
