/*
 * Tests the Theme tab of the main screen: one category tab and page for each stored category, the
 * start button with the service off and on, opening a row and its edit action, favouriting, and
 * removing ad listeners on close. Expected values are read from the database that startMain
 * seeded, and each test waits for the pages to load before comparing. The service-on test connects
 * the service and lists it as running in the shadow ActivityManager, both before startMain.
 */
package com.evvivio.volumepanel.themes

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import android.view.View
import app.adapter.ItemViewHolder
import app.ads.AdManager
import app.prefs.PrefsStore
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.service.RGBAccessibilityService
import com.evvivio.volumepanel.ui.acs.StartACS
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
import com.google.android.material.tabs.TabLayout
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

/** Jobs 4 and 5: the Theme tab of the main screen and its theme lists. */
@RunWith(RobolectricTestRunner::class)
class ThemeStoreTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    @Test
    fun eachCategoryGetsAPageWithItsThemes() {
        val main = startMain().get()
        val tabs = main.themeFragment!!.requireView().findViewById<TabLayout>(R.id.tab_category)
        val categories = AppDatabase.getInstance(main).getCategoryMakerDao().getAll()!!.map { it!! }
        // Tabs appear only once the categories have loaded, so the count is awaited first; the
        // names must then match the database's order.
        waitFor("the tabs") { tabs.tabCount == categories.size }
        assertEquals(categories.map { it.name }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val all = AppDatabase.getInstance(main).getThemeMakerDao().findAllByTag("")!!.map { it!! }
        val first = categories[0].tag
        waitFor("the first page") { main.page(first).shown().isNotEmpty() }
        // A theme belongs to a page when the page's tag is one item of its comma-separated tag
        // field. For example, a tag of "a,b" puts it on pages a and b, in the order the query
        // returned the themes.
        assertEquals(all.filter { first in it.tag.split(",") }.map { it.iid }, main.page(first).shown().map { it.iid })
    }

    @Test
    fun startWithServiceOffAsksToAcceptThePolicyThenOpensTheGuide() {
        // Left and come back to first: the pause detaches the list's presenter, the resume gives it back.
        val main = startMain().pause().resume().get()
        val start = main.themeFragment!!.requireView().findViewById<View>(R.id.v_start)
        start.performClick()
        ShadowLooper.idleMainLooper()
        // The first dialog is declined, to check that declining only closes it; the second round
        // goes on to accept.
        val declined = ShadowDialog.getLatestDialog()
        declined.findViewById<View>(R.id.txt_decline).performClick()
        assertFalse(declined.isShowing)

        start.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.txt_accept).performClick()
        assertTrue("accept waits for the box", dialog.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
        dialog.findViewById<CheckBox>(R.id.cb_accept).performClick()
        dialog.findViewById<View>(R.id.txt_accept).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        // Accepting stores key_accept_policy as true, and that is what lets the third click skip
        // the dialog.
        assertTrue(PrefsStore.getInstance(main).getBoolean("key_accept_policy", false))
        assertEquals(StartACS::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        start.performClick()
        ShadowLooper.idleMainLooper()
        // The latest dialog is still the accepted one, which shows this click raised no new
        // dialog.
        assertTrue("accepted once, the guide opens at once", ShadowDialog.getLatestDialog() === dialog)
        assertEquals(StartACS::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun startWithServiceOnPausesAndResumesThePanel() {
        val service = Robolectric.buildService(RGBAccessibilityService::class.java).create().get()
        // onServiceConnected is reached by reflection because it cannot be called directly from
        // the test. Calling it on the built service takes the place of the system binding it.
        RGBAccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        val am = service.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Listing the service among the running services makes it appear started to any code that
        // queries the ActivityManager.
        shadowOf(am).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            this.service = ComponentName(service, RGBAccessibilityService::class.java)
        }))
        val main = startMain().get()
        val view = main.themeFragment!!.requireView()
        val label = view.findViewById<TextView>(R.id.itv_start)
        assertEquals(main.getString(R.string.pause_service), label.text.toString())
        view.findViewById<View>(R.id.v_start).performClick()
        ShadowLooper.idleMainLooper()
        // Each default passed is the opposite of the expected value, so the check fails if the key
        // was never written.
        assertFalse(PrefsStore.getInstance(main).getBoolean("key_volume_maker_enable", true))
        assertEquals(main.getString(R.string.start_service), label.text.toString())
        view.findViewById<View>(R.id.v_start).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(PrefsStore.getInstance(main).getBoolean("key_volume_maker_enable", false))
        assertEquals(main.getString(R.string.pause_service), label.text.toString())
        // getLatestDialog is null only if no dialog was shown in this test, so neither click
        // raised the policy dialog.
        assertNull("no policy dialog while the service runs", ShadowDialog.getLatestDialog())
    }

    @Test
    fun rowOpensTheDetailAtOnceAndEditOpensTheEditor() {
        val main = startMain().get()
        val tag = AppDatabase.getInstance(main).getCategoryMakerDao().getAll()!![0]!!.tag
        waitFor("the first row") { main.page(tag).binding.list.findViewHolderForAdapterPosition(0) != null }
        val row = main.page(tag).binding.list.findViewHolderForAdapterPosition(0) as ItemViewHolder
        val theme = main.page(tag).shown()[0]
        row.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DetailThemeActivity::class.java.name, detail.component!!.className)
        assertEquals(theme.iid, detail.getStringExtra("key_current_theme_iid"))
        // vApply is the row's edit action: it must start NewThemeActivity with the same iid. It is
        // read after the detail intent has already been popped.
        row.binding.vApply.performClick()
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(NewThemeActivity::class.java.name, editor.component!!.className)
        assertEquals(theme.iid, editor.getStringExtra("key_current_theme_iid"))
    }

    /** Lists that close with the screen stop listening to the shared ad manager. */
    @Test
    fun closedListsLeaveTheSharedAdManager() {
        val main = startMain()
        // The safe calls let the wait run while AdManager.instance is still null; the wait ends
        // once a list has registered as a listener.
        waitFor("a list") { AdManager.instance?.listeners?.isNotEmpty() == true }
        main.pause().stop().destroy()
        // After destroy, the list of listeners must be empty, not just shorter, so any page that
        // stays registered fails the test.
        assertEquals(emptyList<Any>(), AdManager.instance!!.listeners)
    }

    @Test
    fun favouriteIsStoredAndListedUnderMyThemes() {
        val main = startMain().get()
        val tag = AppDatabase.getInstance(main).getCategoryMakerDao().getAll()!![0]!!.tag
        waitFor("the first row") { main.page(tag).binding.list.findViewHolderForAdapterPosition(0) != null }
        val theme = main.page(tag).shown()[0]
        (main.page(tag).binding.list.findViewHolderForAdapterPosition(0) as ItemViewHolder).binding.favorite.performClick()
        // The stored favourites must be exactly this one theme, checked before the favourites page
        // is ever opened.
        assertEquals(listOf(theme.iid), AppDatabase.getInstance(main).getThemeMakerDao().getFavourites()!!.map { it!!.iid })
        openFavourites(main)
        waitFor("the favourites page") { main.page("favourite").shown().map { it.iid } == listOf(theme.iid) }
    }
}
