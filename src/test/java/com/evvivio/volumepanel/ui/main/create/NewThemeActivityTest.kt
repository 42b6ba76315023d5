/*
 * Tests the theme editor, NewThemeActivity, through real touches on its pages. Native graphics and
 * a fixed screen size give the views real sizes and real drawn pixels. open builds the editor with
 * or without a theme iid, page switches its bottom item and checks the pager, drag and tap send
 * touch events, and pickColour works the colour picker dialog. save waits for the editor to
 * finish; tests then read the stored row back through the DAO and check its thumbnail file against
 * the preview panel.
 */
package com.evvivio.volumepanel.ui.main.create

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefsStore
import app.ui.adapter.StyleIconAdapter
import app.volumepanel.PanelStyle
import app.volumepanel.VolumeSettings
import colorpicker.ColorPickerView
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.database.AppDatabase
import com.evvivio.volumepanel.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import theme.ThemeSeedTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NewThemeActivityTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks AppDatabase for its current instance instead of keeping one from
     * when the test object was built.
     */
    private val dao get() = AppDatabase.getInstance(app).getThemeMakerDao()

    /** The store as the splash leaves it: seeded themes and icon styles. */
    @Before
    fun seed() {
        // Runs before each test, so the seeded rows the tests open, such as iids 1 and 2, exist.
        ThemeSeedTask(app).call()
    }

    private fun open(iid: String?): NewThemeActivity {
        val intent = Intent(app, NewThemeActivity::class.java)
        if (iid != null) intent.putExtra("key_current_theme_iid", iid)
        val activity = Robolectric.buildActivity(NewThemeActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun page(activity: NewThemeActivity, item: Int, index: Int) {
        activity.findViewById<View>(item).performClick()
        ShadowLooper.idleMainLooper()
        // The check fails at once if an item does not lead to the page the later steps work on.
        assertEquals(index, activity.binding.pager.currentItem)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** A finger drag along a horizontal bar, from one fraction of its width to another. */
    private fun drag(view: View, from: Float, to: Float) {
        // Positions are fractions of the view's width, taken at its vertical middle. For a 1000 px
        // bar, 0.5 to 0.2 moves from x 500 to x 200.
        touch(view, MotionEvent.ACTION_DOWN, view.width * from, view.height / 2f)
        touch(view, MotionEvent.ACTION_MOVE, view.width * to, view.height / 2f)
        touch(view, MotionEvent.ACTION_UP, view.width * to, view.height / 2f)
        ShadowLooper.idleMainLooper()
    }

    private fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
        ShadowLooper.idleMainLooper()
    }

    private fun <T : View> find(root: View, type: Class<T>): T? {
        // Depth-first: returns the first view of the type in child order, or null when the tree
        // has none.
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /** In the open colour picker: full brightness, a dot half-way out on the red axis, then OK. */
    private fun pickColour(): Int {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        drag(find(dialog.window!!.decorView, SeekBar::class.java)!!, 0.5f, 1f)
        val disc = find(dialog.window!!.decorView, ColorPickerView::class.java)!!
        // The tap lands right of centre by 5/12 of half the width. For a 1200 px disc that is x =
        // 600 + 600 * 5 / 12 = 850, at the vertical middle.
        tap(disc, disc.width / 2f + disc.width / 2f * 5 / 12, disc.height / 2f)
        // The colour is read before OK is pressed, so the returned value is what the picker
        // selected; tests compare it with what the theme stored.
        val colour = disc.selectedColor
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        return colour
    }

    private fun save(activity: NewThemeActivity) {
        activity.binding.itvSave.performClick()
        val deadline = System.currentTimeMillis() + 5000
        // Saving may finish only after background work, so the loop idles and sleeps until the
        // activity finishes or 5000 ms pass.
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("the editor closes after saving", activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    private fun assertThumbnail(thumb: String, activity: NewThemeActivity) {
        val file = File(thumb)
        // The path must be a file directly in the app's files directory, not just a file with the
        // same name elsewhere.
        assertEquals(File(app.filesDir, file.name), file)
        val png = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        val panel = activity.binding.panel.panel
        assertEquals(panel.width, png.width)
        assertEquals(panel.height, png.height)
        val all = IntArray(png.width * png.height).also { png.getPixels(it, 0, png.width, 0, 0, png.width, png.height) }
        assertTrue("the thumbnail shows the panel", all.distinct().size > 1)
    }

    @Test
    fun createSavesANewThemeWithItsThumbnail() {
        val count = dao.findAllByTag("")!!.size
        // Read before saving: the new theme is expected at the next iid, for example 57 becomes
        // 58.
        val last = dao.findByHighestIid()!!.iid.toInt()
        val activity = open(null)

        page(activity, R.id.nav_styles, 0)
        val styles = activity.findViewById<RecyclerView>(R.id.rv_style_icon)
        val items = (styles.adapter as StyleIconAdapter).items
        // Picks the last item with a non-negative iid. Items -1 and -2 select the Equalizer and
        // Normal kinds, as the styles test shows.
        val icon = items.indexOfLast { it.iid.toInt() >= 0 }
        styles.findViewHolderForAdapterPosition(icon)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        page(activity, R.id.nav_slider, 2)
        drag(activity.findViewById(R.id.sb_thickness), 0.5f, 0.2f)
        val ccv = activity.findViewById<View>(R.id.ccv_outline_thumb)
        // A tap near the bottom-left corner of the outline colour view opens the picker dialog
        // that pickColour reads.
        tap(ccv, 5f, ccv.height - 5f)
        val colour = pickColour()
        save(activity)

        assertEquals(count + 1, dao.findAllByTag("")!!.size)
        val saved = dao.findByIid((last + 1).toString())!!
        assertEquals("tag_custom", saved.tag)
        // The default name counts from the new iid minus key_count_etheme, which is read as 0 when
        // missing. For iid 58 and a stored 50, the name is Volume Panel 8.
        assertEquals("Volume Panel " + (last + 1 - PrefsStore.get(app).getInt("key_count_etheme", 0)), saved.name)
        assertEquals(PanelStyle.ICON.name, saved.typeSlider)
        assertEquals(items[icon].iid, saved.styleIcon)
        assertTrue(saved.thickness < 40f)
        assertEquals(colour.toString(), saved.outlineThumb)
        assertThumbnail(saved.thumb, activity)
        assertEquals(saved.iid, PrefsStore.get(app).getString("key_current_theme_iid", ""))
    }

    /** Saving an edited theme adds it as a new custom theme; the theme it came from stays as it was. */
    @Test
    fun editSavesANewCustomTheme() {
        val count = dao.findAllByTag("")!!.size
        val before = dao.findByIid("2")!!
        val activity = open("2")
        assertEquals(activity.getString(R.string.edit) + " " + before.name, activity.binding.itvBack.text.toString())

        page(activity, R.id.nav_effect, 1)
        drag(activity.findViewById(R.id.sb_degree), 0.5f, 0.1f)
        save(activity)

        assertEquals(count + 1, dao.findAllByTag("")!!.size)
        val saved = dao.findByIid(PrefsStore.get(app).getString("key_current_theme_iid", ""))!!
        // A different id means a new row was written, not the opened one updated.
        assertNotEquals(before.id, saved.id)
        assertEquals("tag_custom", saved.tag)
        // With a delta of 1 the check fails whenever the degree moved by 1 or less, so a drag that
        // barely changes it still fails.
        assertNotEquals(before.degree, saved.degree, 1f)
        assertThumbnail(saved.thumb, activity)
        val original = dao.findByIid("2")!!
        assertEquals(before.name, original.name)
        assertEquals(before.tag, original.tag)
        assertEquals(before.degree, original.degree, 0f)
    }

    /** The Styles page opens on the edited theme's kind; its Normal and Equalizer items switch the preview's slider. */
    @Test
    fun stylesPageSwitchesBetweenNormalAndEqualizer() {
        val activity = open("1")
        page(activity, R.id.nav_styles, 0)
        val styles = activity.findViewById<RecyclerView>(R.id.rv_style_icon)
        val adapter = styles.adapter as StyleIconAdapter
        // Theme 1 opens with item -2 selected, the item the loop later pairs with NORMAL.
        assertEquals("-2", adapter.items[adapter.selectedPosition].iid)
        for ((iid, kind) in listOf("-1" to PanelStyle.EQUALIZER, "-2" to PanelStyle.NORMAL)) {
            styles.findViewHolderForAdapterPosition(adapter.items.indexOfFirst { it.iid == iid })!!.itemView.performClick()
            ShadowLooper.idleMainLooper()
            // The kind is read from VolumeSettings, not from the view, so the click must change
            // the shared theme.
            assertEquals(kind, VolumeSettings.getInstance().getTheme(true).type)
        }
    }

    /** The editor's bars draw whatever kind of slider the theme has. */
    @Test
    fun editorBarsShowForANewTheme() {
        val activity = open(null)
        assertNotEquals(PanelStyle.NORMAL, VolumeSettings.getInstance().getTheme(true).type)
        val bar = activity.findViewById<View>(R.id.sb_degree)
        val bitmap = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        val all = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // More than a tenth of the bar's pixels must be painted; for a 1000 by 60 bar that is over
        // 6000 of 60000.
        assertTrue("the bar paints", all.count { it != Color.TRANSPARENT } > all.size / 10)
    }

    /** The background colour chosen on its page fills the preview panel. */
    @Test
    fun backgroundColourShowsInThePreview() {
        val activity = open(null)
        val panel = activity.binding.panel.panel
        fun pixels(colour: Int): Int {
            val bitmap = Bitmap.createBitmap(panel.width, panel.height, Bitmap.Config.ARGB_8888)
            panel.draw(Canvas(bitmap))
            val all = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(all, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return all.count { it == colour }
        }

        page(activity, R.id.nav_background, 3)
        val ccv = activity.findViewById<View>(R.id.ccv_background_color)
        tap(ccv, 5f, ccv.height - 5f)
        val colour = pickColour()
        assertEquals(colour.toString(), VolumeSettings.getInstance().getTheme(true).background)
        // Over a tenth of the panel must be the exact picked colour, so a preview still showing
        // the old background fails.
        assertTrue(pixels(colour) > panel.width * panel.height / 10)
    }

    /** Border colours: a tap on a colour's mark removes it, never the last one; the empty slot adds a picked one. */
    @Test
    fun borderColoursKeepAtLeastOne() {
        val activity = open(null)
        val theme = VolumeSettings.getInstance().getTheme(true)
        val colours = activity.findViewById<RecyclerView>(R.id.rv_border_colors)
        fun circle(position: Int) = colours.findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.iv_border_color)
        // Border colours are one string split by semicolons; the last entry, parsed to an int, is
        // the one expected to remain.
        val last = Color.parseColor(theme.borderColors.split(";").last())
        repeat(theme.borderColors.split(";").size) {
            // One tap per stored colour on the first circle's top-right corner, its remove mark.
            // The final tap finds a single colour and removes nothing.
            tap(circle(0), circle(0).width - 5f, 5f)
        }
        assertEquals(last.toString(), theme.borderColors)

        // With one colour left, position 1 is the empty slot, and a tap near its bottom middle
        // opens the picker.
        tap(circle(1), circle(1).width / 2f, circle(1).height - 5f)
        val colour = pickColour()
        assertEquals("$last;$colour", theme.borderColors)
    }

    /** My themes' Create opens the editor; its result makes the tab list the saved theme. */
    @Test
    fun themeCreatedFromMyThemesShowsInTheList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.nav_my_theme).performClick()
        ShadowLooper.idleMainLooper()
        main.findViewById<View>(R.id.v_create).performClick()
        // Create starts the editor for a result, so its request intent is kept both to build the
        // editor and to hand the result back.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(NewThemeActivity::class.java.name, request.component!!.className)

        val editor = Robolectric.buildActivity(NewThemeActivity::class.java, request).setup().get()
        ShadowLooper.idleMainLooper()
        save(editor)
        val name = dao.findByHighestIid()!!.name
        shadowOf(main).receiveResult(request, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)

        val deadline = System.currentTimeMillis() + 5000
        // The list reloads in the background after the result, so the loop polls for a shown
        // TextView with the saved name for up to 5000 ms.
        while (find(main.window.decorView, name) == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("the new theme is listed", find(main.window.decorView, name) != null)
    }

    private fun find(root: View, text: String): View? {
        // Only shown views count, so a matching name on a hidden page does not end the wait.
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), text)?.let { return it }
        return null
    }
}
