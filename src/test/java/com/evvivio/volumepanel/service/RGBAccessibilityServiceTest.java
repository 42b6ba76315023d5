/*
 * Drives RGBAccessibilityService through its own entry points and checks the results in the
 * shadowed system services: stream volumes and ringer mode in AudioManager, open panels in the
 * window manager's shadow. connect() must run first, because press(), windows(), root() and
 * panel() all read the service field it sets. Tests that compare slider positions call stopClock()
 * and then advance the clock by hand with frame(), so an animation's progress does not depend on
 * real time.
 */
package com.evvivio.volumepanel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import app.binding.VolumePanelBinding;
import app.prefs.PrefsStore;
import app.tasks.IndexedRunnable;
import app.theme.model.SliderConfig;
import app.volumepanel.VolumeSettings;
import com.evvivio.volumepanel.R;
import com.evvivio.volumepanel.ResetAppState;
import com.evvivio.volumepanel.database.AppDatabase;
import com.evvivio.volumepanel.ui.main.MainActivity;
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The volume panel as the host runs it: the service created and connected (onServiceConnected), then volume keys
 * (onKeyEvent); the state checked is the system's (AudioManager, WindowManager). The looper only moves in bounded
 * steps, so the panel's hide timer and redraw loops never keep a test from ending.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RGBAccessibilityServiceTest {
    @Rule public ResetAppState reset = new ResetAppState();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's audio manager keeps a volume for each stream, so tests set a starting volume
     * and read it back after each key.
     */
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final PrefsStore prefs = PrefsStore.getInstance(app);
    private RGBAccessibilityService service;

    private void connect() {
        // The looper is idled both before and after creating the service, so posted start-up work
        // and the connect's own posted work have run.
        ShadowLooper.idleMainLooper();
        service = Robolectric.buildService(RGBAccessibilityService.class).create().get();
        service.onServiceConnected();
        ShadowLooper.idleMainLooper();
    }

    private void press(int keyCode) {
        // A full key press is a down event and then an up event; the looper is idled afterwards so
        // posted work has run before the test looks.
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    private List<View> windows() {
        // The shadow records the views added to the window manager, so the list size counts open
        // panel windows, and a hidden panel leaves the list empty.
        ShadowWindowManagerImpl wm = Shadow.extract(service.getSystemService(WindowManager.class));
        return wm.getViews();
    }

    private View root() {
        return service.getVolumePanel().getRootView();
    }

    private VolumePanelBinding panel() {
        return VolumePanelBinding.bind(root());
    }

    private Bitmap draw() {
        // The root is drawn into a bitmap of its laid-out size, so pixels can be read at view
        // coordinates; native graphics mode makes the drawing real.
        Bitmap bmp = Bitmap.createBitmap(root().getWidth(), root().getHeight(), Bitmap.Config.ARGB_8888);
        root().draw(new Canvas(bmp));
        return bmp;
    }

    /** Stops the panel's animation clock (VolumeSettings.clock) and waits for its thread to end. */
    private static void stopClock() throws InterruptedException {
        VolumeSettings.instance.startSync(false);
        // Any live thread with an IndexedRunnable frame on its stack is joined for at most 2 s, so
        // a thread that is slow to end cannot hang the test.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : e.getValue()) {
                if (f.getClassName().equals(IndexedRunnable.class.getName())) e.getKey().join(2000);
            }
        }
    }

    /** Moves the stopped clock 13 frames (208 ms) on, past the slider animation's 200 ms, and draws the panel. */
    private void frame() {
        VolumeSettings s = VolumeSettings.instance;
        // After stopClock() only this line moves the clock, so draw() renders the state at a fixed
        // point in time.
        s.setClock(s.getClock() + 13 * s.getSpeed());
        draw();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same current uptime; the final 0 is the meta state.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private String visibleGroups(VolumePanelBinding b) {
        StringBuilder s = new StringBuilder();
        // This gives one character per group, in order: for example "11000" when only the first
        // two groups are shown.
        for (View g : new View[] {b.volumeGroup1, b.volumeGroup2, b.volumeGroup3, b.volumeGroup4, b.volumeGroup5}) {
            s.append(g.getVisibility() == View.VISIBLE ? '1' : '0');
        }
        return s.toString();
    }

    /** On connect the service marks itself running: the Theme tab's button turns to Pause. */
    @Test
    public void connectMarksServiceRunningOnThemeTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView start = activity.findViewById(R.id.itv_start);
        assertEquals(app.getString(R.string.start_service), start.getText().toString());
        connect();
        assertEquals(app.getString(R.string.pause_service), start.getText().toString());
    }

    /** A volume key shows one overlay window with the current theme, stored side and animation, and steps the volume. */
    @Test
    public void volumeKeyShowsThemedPanelAndChangesVolume() throws Exception {
        // The default theme gets a fixed id and iid, a solid green background and no outline, so a
        // pixel inside the slot shows exactly that colour.
        SliderConfig theme = VolumeSettings.Companion.createDefaultTheme();
        theme.setId(77);
        theme.setIid("t77");
        theme.setBackground("#00FF00");
        theme.setOutline(false);
        theme.setOutlineRadius(0f);
        AppDatabase.Companion.getInstance(app).getThemeMakerDao().insert(theme); // the DAO's INSERT OR REPLACE
        long start = System.currentTimeMillis() + 8000; // the start-up load must land first, or it could win the race
        while (VolumeSettings.instance.getLoadedTheme() == null) {
            if (System.currentTimeMillis() > start) fail("start-up theme not loaded");
            Thread.sleep(20);
        }
        // Side 0, animation 1 and t77 are stored only once the start-up theme is in place. The
        // loop below idles the looper on each pass until the loaded theme's iid is t77, or fails
        // after 8 s.
        prefs.putString("key_current_theme_iid", "t77");
        prefs.putInt("key_volume_position", 0);
        prefs.putInt("key_volume_animation", 1);
        long end = System.currentTimeMillis() + 8000;
        while (VolumeSettings.instance.getLoadedTheme() == null || !"t77".equals(VolumeSettings.instance.getLoadedTheme().getIid())) {
            if (System.currentTimeMillis() > end) fail("theme not loaded");
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Music starts at 4: the first VOLUME_UP takes it to 5 and the second to 6, and the window
        // count stays 1, so a second key does not add a window.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        connect();

        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, windows().size());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root().getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, lp.type);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.START, lp.gravity);
        assertEquals(R.style.AnimationPanelScaleLeft, lp.windowAnimations);
        // the slot outline is filled with the theme's background colour (between slider and icon of slot 1)
        View bv = root().findViewById(R.id.bv_volume_1);
        // x is the midpoint of bv_volume_1's left and right; y is the midpoint of ll_volume_1's
        // bottom and iv_volume_1's top.
        int y = (root().findViewById(R.id.ll_volume_1).getBottom() + root().findViewById(R.id.iv_volume_1).getTop()) / 2;
        assertEquals(Color.GREEN, draw().getPixel((bv.getLeft() + bv.getRight()) / 2, y));

        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1, windows().size());
    }

    /** Keys change the first picked stream; expand shows the picked streams in the stored order, each slider at its
     *  stream's volume once its animation has run; a drag sets one. */
    @Test
    public void slidersFollowStoredOrderAndSetVolumes() throws Exception {
        // The streams between Show and Hide are the picked ones, in order: ALARM, then MUSIC. The
        // later "11000" and the slider values 2 and 5 confirm this.
        prefs.putString("key_volume_picked", "Show;ALARM;MUSIC;Hide;NOTIFICATION;RINGER;VOICE_CALL");
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        connect();
        // The clock is stopped before any key is pressed, so slider animations only advance
        // through frame().
        stopClock();
        // The key acts on the first picked stream: alarm goes from 3 to 2 and music stays at 5.
        // While collapsed, only group 1 is shown.
        press(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        VolumePanelBinding b = panel();
        assertEquals("10000", visibleGroups(b));

        b.expandIcon.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("11000", visibleGroups(b));
        // Once frame() has passed the animation, the sliders read their streams' volumes exactly:
        // 2 for alarm and 5 for music.
        frame();
        assertEquals(2f, b.volumeBar1.getLeftSeekBar().getProgress(), 1e-4f);
        assertEquals(5f, b.volumeBar2.getLeftSeekBar().getProgress(), 1e-4f);

        RangeSeekBar bar = b.volumeBar2;
        float x = bar.getWidth() / 2f;
        // The drag presses one pixel above the bar's bottom and moves to its top, which sets music
        // to its maximum; alarm stays at 2.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() - 1);
        touch(bar, MotionEvent.ACTION_MOVE, x, 0);
        touch(bar, MotionEvent.ACTION_UP, x, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    /** The ringer button cycles normal and vibrate; silent joins the cycle only with Do Not Disturb access. */
    @Test
    public void ringerButtonOffersSilentOnlyWithDndAccess() {
        connect();
        press(KeyEvent.KEYCODE_VOLUME_UP);
        VolumePanelBinding b = panel();
        StringBuilder modes = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Each click appends the resulting ringer mode as AudioManager's digit.
            b.modeSwitchCard.performClick();
            modes.append(audio.getRingerMode());
        }
        assertEquals("121", modes.toString()); // vibrate, normal, vibrate

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // hidden after the timeout
        // Access is granted while the panel is hidden; the next key press shows it again, and now
        // silent joins the cycle.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        press(KeyEvent.KEYCODE_VOLUME_UP);
        modes.setLength(0);
        for (int i = 0; i < 3; i++) {
            b.modeSwitchCard.performClick();
            modes.append(audio.getRingerMode());
        }
        assertEquals("021", modes.toString()); // silent, normal, vibrate
    }

    /** The panel hides after the stored timeout: (1 + 1) * 500 ms. */
    @Test
    public void panelHidesAfterStoredTimeout() {
        prefs.putInt("key_volume_timeout", 1);
        connect();
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(1, windows().size());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS); // the default (3 + 1) * 500 ms would still show it
        assertEquals(0, windows().size());
    }

    /** In free position the panel shows where it was last left, follows a drag, snaps to the nearer edge when let
     *  go, and shows there next time. */
    @Test
    public void freePositionPanelCanBeDragged() {
        // Position 2 selects free placement; the stored last_position_x_expanded of 40 becomes
        // lp.x on the first show.
        prefs.putInt("key_volume_position", 2);
        prefs.putInt("last_position_x_expanded", 40);
        connect();
        press(KeyEvent.KEYCODE_VOLUME_UP);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root().getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.START, lp.gravity);
        assertEquals(40, lp.x);
        // Worked drag: the pointer moves from (2, 2) to (102, 52), so x goes from 40 to 40 + 100 =
        // 140 and y reads 50.
        touch(root(), MotionEvent.ACTION_DOWN, 2, 2);
        touch(root(), MotionEvent.ACTION_MOVE, 102, 52);
        assertEquals(140, lp.x);
        assertEquals(50, lp.y);
        touch(root(), MotionEvent.ACTION_UP, 102, 52);
        // 600 ms after release, x has snapped from 140 to 0 while y stays 50, and the window is
        // still open.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, lp.x);
        assertEquals(50, lp.y);
        assertEquals(1, windows().size());

        // After the timeout the window is removed; the next key shows the panel again with lp
        // still at 0, 50.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, windows().size());
        press(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0, lp.x);
        assertEquals(50, lp.y);
    }

    /** A volume changed elsewhere (the system volume setting notified) moves its slider. */
    @Test
    public void volumeChangedElsewhereMovesSlider() throws Exception {
        // Music starts at 5, so after one VOLUME_UP and frame() slider 1 reads 6.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        connect();
        stopClock();
        press(KeyEvent.KEYCODE_VOLUME_UP);
        frame();
        RangeSeekBar bar = panel().volumeBar1;
        assertEquals(6f, bar.getLeftSeekBar().getProgress(), 1e-4f);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 11, 0);
        // Setting the volume with flags 0 changes nothing on screen by itself. The content change
        // on music's system volume URI is the notice the panel reacts to, and after idling and
        // frame() the slider reads 11.
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.VOLUME_SETTINGS_INT[AudioManager.STREAM_MUSIC]), null);
        ShadowLooper.idleMainLooper();
        frame();
        assertEquals(11f, bar.getLeftSeekBar().getProgress(), 1e-4f);
    }
}
