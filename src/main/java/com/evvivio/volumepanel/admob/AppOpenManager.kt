/*
 * Shows the app-open ad while the splash screen is being created, then moves the splash screen on
 * once the ad is shown, fails, is dismissed or is absent. When a SplashActivity is created, it
 * keeps that activity, reuses or creates the shared AdManager and registers itself as the open-app
 * listener. Every ad callback then goes through goToMainScreen. The splash reference and the
 * resumed flag are cleared on destroy and pause, so callbacks that arrive after the splash is gone
 * do nothing.
 */
package com.evvivio.volumepanel.admob

import app.ads.AdManager
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.ui.flash.SplashActivity
import com.google.android.gms.ads.AdError

@Suppress("DEPRECATION")
class AppOpenManager(application: App):
    LifecycleObserver,
    Application.ActivityLifecycleCallbacks,
    AdManager.FullScreenAdListener {

    /**
     * Set when the splash activity is created and cleared when it is paused or destroyed.
     */
    private var isSplashResumed: Boolean = false
    private var adManager: AdManager? = null
    private var splashActivity: SplashActivity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    // -- Ad listeners --
    override fun onAdReady(type: AdManager.AdFormat) {
        goToMainScreen()
    }

    override fun onAdFailedToShow(type: AdManager.AdFormat, error: AdError) {
        goToMainScreen()
    }

    override fun onAdShown(type: AdManager.AdFormat) {
        goToMainScreen()
    }

    override fun onAdDismissed(type: AdManager.AdFormat) {
        goToMainScreen()
    }

    /**
     * Does nothing when no splash activity is held. Otherwise it clears the showing flag before
     * navigating.
     */
    fun goToMainScreen() {
        splashActivity?.let {
            App.isAppOpenAdShowing = false
            it.navigateToNextScreen()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (activity) {
            is SplashActivity -> {
                isSplashResumed = true
                this.splashActivity = activity
                // The AdManager singleton is created from the first splash activity and reused
                // afterwards. This manager binds itself as the listener only once.
                if (adManager == null) {
                    if (AdManager.instance == null) {
                        AdManager.instance = AdManager(activity)
                    }
                    adManager = AdManager.instance?.apply {
                        openAppListener = this@AppOpenManager
                    }
                }
                splashActivity?.let {
                    // Always true at this point, since it was set at the top of this branch.
                    if (isSplashResumed) {
                        App.hasSplashShown = true
                        val manager = adManager
                        if (manager?.appOpenAd != null) {
                            // If a show is already flagged, no new ad is shown: onAdShown
                            // navigates and the flag ends false. Otherwise the ad is shown on the
                            // AdManager's activity, and the flag stays true until a callback
                            // reaches goToMainScreen.
                            App.isAppOpenAdShowing = if (App.isAppOpenAdShowing) {
                                manager.openAppListener?.onAdShown(AdManager.AdFormat.OPEN_APP)
                                false
                            } else {
                                val ad = manager.appOpenAd
                                if (ad != null) {
                                    ad.show(manager.mActivity)
                                    manager.logAdShown(AdManager.AdFormat.OPEN_APP, "AppOpenManager_onStartAds")
                                    true
                                } else {
                                    // appOpenAd is read a second time. If it has become null,
                                    // dismissal is reported so that navigation still happens.
                                    manager.openAppListener?.onAdDismissed(AdManager.AdFormat.OPEN_APP)
                                    false
                                }
                            }
                        } else {
                            goToMainScreen()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (activity) {
            is SplashActivity -> {

            }
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {
        when (activity) {
            is SplashActivity -> {
                isSplashResumed = false
                splashActivity = null
            }

        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        when (activity) {
            is SplashActivity -> isSplashResumed = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
