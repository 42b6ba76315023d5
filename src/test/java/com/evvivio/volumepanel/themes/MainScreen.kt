/*
 * Helpers shared by the main-screen tests: startMain seeds the store, builds a fully set-up
 * MainActivity and drains the activities it started on launch. The other helpers work on that
 * activity. Theme lists fill in the background, so callers poll through waitFor before reading a
 * page with page and shown. openFavourites follows the user's order: select the bottom item, idle
 * so the My themes fragment is attached, then select its second tab and wait for the favourites
 * page to resume.
 */
package com.evvivio.volumepanel.themes

import app.theme.model.SliderConfig
import app.ui.adapter.ThemeStyleAdapter
import app.ui.offline.OfflineThemeFragment
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import theme.ThemeSeedTask

/** Seeds the store with the app's own seed task, as the splash does, and opens the main screen. */
internal fun startMain(): ActivityController<MainActivity> {
    ThemeSeedTask(RuntimeEnvironment.getApplication()).call()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // The start-up permission request is not part of these jobs.
    while (shadowOf(controller.get()).nextStartedActivity != null) continue
    return controller
}

/** Idles the main looper until the background loads have delivered, for at most 5 s. */
internal fun waitFor(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (cond()) return
        // The sleep gives background threads time to deliver, since idling the looper only runs
        // what has already been posted. At about 20 ms a round, the 5000 ms cap allows roughly 250
        // checks of the condition.
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what")
}

/** The shown list page of that tag (the pages sit in the activity's fragment manager). */
internal fun MainActivity.page(tag: String): OfflineThemeFragment =
    supportFragmentManager.fragments.filterIsInstance<OfflineThemeFragment>().last { it.tabKey == tag && it.isAdded }

/** Bottom navigation My themes, then its favourites tab, as a user taps them. */
internal fun openFavourites(main: MainActivity) {
    main.findViewById<BottomNavigationView>(R.id.navigation_option).selectedItemId = R.id.nav_my_theme
    ShadowLooper.idleMainLooper()
    main.myThemeFragment!!.requireView().findViewById<TabLayout>(R.id.sliding_tab).getTabAt(1)!!.select()
    waitFor("the favourites page") { main.supportFragmentManager.fragments.any { it is OfflineThemeFragment && it.tabKey == "favourite" && it.isResumed } }
}

internal fun OfflineThemeFragment.shown(): List<SliderConfig> =
    (binding.list.adapter as ThemeStyleAdapter).themeEntities.map { it as SliderConfig }
