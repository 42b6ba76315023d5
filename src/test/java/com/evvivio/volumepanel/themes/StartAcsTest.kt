/*
 * Tests the accessibility guide screen by building StartACS directly. One test clicks its three
 * controls in turn and checks what each starts, or that the screen finishes.
 */
package com.evvivio.volumepanel.themes

import android.content.Intent
import android.provider.Settings
import android.view.View
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.acs.StartACS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 11: the accessibility guide, opened as the Theme tab's policy accept opens it. */
@RunWith(RobolectricTestRunner::class)
class StartAcsTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    @Test
    fun buttonOpensAccessibilitySettingsPolicyLinkShowsThePolicyBackCloses() {
        val guide = Robolectric.buildActivity(StartACS::class.java).setup().get()
        guide.findViewById<View>(R.id.v_permission).performClick()
        // Only the action is compared, so extras or flags on the settings intent do not affect the
        // test.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(guide).nextStartedActivity.action)
        guide.findViewById<View>(R.id.itv_policy).performClick()
        val policy = shadowOf(guide).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        // The policy link must open exactly the string resource link_policy as the intent's data.
        assertEquals(guide.getString(R.string.link_policy), policy.dataString)
        guide.findViewById<View>(R.id.v_back).performClick()
        assertTrue(guide.isFinishing)
    }
}
