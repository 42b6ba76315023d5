/*
 * Tests the My themes tab: its two tabs, the custom page with its create and delete actions, and
 * the favourites page after the detail screen returns. Each test starts from startMain, so the
 * seeded store is in place, and waits through waitFor before reading a page, because the lists
 * load in the background. addCustomTheme writes its row straight into the database before the tab
 * is opened, so the custom page finds it on its first load.
 */
package com.evvivio.volumepanel.themes

import android.view.View
import app.adapter.ItemViewHolder
import app.theme.model.SliderConfig
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity
import com.evvivio.volumepanel.ui.main.MainActivity
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job 7 and the list rules it rests on: the My themes tab with its custom and favourite pages. */
@RunWith(RobolectricTestRunner::class)
class MyThemesTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    /** Stores a theme as the editor's save does: tagged custom, written through the DAO's delete (an upsert). */
    private fun addCustomTheme(main: MainActivity): SliderConfig {
        val dao = AppDatabase.getInstance(main).getThemeMakerDao()
        // The copy takes a seeded row's fields. Resetting id and giving iid 100 keeps it apart
        // from that row, and tag_custom is the tag the tests then look the custom page up by.
        val custom = dao.findAllByTag("")!![0]!!.copy().apply { id = 0; iid = "100"; name = "Mine"; tag = "tag_custom" }
        dao.insert(custom)
        return custom
    }

    private fun openMyThemes(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.navigation_option).selectedItemId = R.id.nav_my_theme
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun showsCustomThemesOnlyAndCreateOpensTheEditor() {
        val main = startMain().get()
        val custom = addCustomTheme(main)
        openMyThemes(main)
        val view = main.myThemeFragment!!.requireView()
        val tabs = view.findViewById<TabLayout>(R.id.sliding_tab)
        assertEquals(listOf(main.getString(R.string.my_theme), main.getString(R.string.favourite)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The shown iids must equal exactly [100], so any other theme on the custom page fails the
        // wait.
        waitFor("the custom page") { main.page("tag_custom").shown().map { it.iid } == listOf(custom.iid) }
        view.findViewById<View>(R.id.v_create).performClick()
        assertEquals(NewThemeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun deleteRemovesTheCustomTheme() {
        val main = startMain().get()
        val custom = addCustomTheme(main)
        openMyThemes(main)
        waitFor("the custom row") { main.page("tag_custom").binding.list.findViewHolderForAdapterPosition(0) != null }
        val row = main.page("tag_custom").binding.list.findViewHolderForAdapterPosition(0) as ItemViewHolder
        assertEquals(View.VISIBLE, row.binding.ivDelete.visibility)
        row.binding.ivDelete.performClick()
        // The store is checked straight after the click, with no idling, so the delete must reach
        // the database at once. The list only empties once its reload delivers, hence the wait
        // after it.
        assertNull(AppDatabase.getInstance(main).getThemeMakerDao().findByIid(custom.iid))
        waitFor("the emptied page") { main.page("tag_custom").shown().isEmpty() }
    }

    @Test
    fun favouriteMadeOnTheDetailShowsOnReturn() {
        val controller = startMain()
        val main = controller.get()
        openFavourites(main)
        waitFor("the empty favourites") { main.page("favourite").binding.linearEmpty.visibility == View.VISIBLE }
        main.findViewById<BottomNavigationView>(R.id.navigation_option).selectedItemId = R.id.nav_theme
        val tag = AppDatabase.getInstance(main).getCategoryMakerDao().getAll()!![0]!!.tag
        waitFor("a theme row") { main.page(tag).binding.list.findViewHolderForAdapterPosition(0) != null }
        main.page(tag).binding.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        val intent = shadowOf(main).nextStartedActivity
        // Main is paused and stopped as it would be under the detail screen, so the later restart
        // and resume run the same return path a user gets.
        controller.pause().stop()
        // The detail is built from the exact intent the row started, so it carries the clicked
        // theme's iid under key_current_theme_iid, and the final check compares against that iid.
        val detail = Robolectric.buildActivity(DetailThemeActivity::class.java, intent).setup().get()
        detail.findViewById<View>(R.id.iv_favourite).performClick()
        detail.findViewById<View>(R.id.v_back).performClick()
        // The result is handed back with request code 69 and no data before main is restarted and
        // resumed.
        shadowOf(main).receiveResult(intent, 69, null)
        controller.restart().resume()
        waitFor("the favourites page") { main.page("favourite").shown().map { it.iid } == listOf(intent.getStringExtra("key_current_theme_iid")) }
    }
}
