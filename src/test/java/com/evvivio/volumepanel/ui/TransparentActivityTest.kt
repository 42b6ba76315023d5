/*
 * Tests TransparentActivity, which shows an AlertDialog as soon as it is set up; start returns
 * both so that each test can press a button or cancel. The tests cover the positive button opening
 * the notification policy settings for a result, the negative button, and a plain cancel. Each of
 * these must end with the activity finishing.
 */
package com.evvivio.volumepanel.ui

import android.app.Activity
import android.content.DialogInterface
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TransparentActivityTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    private fun start(): Pair<TransparentActivity, AlertDialog> {
        val activity = Robolectric.buildActivity(TransparentActivity::class.java).setup().get()
        return activity to ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Job 13: OK opens the Do Not Disturb access settings; coming back from them closes the prompt. */
    @Test
    fun okOpensPolicySettingsAndReturnFinishes() {
        val (activity, dialog) = start()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, started.intent.action)
        // The package name is passed as a string extra alongside the action, and must be the
        // activity's own package.
        assertEquals(activity.packageName, started.intent.getStringExtra(":settings:fragment_args_key"))
        assertFalse(activity.isFinishing)
        // The result is RESULT_CANCELED, so the activity must finish on return whatever the user
        // did in settings.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cancelClosesWithoutOpeningSettings() {
        val (activity, dialog) = start()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Back (or a touch outside) cancels the dialog; the invisible activity must not stay on top. */
    @Test
    fun backOnDialogClosesActivity() {
        val (activity, dialog) = start()
        // cancel() uses neither button, so the activity has to react to the cancel itself.
        dialog.cancel()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }
}
