/*
 * Checks that each bottom navigation item leaves exactly one of the four main fragments visible,
 * ending back on the Theme item, and that back then finishes the activity.
 */
package com.evvivio.volumepanel.ui.main

import android.view.View
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ResetAppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val reset = ResetAppState()

    @Test
    fun eachBottomItemShowsItsFragmentOnlyAndBackFinishes() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = listOf(main.themeFragment, main.myThemeFragment, main.customizeFragment, main.settingsFragment)
        // Each pair maps an item to its index in tabs. nav_theme comes last, so the loop also
        // checks the switch back to the first fragment, which is the one visible at start.
        for ((item, tab) in listOf(R.id.nav_my_theme to 1, R.id.nav_customize to 2, R.id.nav_settings to 3, R.id.nav_theme to 0)) {
            main.findViewById<View>(item).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(listOf(tabs[tab]), tabs.filter { it!!.isVisible })
        }
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
