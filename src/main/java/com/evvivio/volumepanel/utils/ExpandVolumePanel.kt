/*
 * Runs a floating volume panel shown as an overlay window. Volume key events step the current
 * stream through AudioManager, show the panel and repeat while the key is held. Up to five range
 * seek bars mirror and set the streams picked in settings; they are linked by position in
 * enabledStreams, so the first picked stream owns the first bar and is the one shown when
 * collapsed. VolumeObserver callbacks move the bars, except while a bar is being dragged. Touches
 * pause and restart a hide timer, drag the window in custom position mode and dismiss it on
 * outside touches. Bar values count volume steps, so reads divide by getVolumeStep and writes
 * multiply by it.
 */
package com.evvivio.volumepanel.utils

import android.animation.LayoutTransition
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.graphics.Point
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import app.volume.VolumeObserver
import app.binding.VolumePanelBinding
import app.delay.DelayedAction
import app.seekbar.SeekBarListener
import app.prefs.AssetsHelper
import app.prefs.PrefsStore
import app.util.AppHelper
import app.util.AppLog
import app.volume.model.IconEntry
import app.volume.model.SeekBarViews
import app.volume.model.VolumeIcon
import app.volume.model.VolumeObserverHolder
import app.volumepanel.HidePanelTimer
import app.volumepanel.StreamType
import app.volumepanel.VolumeSettings
import com.evvivio.volumepanel.R
import com.evvivio.volumepanel.views.seekbar.RangeSeekBar
import kotlin.math.abs
import seekbar.OnRangeSeekBarChangeListener

/**
 * The panel implements the touch, seek bar, observer, click, preference and layout listener
 * interfaces itself, so this one instance receives every callback that init and showPanel
 * register.
 */
class ExpandVolumePanel(val context: Context, val windowManager: WindowManager) :
    View.OnTouchListener, OnRangeSeekBarChangeListener,
    SeekBarListener,
    View.OnClickListener, PrefsStore.OnPrefChangedListener,
    View.OnLayoutChangeListener {

    /**
     * True from showPanel until an outside touch removes the window. While it is set, showPanel
     * only adjusts volume; while it is false, updateWindow returns at once.
     */
    var isVisible = false
    /**
     * Tells whether all enabled bars are shown. The expand icon toggles it, and collapse and
     * outside touches reset it. It combines with isOnLeftSide to pick the expand arrow.
     */
    var isExpanded = false
    private var animationStyle: IconEntry? = null
    /**
     * Position modes 0 and 1 set this directly. In custom mode it comes from the window centre
     * compared with the screen centre. It chooses the left or right window animation and the arrow
     * direction.
     */
    private var isOnLeftSide = true
    private val prefs: PrefsStore

    private val displayMetrics: DisplayMetrics
    /**
     * Filled by updateScreenSize before each show. Edge snapping and vertical clamping during a
     * drag both read it.
     */
    val screenSize = Point()
    /**
     * The ring modes that the mode card cycles through, rebuilt on each show: normal and vibrate,
     * plus silent when notification policy access is granted or the version is below M.
     */
    private val ringerModes: MutableList<Int> = ArrayList()
    /**
     * Caches one holder per stream type; getOrCreateHolder creates each one lazily on first
     * request.
     */
    private val streamHolders: MutableMap<StreamType, VolumeObserverHolder> = HashMap()
    /**
     * The five bar, icon and group triples in layout order. Entry i is the bar for
     * enabledStreams[i].
     */
    private val volumeViews: MutableList<SeekBarViews> = ArrayList()
    /**
     * An ordered copy of the streams picked in settings. Its indices tie each stream to a bar and
     * a holder; a stream missing from it has index -1 and no bar.
     */
    private val enabledStreams: ArrayList<StreamType> = ArrayList()
    private val settings: VolumeSettings
    val toastHelper: AssetsHelper

    private val audioManager: AudioManager
    val defaultController: VolumeObserver
    val ringerController: VolumeObserver
    val alarmController: VolumeObserver
    val notificationController: VolumeObserver
    val voiceCallController: VolumeObserver

    /**
     * False while a bar is being dragged, so observer callbacks do not move the bar under the
     * user's finger.
     */
    private var listening: Boolean

    private val binding: VolumePanelBinding
    var rootView: View? = null

    /**
     * Set on key down and cleared on key up. The repeat loop in repeatVolumeKey stops at the first
     * check that finds it false.
     */
    var keyDown = false

    var hideTimer: HidePanelTimer? = null
    /**
     * Guards cancelHideTimer, so cancel is only called on a timer that restartHideTimer started
     * and nobody has cancelled yet.
     */
    var hideTimerRunning = false

    val ringerReceiver: BroadcastReceiver

    // values updated from the preferences
    private var timeoutMillis = 10000
    private var rememberPosition = false
    private var positionMode = 1
    private var defaultStream = AudioManager.STREAM_MUSIC
    /**
     * The stream that volume keys act on. Moving a bar makes that bar's stream current, and
     * collapse resets it to defaultStream.
     */
    private var currentStream = AudioManager.STREAM_MUSIC
    /**
     * getVolumeStep uses these two values: a stream whose min and max are both multiples of 10,
     * and whose max divided by 10 exceeds 5, moves 10 units per step; any other stream moves 1.
     */
    private val volumeStepBase = 10
    private val volumeStepThreshold = 5
    private var iconStyle: VolumeIcon? = null
    /**
     * Bound to the main looper; it runs the delayed key-repeat actions.
     */
    private val mainHandler: Handler
    private val overshootInterpolator = OvershootInterpolator()


    /*
     * Loads the user settings, inflates the volume panel, registers the ringer mode
     * receiver and starts the volume observers.
     */
    init {
        prefs = PrefsStore.getInstance(context)
        toastHelper = AssetsHelper.getInstance(context)

        val inflater = LayoutInflater.from(context)
        displayMetrics = context.resources.displayMetrics

        // Creates the shared VolumeSettings instance when none exists yet. The picked streams,
        // position and icon are all read from it.
        if (VolumeSettings.instance == null) {
            VolumeSettings.instance = VolumeSettings(context)
        }
        settings = VolumeSettings.instance ?: throw UninitializedPropertyAccessException("instance")

        // Applies the app theme and seek bar theme to the context, with force set, so the views
        // inflated below resolve their attributes against them.
        context.theme.applyStyle(R.style.AppTheme,true)
        context.theme.applyStyle(R.style.SeekbarTheme_LightGreySeekbar, true)

        // preferences
        prefs.addListener(this)

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        defaultController = VolumeObserver(context)
        ringerController = VolumeObserver(context)
        alarmController = VolumeObserver(context)
        notificationController = VolumeObserver(context)
        voiceCallController = VolumeObserver(context)
        // This preference is read only here; onPrefChanged has no case for it.
        rememberPosition = prefs.getBoolean("settings_save_last_position", true)

        // Inflated without a parent. The window manager becomes its parent when updateWindow calls
        // addView.
        rootView = inflater.inflate(R.layout.panel_volume, null, false)
        val rootContainer = rootView?.findViewById<View>(R.id.root_container)
        rootContainer?.setOnTouchListener(this)

        // The binding is built from the container; the non-null assertion throws if the layout has
        // no root_container.
        binding = VolumePanelBinding.bind(rootContainer!!)
        if (rootContainer is ViewGroup) {
            // Animates size changes when bar groups appear or disappear on expand and collapse.
            rootContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }

        // Runs before anything binds bars, so enabledStreams, defaultStream and currentStream are
        // filled first.
        reloadEnabledStreams()
        positionMode = settings.position
        iconStyle = settings.icon
        // The stored value counts half seconds above one. For example, the default 3 gives (3 + 1)
        // * 500 = 2000 ms, and 0 gives 500 ms.
        timeoutMillis = (prefs.getInt("key_volume_timeout", 3) + 1) * 500
        loadAnimationStyle()
        // All five bars report to onRangeChanged, which tells them apart by view id.
        binding.volumeBar1.setOnRangeChangedListener(this)
        binding.volumeBar2.setOnRangeChangedListener(this)
        binding.volumeBar3.setOnRangeChangedListener(this)
        binding.volumeBar4.setOnRangeChangedListener(this)
        binding.volumeBar5.setOnRangeChangedListener(this)
        binding.modeSwitchCard.setOnClickListener(this)
        binding.expandIcon.setOnClickListener(this)

        // receivers

        ringerReceiver = object : BroadcastReceiver() {
            // The filter below also admits close-dialog, headset and device-change actions, but
            // only ringer mode changes match a branch here; other actions do nothing.
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                when (action) {
                    AudioManager.RINGER_MODE_CHANGED_ACTION -> {
                        iconStyle?.let {
                            // Each map entry sets the icon and text in turn, so the entry iterated
                            // last is what stays shown. The scale animation then replays on the
                            // icon.
                            val ringerModeMap = AppHelper.buildRingerModeMap(context, it.iconName)
                            for ((key, value) in ringerModeMap) {
                                binding.modeSwitchIcon.setIconDrawable(key)
                                binding.modeSwitchText.setText(value)
                            }
                            binding.modeSwitchIcon.startAnimation(
                                AnimationUtils.loadAnimation(
                                    context, R.anim.fab_open_0_to_1
                                )
                            )
                        }
                    }
                }
            }
        }

        // register receiver for intent broadcasts we're interested in
        val filter = IntentFilter()
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        filter.addAction("android.media.STREAM_DEVICES_CHANGED_ACTION")
        context.registerReceiver(ringerReceiver, filter)

        // init volume observers
        defaultController.startObserving(AudioManager.STREAM_MUSIC, this)
        // Each controller watches one stream and reports changes to onVolumeChanged on this panel
        // with that stream number; music is started the same way just above.
        ringerController.startObserving(AudioManager.STREAM_RING, this)
        notificationController.startObserving(AudioManager.STREAM_NOTIFICATION, this)
        alarmController.startObserving(AudioManager.STREAM_ALARM, this)
        voiceCallController.startObserving(AudioManager.STREAM_VOICE_CALL, this)

        // The order of these adds fixes the index-to-bar mapping that getViewAt and onRangeChanged
        // rely on.
        volumeViews.clear()
        volumeViews.add(SeekBarViews(binding.volumeBar1, binding.volumeIcon1, binding.volumeGroup1))
        volumeViews.add(SeekBarViews(binding.volumeBar2, binding.volumeIcon2, binding.volumeGroup2))
        volumeViews.add(SeekBarViews(binding.volumeBar3, binding.volumeIcon3, binding.volumeGroup3))
        volumeViews.add(SeekBarViews(binding.volumeBar4, binding.volumeIcon4, binding.volumeGroup4))
        volumeViews.add(SeekBarViews(binding.volumeBar5, binding.volumeIcon5, binding.volumeGroup5))

        mainHandler = Handler(Looper.getMainLooper())
        // Starts true, so observer callbacks move bars until the first drag begins.
        listening = true
    }

    /**
     * Copies the picked streams and makes the first one both the default and the current stream.
     * For example, picks [ALARM, MUSIC] make STREAM_ALARM the default. With no picks, both keep
     * their previous values.
     */
    private fun reloadEnabledStreams() {
        enabledStreams.clear()
        enabledStreams.addAll(settings.pickedStreams)
        if (enabledStreams.isNotEmpty()) {
            defaultStream = when (enabledStreams[0]) {
                StreamType.MUSIC -> AudioManager.STREAM_MUSIC
                StreamType.ALARM -> AudioManager.STREAM_ALARM
                StreamType.VOICE_CALL -> AudioManager.STREAM_VOICE_CALL
                StreamType.RINGER -> AudioManager.STREAM_RING
                StreamType.NOTIFICATION -> AudioManager.STREAM_NOTIFICATION

                else -> AudioManager.STREAM_MUSIC
            }
            currentStream = defaultStream
        }
    }

    /**
     * Slides the window horizontally to the nearer screen edge by comparing currentX with half the
     * screen width. On a 1080 px screen, a centre at 500 goes to x 0, and a centre at 700 goes to
     * 1080 minus the view width. Either slide starts from the window's current x.
     */
    fun animateToEdge(view: View, currentX: Int, dx: Int) {
        val screenWidth = screenSize.x
        val center = screenWidth / 2
        // Either slide starts where the window is now laid out.
        val windowX = (view.layoutParams as? WindowManager.LayoutParams)?.x ?: 0

        if (currentX <= center) {
            // Sticking to left edge
            animateWindow(view, windowX, 0)
        } else {
            // Sticking to right edge
            animateWindow(view, windowX, screenWidth - view.width)
        }

    }

    /**
     * Sets a stream's bar to the stream's range counted in steps, then moves it to the current
     * volume. For example, min 0, max 150 and step 10 give 15 steps and range 0..15, and volume 73
     * shows as 7 after integer division. A stream that is not enabled finds no bar, so nothing
     * changes. Exceptions are printed and swallowed.
     */
    private fun updateSeekBarRange(stream: Int) {
        try {
            val index = indexOfStream(stream)
            val views = getViewAt(index)
            val bar = views?.seekBar

            if (bar != null) {
                val minVolume =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) audioManager.getStreamMinVolume(
                        stream
                    )
                    else 0
                val max = audioManager.getStreamMaxVolume(stream)
                val step = getVolumeStep(stream)
                bar.setStepEqz((max - minVolume) / step)
                bar.setRange(minVolume / step.toFloat(), max / step.toFloat())

                val volume = audioManager.getStreamVolume(stream)

                bar.setProgress((volume / step).toFloat(), true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateExpandIcon() {
        // Shows ic_next for a collapsed panel on the left or an expanded panel on the right, and
        // ic_back in the other two cases.
        val expand = if ((isOnLeftSide && !isExpanded) || (!isOnLeftSide && isExpanded)) {
            R.drawable.ic_next
        } else {
            R.drawable.ic_back
        }
        binding.expandIcon.setIconDrawable(expand)
    }

    /**
     * Only the listed keys are handled. The reload keys read VolumeSettings at the moment the key
     * changes, so they pick up whatever it holds then. Timeout changes apply to the next timer
     * restart.
     */
    override fun onPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        when (key) {
            "key_volume_timeout" -> timeoutMillis =
                (prefs.getInt("key_volume_timeout", 3) + 1) * 500

            "key_reload_volume_picked_success" -> reloadEnabledStreams()
            "key_volume_animation" -> loadAnimationStyle()
            "key_reload_global_icon_success" -> iconStyle = settings.icon
            "key_reload_position_success" -> positionMode = settings.position
        }
    }

    /**
     * Adjusts the volume on every call, so a key press while the panel is visible still changes
     * the volume. The rest runs only when the panel is hidden: it rebuilds the ringer cycle,
     * refreshes the screen size, collapses to the first stream, places the window by positionMode
     * and adds it through updateWindow.
     */
    fun showPanel(keyCode: Int) {

        adjustVolume(keyCode)
        if (isVisible) return
        ringerModes.clear()
        ringerModes.add(AudioManager.RINGER_MODE_NORMAL)
        ringerModes.add(AudioManager.RINGER_MODE_VIBRATE)
        var showDoNotDisturb = true

        // Silent joins the cycle only with Do Not Disturb policy access. Without that access,
        // setRingerMode to silent may be refused from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE)
            showDoNotDisturb = notificationManager is NotificationManager &&
                    notificationManager.isNotificationPolicyAccessGranted
        }
        if (showDoNotDisturb) ringerModes.add(AudioManager.RINGER_MODE_SILENT)

        updateScreenSize()
        // Runs before the window is added, so each show opens with only the first bar visible.
        collapse()
        rootView?.let { rv ->
            // Handle case when there was a configuration change while the panel was still visible
            rv.addOnLayoutChangeListener(this)

            // Reuses the params from an earlier show if the view already has them. Otherwise it
            // builds overlay params that never take focus and do receive outside touches, which
            // onTouch uses to dismiss the panel.
            var params: WindowManager.LayoutParams
            if (rv.layoutParams is WindowManager.LayoutParams) {
                params = rv.layoutParams as WindowManager.LayoutParams
            } else {
                params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                    else WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT
                )
            }

            // Mode 0 pins the window to the left edge, 1 to the right edge, 2 allows free
            // dragging, and any other value centres it.
            when (positionMode) {
                // custom position
                2 -> {
                    params.gravity = Gravity.TOP or Gravity.START
                    if (rememberPosition) {
                        // Restores the last saved spot, defaulting to 0,0. Without remembering,
                        // the window starts a quarter of the screen in from the top left, for
                        // example at 270,600 on a 1080x2400 display.
                        params.x = prefs.prefs.getInt(PREF_LAST_POSITION_X_EXPANDED, 0)
                        params.y = prefs.prefs.getInt(PREF_LAST_POSITION_Y_EXPANDED, 0)
                    } else {
                        params.x = displayMetrics.widthPixels / 4
                        params.y = displayMetrics.heightPixels / 4
                    }
                }

                // left side
                0 -> {
                    isOnLeftSide = true
                    params.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    params.x = 0
                    params.y = 0
                }

                // right side
                1 -> {
                    isOnLeftSide = false
                    params.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    params.x = 0
                    params.y = 0
                }

                else -> {
                    params.gravity = Gravity.CENTER
                    params.x = 0
                    params.y = 0
                }
            }

            // Set before updateWindow, because that method returns early while isVisible is false.
            isVisible = true
            updateWindow(rv, params)
        }
    }

    /**
     * Pauses observer updates and the hide countdown while a bar is dragged; onStopTrackingTouch
     * undoes both.
     */
    override fun onStartTrackingTouch(slider: RangeSeekBar) {
        listening = false
        cancelHideTimer()
    }

    /**
     * Adds the view on its first show, or requests a layout when it is already attached. In custom
     * mode, once the view has a width, the side comes from windowLocation as of the last layout,
     * and that side picks the arrow and window animation.
     */
    fun updateWindow(view: View, params: WindowManager.LayoutParams) {
        if (!isVisible) return
        view.isFocusableInTouchMode = true

        if (view.width != 0 && positionMode == 2) {
            val centerX = (windowLocation[0] + view.width / 2)
            val screenCenter = screenSize.x / 2
            isOnLeftSide = (centerX <= screenCenter)
        }

        updateExpandIcon()

        animationStyle?.let {
            // The zoom entry uses the same style for both sides, so only fade and scale differ by
            // side.
            val animationStyle = if (isOnLeftSide) it.leftStyle else it.rightStyle
            if (params.windowAnimations != animationStyle) {
                params.windowAnimations = animationStyle
            }
        }

        if (view.parent == null) {
            try {
                windowManager.addView(view, params)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            view.requestLayout()
        }

        // We save the position
        prefs.putInt(PREF_LAST_POSITION_X_EXPANDED, params.x)
        // showPanel restores these values in custom mode when rememberPosition is set. They are
        // also written in modes 0 and 1, where x and y are 0.
        prefs.putInt(PREF_LAST_POSITION_Y_EXPANDED, params.y)

        view.isFocusableInTouchMode = true
    }

    /**
     * Observer callback. It recomputes the bar position in steps from the real volume; for
     * example, volume 42 with step 1 gives 42.0. It is skipped during a drag, and a stream that is
     * not enabled has no bar.
     */
    override fun onVolumeChanged(stream: Int) {

        AppLog.e("setVolumeChanged", listening)
        if (listening) {
            val step = getVolumeStep(stream)
            val progress = (audioManager.getStreamVolume(stream) / step).toFloat()
            val bar = getViewAt(indexOfStream(stream))?.seekBar
            bar?.setProgress(progress, true)
        }
    }

    /**
     * Cancels any running timer, then starts a new HidePanelTimer for this panel with the current
     * timeout. Each interaction therefore restarts the countdown from the full timeout.
     */
    private fun restartHideTimer() {

        val timeout = timeoutMillis.toLong()
        cancelHideTimer()
        hideTimer = HidePanelTimer(this, timeout)
        hideTimerRunning = true
        hideTimer!!.start()
    }

    /**
     * Cancels the hide timer.
     */
    fun cancelHideTimer() {
        // Clearing the flag first makes repeated calls harmless.
        if (hideTimerRunning) {
            hideTimerRunning = false
            hideTimer?.cancel()
        }
    }

    companion object {

        /**
         * Keys for the saved custom position. updateWindow and animateWindow write them, and
         * showPanel reads them.
         */
        private const val PREF_LAST_POSITION_X_EXPANDED = "last_position_x_expanded"
        private const val PREF_LAST_POSITION_Y_EXPANDED = "last_position_y_expanded"

        /**
         * Sets a stream's volume for a panel. In silent ringer mode without notification policy
         * access, it only shows a toast and returns. Otherwise it records the volume on the
         * stream's observer, writes it, and can move the bar in steps; for example, 70 with step
         * 10 gives 7.0. Any exception is printed and reported with the same toast.
         */
        private fun setStreamVolumeSafe(
            panel: ExpandVolumePanel,
            volume: Int,
            stream: Int = panel.currentStream,
            updateSeekBar: Boolean = true,
            updateObserver: Boolean = true
        ) {
            try {
                panel.run {
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
                        var hasPolicyAccess = true
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val notificationManager =
                                context.getSystemService(Context.NOTIFICATION_SERVICE)
                            hasPolicyAccess = notificationManager is NotificationManager &&
                                    notificationManager.isNotificationPolicyAccessGranted
                        }
                        if (!hasPolicyAccess) {
                            toastHelper.showToast("The device is in Do Not Disturb mode")
                            return
                        }
                    }

                    if (updateObserver) {
                        val index = indexOfStream(stream)
                        val holder = getHolderAt(index)
                        // Records the new volume on the holder's observer before the write. A
                        // stream that is not enabled has no holder and skips this.
                        holder?.observer?.observer?.lastVolume = volume
                    }

                    // Flags 0 asks AudioManager for no system volume UI and no feedback sound, so
                    // only this panel shows the change.
                    audioManager.setStreamVolume(
                        stream,
                        volume,
                        0
                    )
                    if (updateSeekBar) {
                        val index = indexOfStream(stream)
                        val views = getViewAt(index)
                        val bar = views?.seekBar
                        val volumeStep = getVolumeStep(stream)
                        bar?.setProgress(volume.toFloat() / volumeStep, true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                panel.run {
                    toastHelper.showToast("The device is in Do Not Disturb mode")
                }
            }
        }
    }

    /**
     * Schedules a check 200 ms later. If the key is still held, the check adjusts the volume and
     * schedules itself again, so holding a key keeps stepping the volume about every 200 ms until
     * key up clears keyDown.
     */
    private fun repeatVolumeKey(keyCode: Int) {
        val action = {
            if (keyDown) {
                adjustVolume(keyCode)
                repeatVolumeKey(keyCode)
            }
        }
        synchronized(this) {
            synchronized(mainHandler) {
                mainHandler.postDelayed(
                    DelayedAction(3, action), 200
                )
            }
        }
    }

    /**
     * Finger and window coordinates captured on ACTION_DOWN; drag offsets during move and release
     * are measured from them.
     */
    private var touchStartX = 0
    private var touchStartY = 0
    private var windowStartX = 0
    private var windowStartY = 0
    /**
     * The panel's screen location as of the last layout, refreshed by onLayoutChange. updateWindow
     * and the drag release read its x.
     */
    private val windowLocation = intArrayOf(0, 0)

    /**
     * In custom mode with overlay params, down, move and up drag the window and return true. All
     * other events, and every event in the other modes, reach the shared branch. There, down
     * pauses the hide timer, up restarts it, and an outside touch removes the window and resets
     * visibility and expansion.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event == null) return false

        rootView?.let { rv ->
            val params = rv.layoutParams
            if (params is WindowManager.LayoutParams) {
                // Get current touch position
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()

                // 1. Handle dragging in custom position mode
                if (positionMode == 2) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Sync in settings is switched off while a finger is down and back on
                            // at release, in both branches below.
                            settings.startSync(false)
                            touchStartX = x
                            touchStartY = y
                            windowStartX = params.x
                            windowStartY = params.y
                            cancelHideTimer()
                            return true
                        }

                        MotionEvent.ACTION_UP -> {
                            settings.startSync(true)
                            val deltaX = x - touchStartX
                            val deltaY = y - touchStartY
                            // Movement under 5 px on both axes counts as a tap, so the window is
                            // not snapped to an edge.
                            val isClick = abs(deltaX) < 5 && abs(deltaY) < 5

                            // Snap to Y limits
                            var snappedY = windowStartY + deltaY
                            // Clamps y between 0 and the screen height minus the panel and status
                            // bar heights. For example, a 2400 px screen, a 600 px panel and an 80
                            // px status bar give a maximum of 1720, so a drop at 1900 becomes
                            // 1720.
                            val topOffset = toastHelper.getStatusBarHeight()
                            if (snappedY < 0) snappedY = 0
                            else if (snappedY + rv.height + topOffset > screenSize.y) {
                                snappedY = screenSize.y - (rv.height + topOffset)
                            }
                            params.y = snappedY

                            // Snap to X edges
                            if (!isClick) {
                                // Uses the centre from the last layout rather than the raw finger
                                // position; animateToEdge compares it with mid-screen.
                                val currentCenterX = windowLocation[0] + (rv.width / 2)
                                animateToEdge(rv, currentCenterX, deltaX)
                            }

                            restartHideTimer()
                            return true
                        }

                        // The window follows the finger as start position plus finger offset,
                        // updated on every move event, with no clamping until release.
                        MotionEvent.ACTION_MOVE -> {
                            val deltaX = x - touchStartX
                            val deltaY = y - touchStartY
                            val newX = windowStartX + deltaX
                            val newY = windowStartY + deltaY

                            params.x = newX
                            params.y = newY

                            windowManager.updateViewLayout(rv, params)
                            return true
                        }
                    }
                }
            }

            // 2. Handle the remaining events in every position mode
            return when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    settings.startSync(false)
                    cancelHideTimer()
                    // Return false so child Buttons (expand, zoom, etc.) can still be clicked
                    false
                }

                MotionEvent.ACTION_UP -> {
                    settings.startSync(true)

                    restartHideTimer()
                    // Calling performClick keeps the click semantics that accessibility services
                    // expect, which a touch listener consuming the event would otherwise skip.
                    view?.performClick()
                    true
                }

                // Delivered because of FLAG_WATCH_OUTSIDE_TOUCH when the user touches elsewhere.
                // The window is removed only if it is still attached.
                MotionEvent.ACTION_OUTSIDE -> {
                    isVisible = false
                    isExpanded = false
                    rootView?.let {
                        if (it.parent != null) windowManager.removeView(it)
                    }
                    cancelHideTimer()
                    view?.performClick()
                    true
                }

                else -> false
            }
        }
        // Reached only when rootView is null.
        return false
    }

    /**
     * Moves only x, re-laying out the window on each frame for 500 ms. The overshoot interpolator
     * briefly passes the end value before settling. The position it ends at is saved, as
     * updateWindow saves a shown one.
     */
    private fun animateWindow(view: View, startX: Int, endX: Int) {
        val params = view.layoutParams as? WindowManager.LayoutParams ?: return
        // Saves the end x and the current y before the animation runs, so the stored spot is the
        // final edge even if the animation never finishes.
        prefs.putInt(PREF_LAST_POSITION_X_EXPANDED, endX)
        prefs.putInt(PREF_LAST_POSITION_Y_EXPANDED, params.y)

        val animator = ValueAnimator.ofInt(startX, endX)

        animator.addUpdateListener { animation: ValueAnimator ->
            // Change params
            params.x = animation.animatedValue as Int
            // Set position
            windowManager.updateViewLayout(view, params)
        }

        // Options
        animator.duration = 500
        animator.setInterpolator(overshootInterpolator)
        animator.start()
    }

    /**
     * Key down starts the repeat loop and shows the panel, and showPanel applies the first step
     * immediately. Key up ends the loop. Other actions are ignored.
     */
    fun onKeyEvent(event: KeyEvent) {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                keyDown = true
                repeatVolumeKey(event.keyCode)
                showPanel(event.keyCode)
            }

            KeyEvent.ACTION_UP -> {
                keyDown = false
            }
        }
    }

    /**
     * Moves the current stream one step down or up, clamped to the stream's range. For example,
     * with step 10, volume 5 and minimum 0, down gives -5, which is clamped to 0. Other key codes
     * change nothing but still restart the hide timer.
     */
    private fun adjustVolume(keyCode: Int) {
        var currentVolume: Int
        var minVolume: Int

        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val volumeStep = getVolumeStep(currentStream)
                currentVolume = audioManager.getStreamVolume(currentStream) - volumeStep
                minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    audioManager.getStreamMinVolume(currentStream)
                else 0
                if (currentVolume < minVolume) currentVolume = minVolume

                setStreamVolumeSafe(this, currentVolume)
            }

            KeyEvent.KEYCODE_VOLUME_UP -> {
                val maxVolume = audioManager.getStreamMaxVolume(currentStream)
                val volumeStep = getVolumeStep(currentStream)
                currentVolume = audioManager.getStreamVolume(currentStream) + volumeStep

                if (currentVolume > maxVolume) currentVolume = maxVolume

                setStreamVolumeSafe(this, currentVolume)
            }
        }

        // Restarts the hide timer on every key press.
        restartHideTimer()
    }

    private fun loadAnimationStyle() {
        // Maps the stored index to one of three left and right window animation pairs: 0 is fade,
        // 1 is scale and 2 is zoom. An index outside 0..2 keeps the previous style, which is null
        // before the first valid load, and then no animation is set.
        val animationOrder = prefs.prefs.getInt("key_volume_animation", 0)
        val style = ArrayList<IconEntry>()

        style.add(IconEntry(R.style.AnimationPanelLeft, R.style.AnimationPanelRight, "Fade In/Out"))
        style.add(
            IconEntry(
                R.style.AnimationPanelScaleLeft,
                R.style.AnimationPanelScaleRight, "Scale In/Out"
            )
        )
        style.add(IconEntry(R.style.AnimationPanelZoom, R.style.AnimationPanelZoom, "Zoom In/Out"))

        if (animationOrder in 0..<style.size) this.animationStyle = style[animationOrder]
    }

    /**
     * Resumes observer updates and the hide countdown once the bar is released.
     */
    override fun onStopTrackingTouch(slider: RangeSeekBar) {
        listening = true
        restartHideTimer()
    }

    /**
     * Matches the bar by id to the holder at the same index in enabledStreams. Only moves with
     * fromUser set act: the bar's stream becomes current and its step value is converted back to a
     * raw volume, so 7.0 with step 10 gives 70, and toInt truncates fractions. The bar is not
     * moved again, because it already shows the value.
     */
    override fun onRangeChanged(view: RangeSeekBar, value: Float, fromUser: Boolean) {
        val id = view.id
        if (id == binding.volumeBar1.id) {
            val holder = getHolderAt(0)
            if (holder != null && fromUser) {
                currentStream = holder.streamType
                setStreamVolumeSafe(
                    this,
                    (value * getVolumeStep(currentStream)).toInt(),
                    holder.streamType,
                    updateSeekBar = false
                )
            }
        } else if (id == binding.volumeBar2.id) {
            val holder = getHolderAt(1)
            if (holder != null && fromUser) {
                currentStream = holder.streamType
                setStreamVolumeSafe(
                    this,
                    (value * getVolumeStep(currentStream)).toInt(),
                    holder.streamType,
                    updateSeekBar = false
                )
            }

        } else if (id == binding.volumeBar3.id) {
            val holder = getHolderAt(2)
            if (holder != null && fromUser) {
                currentStream = holder.streamType
                setStreamVolumeSafe(
                    this,
                    (value * getVolumeStep(currentStream)).toInt(),
                    holder.streamType,
                    updateSeekBar = false
                )
            }

        } else if (id == binding.volumeBar4.id) {
            val holder = getHolderAt(3)
            if (holder != null && fromUser) {
                currentStream = holder.streamType
                setStreamVolumeSafe(
                    this,
                    (value * getVolumeStep(currentStream)).toInt(),
                    holder.streamType,
                    updateSeekBar = false
                )
            }

        } else if (id == binding.volumeBar5.id) {
            val holder = getHolderAt(4)
            if (holder != null && fromUser) {
                currentStream = holder.streamType
                setStreamVolumeSafe(
                    this,
                    (value * getVolumeStep(currentStream)).toInt(),
                    holder.streamType,
                    updateSeekBar = false
                )
            }

        }

    }

    private fun getVolumeStep(stream: Int): Int {
        // Streams whose range is a multiple of the base get a coarser step
        val max = audioManager.getStreamMaxVolume(stream)
        val min =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) audioManager.getStreamMinVolume(stream)
            else 0
        // For example, max 150 and min 0 pass both modulo checks, and 15 is greater than 5, so the
        // step is 10. Max 15 gives 1, and max 50 gives 5, which is not above 5, so also 1.
        return if (max % volumeStepBase == 0 && min % volumeStepBase == 0 && (max / volumeStepBase) > volumeStepThreshold)
            volumeStepBase
        else 1
    }

    /**
     * Returns the stream's position in enabledStreams, or -1 when it is not picked. Unknown stream
     * numbers count as music.
     */
    private fun indexOfStream(stream: Int): Int {
        val type = when (stream) {
            AudioManager.STREAM_VOICE_CALL -> StreamType.VOICE_CALL
            AudioManager.STREAM_ALARM -> StreamType.ALARM
            AudioManager.STREAM_NOTIFICATION -> StreamType.NOTIFICATION
            AudioManager.STREAM_RING -> StreamType.RINGER
            AudioManager.STREAM_MUSIC -> StreamType.MUSIC
            else -> StreamType.MUSIC
        }
        return enabledStreams.indexOf(type)
    }

    private fun getViewAt(i: Int): SeekBarViews? {
        // Returns null for -1 or any index past the bars in volumeViews.
        return if (i in 0 until volumeViews.size) volumeViews[i] else null
    }

    private fun getHolderAt(i: Int): VolumeObserverHolder? {
        // Returns null when no stream is picked at that index; otherwise it returns the cached or
        // newly created holder.
        val type = if (i in 0 until enabledStreams.size) enabledStreams[i] else null
        return type?.let { getOrCreateHolder(it) }
    }

    /**
     * On first request, builds a holder that pairs the type with its controller and AudioManager
     * stream constant, then caches it. Each type therefore has at most one holder for the panel's
     * lifetime.
     */
    private fun getOrCreateHolder(type: StreamType): VolumeObserverHolder {
        var holder = streamHolders[type]
        if (holder == null) {
            AppHelper.getDrawableId(
                context,
                "${iconStyle?.iconName}_${AppHelper.getSoundTypeName(context, type.name)}"
            )

            when (type) {
                StreamType.ALARM -> holder =
                    VolumeObserverHolder(alarmController, AudioManager.STREAM_ALARM)

                StreamType.NOTIFICATION -> holder =
                    VolumeObserverHolder(
                        notificationController,
                        AudioManager.STREAM_NOTIFICATION
                    )

                StreamType.MUSIC -> holder =
                    VolumeObserverHolder(defaultController, AudioManager.STREAM_MUSIC)

                StreamType.VOICE_CALL -> holder =
                    VolumeObserverHolder(voiceCallController, AudioManager.STREAM_VOICE_CALL)

                StreamType.RINGER -> holder =
                    VolumeObserverHolder(ringerController, AudioManager.STREAM_RING)

                else -> holder = VolumeObserverHolder(defaultController, AudioManager.STREAM_MUSIC)
            }

            streamHolders.put(type, holder)
        }
        return holder
    }

    /**
     * Returns to the one-bar view: the current stream goes back to the default, the first bar is
     * refreshed from AudioManager, and groups 2 to 5 are hidden. Group 1's visibility is not
     * changed here.
     */
    private fun collapse() {
        currentStream = defaultStream
        isExpanded = false
        // Update seekBars to match their streams.
        if (enabledStreams.isNotEmpty()) {
            updateSeekBarRange(getOrCreateHolder(enabledStreams[0]).streamType)
        }
        updateExpandIcon()
        binding.volumeGroup2.visibility = View.GONE
        binding.volumeGroup3.visibility = View.GONE
        binding.volumeGroup4.visibility = View.GONE
        binding.volumeGroup5.visibility = View.GONE
    }

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Records the panel's screen position after every layout; showPanel registers this
        // listener.
        if (rootView != null) rootView!!.getLocationOnScreen(windowLocation)
    }

    /**
     * Updates the current screen size before the panel is shown.
     */
    fun updateScreenSize() {
        // We get the display size

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On R and later, the current window metrics bounds give the size. Earlier versions
            // use the real display size, which includes system bars.
            val bounds = windowManager.currentWindowMetrics.bounds
            screenSize.set(bounds.width(), bounds.height())
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getRealSize(screenSize)
        }
    }

    /**
     * The mode card cycles through ringerModes. The expand icon toggles between one bar and all
     * enabled bars. Both restart the hide timer.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.card_mode_switch -> {
                val index = ringerModes.indexOf(audioManager.ringerMode)
                // For example, with normal, vibrate and silent and the current mode vibrate at
                // index 1, the next mode is silent; from silent it wraps to index 0. A mode not in
                // the list starts from index 0.
                val nextIndex = (if (index > -1) index + 1 else 0) % ringerModes.size
                val mode = ringerModes[nextIndex]
                try {
                    audioManager.setRingerMode(mode)
                } catch (ex: Exception) {
                    // Failures are printed, logged and shown as a toast. The next click cycles
                    // from whatever mode is actually set.
                    ex.printStackTrace()
                    AppLog.e("setNewRingerMode", "error")
                    toastHelper.showTitledToast("setNewRingerMode", "error")
                }
                restartHideTimer()
            }

            R.id.iv_expand -> {
                if (isExpanded) collapse()
                else {
                    isExpanded = true
                    updateExpandIcon()

                    // Refreshes every enabled bar's range and value before the bars become
                    // visible.
                    for (stream in enabledStreams) {
                        updateSeekBarRange(getOrCreateHolder(stream).streamType)
                    }
                    var i = 0
                    val n = volumeViews.size
                    // Shows the groups that have an enabled stream and hides the rest. With three
                    // picked streams, groups 1 to 3 show and groups 4 and 5 stay hidden.
                    while (i < n) {
                        volumeViews[i].group
                            .visibility = if ((i in 0..<enabledStreams.size)) View.VISIBLE
                        else View.GONE
                        i++
                    }
                }
                restartHideTimer()
            }
        }
    }
}
