package com.evvivio.volumepanel.themes

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.theme.model.SliderConfig
import app.volumepanel.VolumeSettings
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.ui.detail.DetailThemeActivity
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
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
import theme.ThemeSeedTask

/** Job 6: the theme detail screen, opened with the intent the theme lists send. */
@RunWith(RobolectricTestRunner::class)
class DetailThemeTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    private val app = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.getInstance(app).getStyleDao()

    private fun open(): Pair<DetailThemeActivity, SliderConfig> {
        // The panel's start-up load runs on its own thread; let it land first, or it could win the race with Apply.
        waitFor("the start-up theme") { VolumeSettings.getInstance().loadedTheme != null }
        ThemeSeedTask(app).call()
        // Not the panel's current theme ("3" when none is picked), so Apply has something to change.
        val theme = dao.findAllByTag("")!!.map { it!! }.first { it.iid != "3" }
        val intent = Intent(app, DetailThemeActivity::class.java).putExtra("key_current_theme_iid", theme.iid)
        return Robolectric.buildActivity(DetailThemeActivity::class.java, intent).setup().get() to theme
    }

    @Test
    fun previewsTheThemeAndApplyMakesItThePanelTheme() {
        val (detail, theme) = open()
        assertEquals(theme.name, detail.findViewById<TextView>(R.id.itv_text).text.toString())
        assertEquals(theme.iid, VolumeSettings.getInstance().defaultTheme.iid)
        detail.findViewById<View>(R.id.txt_apply).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertTrue(detail.isFinishing)
        waitFor("the panel to load the theme") { VolumeSettings.getInstance().getTheme(false).iid == theme.iid }
    }

    @Test
    fun favouriteTogglesAndKeepsTheTheme() {
        val (detail, theme) = open()
        val favourite = detail.findViewById<View>(R.id.iv_favourite)
        favourite.performClick()
        assertTrue(dao.findByName(theme.iid)!!.isFavourite)
        assertEquals(69, shadowOf(detail).resultCode)
        favourite.performClick()
        assertFalse(dao.findByName(theme.iid)!!.isFavourite)
    }

    @Test
    fun editOpensTheEditorAndBackCloses() {
        val (detail, theme) = open()
        detail.findViewById<View>(R.id.iv_edit).performClick()
        val editor = shadowOf(detail).nextStartedActivity
        assertEquals(NewThemeActivity::class.java.name, editor.component!!.className)
        assertEquals(theme.iid, editor.getStringExtra("key_current_theme_iid"))
        assertFalse(detail.isFinishing)
        detail.findViewById<View>(R.id.v_back).performClick()
        assertTrue(detail.isFinishing)
    }
}
