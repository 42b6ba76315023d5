/*
 * Runs an accessibility service that owns a floating volume panel drawn through the window
 * manager. onCreate builds the panel, and onServiceConnected loads the preference store and marks
 * the service as running. onKeyEvent then sends volume key presses to the panel while interception
 * is enabled. onConfigurationChanged keeps the panel on screen after rotation, and onDestroy
 * detaches it and stops its receiver, preference listener and volume controllers.
 */
package com.evvivio.volumepanel.service

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.view.KeyEvent
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.ui.main.MainActivity
import com.evvivio.volumepanel.utils.ExpandVolumePanel
import app.prefs.PrefsStore

class RGBAccessibilityService : AccessibilityService() {

    companion object {
        val serviceClassName: String = RGBAccessibilityService::class.java.name
    }

    /**
     * Stays null until onServiceConnected, so before then onKeyEvent treats interception as
     * disabled and onDestroy writes nothing.
     */
    var prefs: PrefsStore? = null
    var windowManager: WindowManager? = null
    var volumePanel: ExpandVolumePanel? = null


    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
    }

    override fun onInterrupt() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        volumePanel?.apply {
            val panel = rootView
            if (panel !== null) {
                updateScreenSize()
                val layoutParams = panel.layoutParams
                if (layoutParams is WindowManager.LayoutParams) {
                    when (newConfig.orientation) {
                        Configuration.ORIENTATION_PORTRAIT -> {
                            // Portrait makes the screen narrower, so a panel whose x now lies past
                            // the width is animated back to the edge.
                            if (layoutParams.x > screenSize.x) {
                                animateToEdge(panel, screenSize.x, 0)
                            }
                        }

                        Configuration.ORIENTATION_LANDSCAPE -> {
                            // Example: a screen height of 1080, a panel height of 300, a
                            // navigation bar of 100 and a y of 800 give 1200, so y becomes 1080 -
                            // 400 = 680 and the bottom rests just above the bar.
                            if (layoutParams.y + panel.height + toastHelper.getNavigationBarHeight() > screenSize.y) {
                                // Reposition if bottom is offscreen
                                layoutParams.y = screenSize.y - (panel.height + toastHelper.getNavigationBarHeight())
                                updateWindow(panel, layoutParams)
                            }
                            // An x of 0 is left alone; any other x inside the width is animated to
                            // the edge.
                            if (layoutParams.x != 0 && layoutParams.x < screenSize.x) {
                                animateToEdge(panel, screenSize.x, 0)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The class-based getSystemService overload exists only from API 23, so older versions
        // look the service up by name; the panel is built only if a window manager came back.
        windowManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getSystemService(WindowManager::class.java)
        } else {
            getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        }
        windowManager?.apply {
            volumePanel = ExpandVolumePanel(this@RGBAccessibilityService, this)
        }
    }

    override fun onDestroy() {
        prefs?.putBoolean(serviceClassName, false)

        volumePanel?.apply {
            // removeView is called only while the panel is attached, because removing a view the
            // window manager does not hold throws.
            if (rootView?.parent !== null) {
                windowManager.removeView(rootView)
            }
            context.unregisterReceiver(ringerReceiver)
            PrefsStore.getInstance(context).listeners.remove(this)
            defaultController.stopObserving()
            ringerController.stopObserving()
            alarmController.stopObserving()
            voiceCallController.stopObserving()
            notificationController.stopObserving()
        }
        super.onDestroy()
    }

    override fun onKeyEvent(event: KeyEvent?): Boolean {
        val enabled = prefs?.getBoolean("key_volume_maker_enable", false)?:false
        // Only mute, down and up are taken, and only when the stored flag is true. Down and up
        // return true, which consumes the event so the system does not act on the key itself.
        return if (enabled && event != null && (event.keyCode == KeyEvent.KEYCODE_VOLUME_MUTE || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    volumePanel?.onKeyEvent(event)
                    true
                }
                KeyEvent.ACTION_UP -> {
                    volumePanel?.onKeyEvent(event)
                    true
                }
                else -> super.onKeyEvent(event)
            }
        } else {
            super.onKeyEvent(event)
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()

        prefs = PrefsStore.getInstance(this)

        prefs?.putBoolean("key_volume_maker_enable", true)

        // Whatever value was stored before, the running flag ends up true after the write that
        // follows.
        prefs?.getBoolean(serviceClassName, false)?.run {
            if (this) {
                prefs?.putBoolean(serviceClassName, false)
            }
        }

        prefs?.putBoolean(serviceClassName, true)

        // This is a one-shot request: the flag is cleared afterwards, so later reconnects skip
        // this block. Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, and a
        // failed start is only printed, so the panel is still shown.
        if (App.openMainOnServiceConnected) {
            try {
                startActivity(Intent(this, MainActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            volumePanel?.showPanel(KeyEvent.KEYCODE_UNKNOWN)
            App.openMainOnServiceConnected = false
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

}
