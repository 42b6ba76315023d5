/*
 * Tests for the theme detail screen, all opened through start(). It waits for the panel's start-up
 * theme, seeds themes with ThemeSeedTask, picks a seeded theme and builds the screen with that
 * theme's iid as the extra. open() keeps only the activity; the recreate test keeps the
 * controller. The checks cover the preview and Apply, a dragged slider surviving recreation,
 * favourite toggling in the DAO, and the edit and back buttons.
 */
package com.evvivio.volumepanel.themes

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.prefs.PrefsStore
import app.theme.model.SliderConfig
import app.volumepanel.VolumeSettings
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
import com.evvivio.volumepanel.views.BackgroundPanel
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import theme.ThemeSeedTask

/** Job 6: the theme detail screen, opened with the intent the theme lists send. */
@RunWith(RobolectricTestRunner::class)
class DetailThemeTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so the DAO always comes from the current database instance, which
     * ResetAppState drops between tests.
     */
    private val dao get() = AppDatabase.getInstance(app).getThemeMakerDao()

    private fun open() = start().let { (screen, theme) -> screen.get() to theme }

    private fun start(): Pair<ActivityController<DetailThemeActivity>, SliderConfig> {
        // The panel's start-up load runs on its own thread; let it land first, or it could win the race with Apply.
        waitFor("the start-up theme") { VolumeSettings.getInstance().loadedTheme != null }
        // call() runs the seeding on the test thread, so the seeded themes are already stored when
        // the query below runs.
        ThemeSeedTask(app).call()
        // Not the panel's current theme ("3" when none is picked), so Apply has something to change.
        val theme = dao.findAllByTag("")!!.map { it!! }.first { it.iid != "3" }
        val intent = Intent(app, DetailThemeActivity::class.java).putExtra("key_current_theme_iid", theme.iid)
        return Robolectric.buildActivity(DetailThemeActivity::class.java, intent).setup() to theme
    }

    @Test
    fun previewsTheThemeAndApplyMakesItThePanelTheme() {
        val (detail, theme) = open()
        assertEquals(theme.name, detail.findViewById<TextView>(R.id.itv_text).text.toString())
        // defaultTheme already matches before Apply, while getTheme(false) only catches up after
        // Apply; this keeps the preview and the applied theme apart.
        assertEquals(theme.iid, VolumeSettings.getInstance().defaultTheme.iid)
        detail.findViewById<View>(R.id.txt_apply).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertTrue(detail.isFinishing)
        // The load is polled rather than asserted at once, because the panel loads on its own
        // thread.
        waitFor("the panel to load the theme") { VolumeSettings.getInstance().getTheme(false).iid == theme.iid }
    }

    /** Recreated (a rotation), a preview slider the user moved keeps its place, and only the new preview panel
     *  listens to the preferences. */
    @Test
    fun recreatedScreenKeepsItsPreview() {
        val (screen, _) = start()
        val bar = screen.get().findViewById<RangeSeekBar>(R.id.sb_volume_1)
        // The drag goes down one pixel above the bar's bottom, then moves and lifts at its top:
        // the full height, which puts slider 1 at 100.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to bar.height - 1f, MotionEvent.ACTION_MOVE to 0f, MotionEvent.ACTION_UP to 0f)) {
            MotionEvent.obtain(0L, 0L, action, bar.width / 2f, y, 0).also { bar.dispatchTouchEvent(it) }.recycle()
        }
        assertEquals(100f, bar.leftSeekBar.getProgress(), 1e-3f)
        screen.recreate()
        val detail = screen.get()
        assertEquals(100f, detail.findViewById<RangeSeekBar>(R.id.sb_volume_1).leftSeekBar.getProgress(), 1e-3f)
        val panel = detail.findViewById<BackgroundPanel>(R.id.panel_customize)
        // There is exactly one BackgroundPanel among the listeners and it belongs to the new
        // screen, so the destroyed screen's panel is no longer registered.
        assertEquals(listOf(panel), PrefsStore.getInstance(app).listeners.filterIsInstance<BackgroundPanel>())
    }

    @Test
    fun favouriteTogglesAndKeepsTheTheme() {
        val (detail, theme) = open()
        val favourite = detail.findViewById<View>(R.id.iv_favourite)
        favourite.performClick()
        // The row is read back by iid after each click, so the flag is checked in the database
        // rather than on the screen.
        assertTrue(dao.findByIid(theme.iid)!!.isFavourite)
        assertEquals(69, shadowOf(detail).resultCode)
        favourite.performClick()
        assertFalse(dao.findByIid(theme.iid)!!.isFavourite)
    }

    @Test
    fun editOpensTheEditorAndBackCloses() {
        val (detail, theme) = open()
        detail.findViewById<View>(R.id.iv_edit).performClick()
        // The editor's intent is only recorded; it carries the same iid under the same extra key
        // the detail screen was opened with.
        val editor = shadowOf(detail).nextStartedActivity
        assertEquals(NewThemeActivity::class.java.name, editor.component!!.className)
        assertEquals(theme.iid, editor.getStringExtra("key_current_theme_iid"))
        // Opening the editor leaves the detail screen open; only the back view finishes it.
        assertFalse(detail.isFinishing)
        detail.findViewById<View>(R.id.v_back).performClick()
        assertTrue(detail.isFinishing)
    }
}
