/*
 * Robolectric tests that drive the Customize tab of MainActivity through its cards and picker
 * dialogs. Each test then checks what reaches PrefsStore, VolumeSettings and a freshly opened
 * screen. Helpers open the tab, find a card by its title text, open its dialog, tap rows and OK,
 * and read which row carries the check mark. The slider order is changed by calling the list's
 * ItemTouchHelper callback directly, the way a drag would.
 */
package app.ui.customize

import android.app.Dialog
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import java.util.concurrent.TimeUnit
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefsStore
import app.util.AppHelper
import app.volumepanel.StreamType
import app.volumepanel.VolumeSettings
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.ui.main.MainActivity
import com.evvivio.volumepanel.ui.main.create.NewThemeActivity
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A phone-sized screen, on which the whole grid of cards shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class CustomizeFragmentTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    /**
     * Read on every access, not once, so it returns whatever instance exists at that moment. !!
     * throws if there is none.
     */
    private val prefs get() = PrefsStore.instance!!

    /** Lets the screen run 50 ms. */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

    /** Opens Main and picks the Customize tab in the bottom navigation. */
    private fun openTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting selectedItemId selects the item as a tap would, so the Customize fragment is
        // shown. idle then lets its views lay out.
        activity.findViewById<BottomNavigationView>(R.id.navigation_option).selectedItemId = R.id.nav_customize
        idle()
        return activity
    }

    private fun card(activity: MainActivity, title: Int): View {
        val grid = activity.findViewById<RecyclerView>(R.id.rv_fun_customize)
        // Only children that are laid out are searched, so the card must be on screen. The
        // phone-sized config makes the whole grid fit. first throws when no title matches.
        return (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itv_title).text.toString() == activity.getString(title) }
    }

    private fun openDialog(activity: MainActivity, title: Int): Dialog {
        card(activity, title).performClick()
        idle()
        // ShadowDialog returns the last dialog shown. The check confirms that the card really
        // opened one.
        return ShadowDialog.getLatestDialog().also { assert(it.isShowing) }
    }

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    /**
     * findViewHolderForAdapterPosition is null for a row that is not laid out, and !! then fails
     * the test.
     */
    private fun row(dialog: Dialog, list: Int, position: Int): View =
        dialog.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    /** The row of a picker list that shows the check mark. */
    private fun checkedRow(dialog: Dialog, list: Int): Int {
        val rv = dialog.findViewById<RecyclerView>(list)
        // single fails unless exactly one visible row shows ic_check, so a second checked row
        // fails the test as well.
        return rv.getChildAdapterPosition((0 until rv.childCount).map { rv.getChildAt(it) }.single {
            // createdFromResId tells which resource the drawable came from, which separates the
            // check mark from any other image.
            shadowOf(it.findViewById<ImageView>(R.id.iv_check).drawable).createdFromResId == R.drawable.ic_check
        })
    }

    /** Picks a row, presses OK, then checks the stored index, and that a new screen shows the choice again. */
    private fun pickAndReopen(title: Int, list: Int, position: Int, key: String) {
        // One MainActivity picks the row and presses OK. A second one opens the same dialog and
        // must check the same row, which shows the dialog reads the stored value.
        val dialog = openDialog(openTab(), title)
        click(row(dialog, list, position))
        click(dialog.findViewById(R.id.itv_ok))
        assert(!dialog.isShowing)
        assertEquals(position, prefs.getInt(key, -1))
        assertEquals(position, checkedRow(openDialog(openTab(), title), list))
    }

    @Test
    fun createCardOpensTheEditor() {
        val activity = openTab()
        click(card(activity, R.string.create_new))
        // nextStartedActivity pops the earliest intent the activity started, and it must target
        // NewThemeActivity.
        assertEquals(NewThemeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun positionIsStoredAndReachesVolumeSettings() {
        pickAndReopen(R.string.position_show, R.id.rv_position_show, 0, "key_volume_position")
        // Index 0 must reach the shared VolumeSettings too, not only the prefs.
        assertEquals(0, VolumeSettings.getInstance().position)
    }

    @Test
    fun iconSetIsStoredAndReachesVolumeSettings() {
        pickAndReopen(R.string.global_icon, R.id.rv_global_icon, 1, "key_volume_icon")
        // Icon index 1 must resolve to the second style in AppHelper.getIconStyles.
        assertEquals(AppHelper.getIconStyles()[1].iconName, VolumeSettings.getInstance().icon!!.iconName)
    }

    /**
     * Each row loops its in and out animation as a preview. Robolectric steps view animations on every frame and
     * gives a frame at once, so idling never ends while the dialog lives: frames are paused to come only as the clock
     * moves (as on a device). The dialog reopens on the same screen, reloading the stored choice.
     */
    @Test
    fun animationIsStoredAndShownAgain() {
        val activity = openTab()
        // The pause comes before the dialog exists, so its rows never animate on an unpaused
        // clock.
        ShadowChoreographer.setPaused(true)
        val dialog = openDialog(activity, R.string.animation)
        click(row(dialog, R.id.rv_animation, 2))
        click(dialog.findViewById(R.id.itv_ok))
        assert(!dialog.isShowing)
        assertEquals(2, prefs.getInt("key_volume_animation", -1))
        assertEquals(2, checkedRow(openDialog(activity, R.string.animation), R.id.rv_animation))
    }

    /** The user drags the thumb from the stored step (3) to step 6; the label and the card follow. */
    @Test
    fun timeoutIsStoredAndLabelled() {
        val activity = openTab()
        val dialog = openDialog(activity, R.string.panel_timeout)
        val bar = dialog.findViewById<RangeSeekBar>(R.id.rsb_time_out)
        val titles = activity.resources.getStringArray(R.array.arr_title_timeout)
        // The thumb label is looked up by step index, so step 3 shows titles[3].
        assertEquals("opens on the stored step", titles[3], bar.leftSeekBar.progressLabel)
        // x is measured from the bar's left progress edge. With the 0..10 range, fraction 0.6 of
        // progressWidth lands on step 6. y is the bar's vertical middle.
        fun touch(action: Int, fraction: Float) = bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(), action, bar.progressLeft + fraction * bar.progressWidth, bar.height / 2f, 0))
        // Down at 0.3 and then a move to 0.6, so the thumb is dragged to the new step rather than
        // tapped there.
        touch(MotionEvent.ACTION_DOWN, 0.3f)
        touch(MotionEvent.ACTION_MOVE, 0.6f)
        // UP at the same point ends the drag with the value settled at 6.
        touch(MotionEvent.ACTION_UP, 0.6f)
        assertEquals(titles[6], bar.leftSeekBar.progressLabel)
        click(dialog.findViewById(R.id.itv_ok))
        // OK stores the step index 6, not the label or a time.
        assertEquals(6, prefs.getInt("key_volume_timeout", -1))
        // Right after OK, without reopening anything, the card's description shows the time for
        // step 6.
        assertEquals("3.5 s", card(activity, R.string.panel_timeout).findViewById<TextView>(R.id.itv_description).text.toString())
        // A new MainActivity must read the stored step again, both for the card and for the
        // dialog.
        val again = openTab()
        assertEquals("3.5 s", card(again, R.string.panel_timeout).findViewById<TextView>(R.id.itv_description).text.toString())
        assertEquals(titles[6], openDialog(again, R.string.panel_timeout).findViewById<RangeSeekBar>(R.id.rsb_time_out).leftSeekBar.progressLabel)
    }

    /** The callback the dialog attaches to its list, as ItemTouchHelper calls it while a row is dragged. */
    private fun drag(dialog: Dialog, from: Int, to: Int) {
        val rv = dialog.findViewById<RecyclerView>(R.id.rv_volume_pick)
        // Relies on the dialog's ItemTouchHelper being the list's first item decoration; the cast
        // fails otherwise.
        val helper = rv.getItemDecorationAt(0) as ItemTouchHelper
        // mCallback is private inside ItemTouchHelper, so reflection is used to reach the dialog's
        // callback.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
        val source = rv.findViewHolderForAdapterPosition(from)!!
        val target = rv.findViewHolderForAdapterPosition(to)!!
        // Nonzero movement flags mean the source row may be dragged at all.
        assert(callback.getMovementFlags(rv, source) != 0)
        // onMoved runs only when onMove accepts the move, as ItemTouchHelper does. A refused move
        // leaves the list unchanged.
        if (callback.onMove(rv, source, target)) callback.onMoved(rv, source, from, target, to, 0, 0)
        idle()
    }

    /** Dragging Music below "Hide" hides it and moves the others up; OK stores the order and the panel reloads it. */
    @Test
    fun sliderItemsKeepTheDraggedOrder() {
        val activity = openTab()
        val dialog = openDialog(activity, R.string.slider_items)
        // Row 1, MUSIC, just below Show, is dragged to row 6, below Hide. The rows in between each
        // move up one.
        drag(dialog, 1, 6)
        click(dialog.findViewById(R.id.itv_ok))
        assertEquals("Show;NOTIFICATION;RINGER;ALARM;VOICE_CALL;Hide;MUSIC", prefs.getString("key_volume_picked", ""))
        // pickedStreams holds only the streams between Show and Hide, in their order. MUSIC, now
        // below Hide, is left out.
        assertEquals(listOf(StreamType.NOTIFICATION, StreamType.RINGER, StreamType.ALARM, StreamType.VOICE_CALL),
            VolumeSettings.getInstance().pickedStreams)
        val rows = openDialog(openTab(), R.string.slider_items).findViewById<RecyclerView>(R.id.rv_volume_pick)
        // The new screen reads the order back from prefs, so MUSIC is again at row 6.
        assertEquals("MUSIC", rows.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<TextView>(R.id.itv_volume_name).text.toString())
    }

    /** Nothing goes above "Show", and the last shown stream cannot leave the shown part. */
    @Test
    fun dragRulesKeepOneStreamShown() {
        // Seeded before the screen opens, so that MUSIC starts as the only shown stream.
        PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
            .putString("key_volume_picked", "Show;MUSIC;Hide;NOTIFICATION;RINGER;ALARM;VOICE_CALL")
        val dialog = openDialog(openTab(), R.string.slider_items)
        // NOTIFICATION at row 3 moved to row 0 would sit above Show, so the move must be refused.
        drag(dialog, 3, 0)
        // MUSIC moved from row 1 to row 4 would leave no shown stream, so this move is refused
        // too.
        drag(dialog, 1, 4)
        click(dialog.findViewById(R.id.itv_ok))
        // Both drags were refused, so OK stores the seeded order unchanged.
        assertEquals("Show;MUSIC;Hide;NOTIFICATION;RINGER;ALARM;VOICE_CALL", prefs.getString("key_volume_picked", ""))
    }
}
