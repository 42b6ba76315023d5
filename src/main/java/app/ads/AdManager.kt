/*
 * Loads and shows AdMob interstitial, app-open, rewarded and native ads for one activity, and logs
 * shown events and paid revenue to Firebase Analytics. Each full-screen format follows the same
 * loop. A load callback stores the ad and attaches a content callback. That content callback
 * clears the stored ad on dismiss or show failure and posts a reload to the main looper. Failed
 * loads and failed shows double the format's retry delay from 2000 ms, and a shown or dismissed ad
 * sets it back. One shared instance lives in the companion object, and construction starts loading
 * only when the companion flag initialized is already true.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import app.util.AppLog
import app.prefs.PrefsStore
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Calendar
import kotlin.math.pow

class AdManager(@JvmField val mActivity: Activity) {
    @JvmField
    var isNativeReady = false
    @JvmField
    var adsDisabled = false
    @JvmField
    val preferences: PrefsStore = PrefsStore.getInstance(mActivity)
    @JvmField
    var listeners = ArrayList<FullScreenAdListener>()
    @JvmField
    var interstitialAd: InterstitialAd? = null
    @JvmField
    var appOpenAd: AppOpenAd? = null
    /**
     * The single receiver of app-open dismiss and show-failure events; while null, those events
     * reach no one.
     */
    @JvmField
    var openAppListener: FullScreenAdListener? = null

    @JvmField
    val retryMultiplier = 2
    @JvmField
    val baseDelay = 2000 // 2 seconds in milliseconds
    /**
     * Wait before the next interstitial reload. Each failure posts a reload using the current
     * value and only then doubles it.
     */
    @JvmField
    var interstitialDelay = baseDelay
    @JvmField
    var rewardedDelay = baseDelay
    @JvmField
    var openAppDelay = baseDelay
    /**
     * 2000 * 2^5 = 64000.0 ms. Interstitial and rewarded loads stop once their delay exceeds this.
     * Waits run 2000, 4000, 8000, 16000, 32000 and 64000; the doubling after the sixth straight
     * failure gives 128000, so the seventh load is skipped. loadAppOpenAd has no such check.
     */
    @JvmField
    val maxInterstitialDelay = baseDelay * 2.0.pow(5.0)

    interface AdEventListener {
        fun onAdShown(format: AdFormat)
    }

    interface FullScreenAdListener : AdEventListener {
        fun onAdDismissed(format: AdFormat)
        fun onAdFailedToShow(format: AdFormat, error: AdError)
        fun onAdReady(format: AdFormat)
    }

    interface NativeAdListener : AdEventListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
        fun onAdLoadFailed(error: LoadAdError)
    }

    enum class AdFormat {
        FULL, NATIVE, REWARDED, OPEN_APP, OUR_APP
    }

    /**
     * Both loads return before any ad arrives, so the logged time covers only starting the
     * requests, not receiving ads.
     */
    fun loadAds() {
        val startTime = System.currentTimeMillis()
        loadInterstitial()
        loadAppOpenAd()
        val elapsedTime = System.currentTimeMillis() - startTime
        AppLog.e("after load", elapsedTime, "ms")
    }

    @JvmField
    val nativeId: String = mActivity.getString(R.string.native_id)
    @JvmField
    val rewardedId: String = mActivity.getString(R.string.rewarded_id)
    @JvmField
    val fullScreenId: String = mActivity.getString(R.string.full_screen_id)
    @JvmField
    val openAppId: String = mActivity.getString(R.string.open_app_id)

    @JvmField
    val interstitialCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            interstitialAd = null
            // The reload waits the current delay and the doubling comes after, so the first
            // failure retries after 2000 ms and leaves 4000 ms for the next one.
            Handler(Looper.getMainLooper()).postDelayed({ loadInterstitial() }, interstitialDelay.toLong())
            interstitialDelay *= retryMultiplier
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            // A success resets the backoff, so a later failure starts again from 2000 ms.
            interstitialDelay = baseDelay
            interstitialAd = ad
            ad.setOnPaidEventListener(InterstitialPaidListener(this@AdManager))
            // Attaching the content callback here lets dismissal clear the ad and schedule the
            // next load.
            interstitialAd?.setFullScreenContentCallback(fullScreenCallback)
        }
    }

    @JvmField
    val fullScreenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            interstitialAd = null
            listeners.forEach { it.onAdDismissed(AdFormat.FULL) }
            // Stores the dismissal time in epoch milliseconds under key_time_showed_ads, after the
            // listeners have been told.
            preferences.editor.putLong("key_time_showed_ads", Calendar.getInstance().timeInMillis).apply()
            interstitialDelay = baseDelay
            // The delay was just reset, so the next interstitial is requested 2000 ms after
            // dismissal.
            Handler(Looper.getMainLooper()).postDelayed({ loadInterstitial() }, interstitialDelay.toLong())
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            interstitialAd = null
            listeners.forEach { it.onAdFailedToShow(AdFormat.FULL, adError) }
            Handler(Looper.getMainLooper()).postDelayed({ loadInterstitial() }, interstitialDelay.toLong())
            interstitialDelay *= retryMultiplier
        }

        override fun onAdShowedFullScreenContent() {
            interstitialDelay = baseDelay
        }
    }

    @JvmField
    var rewardedAd: RewardedAd? = null

    @JvmField
    val rewardedLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            rewardedAd = null
            Handler(Looper.getMainLooper()).postDelayed({ loadRewardedAd(this@AdManager) }, rewardedDelay.toLong())
            rewardedDelay *= retryMultiplier
        }

        // rewardedDelay is not reset here; it returns to baseDelay only when a rewarded ad is
        // shown or dismissed.
        override fun onAdLoaded(rewardedAd: RewardedAd) {
            this@AdManager.rewardedAd = rewardedAd
            // Revenue is logged directly with the label REWARDED instead of through a separate
            // paid-listener class.
            rewardedAd.setOnPaidEventListener { adValue -> logAdRevenue(adValue, AdFormat.REWARDED.name) }
            this@AdManager.rewardedAd?.setFullScreenContentCallback(rewardedCallback)
        }
    }

    @JvmField
    val rewardedCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        // No listener hears about rewarded dismiss or show failure; only the stored ad and the
        // delay change.
        override fun onAdDismissedFullScreenContent() {
            rewardedAd = null
            rewardedDelay = baseDelay
            Handler(Looper.getMainLooper()).postDelayed({ loadRewardedAd(this@AdManager) }, rewardedDelay.toLong())
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            rewardedAd = null
            Handler(Looper.getMainLooper()).postDelayed({ loadRewardedAd(this@AdManager) }, rewardedDelay.toLong())
            rewardedDelay *= retryMultiplier
        }

        override fun onAdShowedFullScreenContent() {
            rewardedDelay = baseDelay
        }
    }

    /**
     * Called from loadAds and from the posted reloads. Once backoff passes the cap it returns
     * without a request and no callback fires, so retries end unless something calls this or
     * loadAds again.
     */
    fun loadInterstitial() {
        if (interstitialDelay > maxInterstitialDelay) return

        InterstitialAd.load(
            mActivity,
            fullScreenId,
            AdRequest.Builder().build(),
            interstitialCallback
        )
    }

    fun loadAppOpenAd() {

        val mAdRequest = AdRequest.Builder().build()

        // Loads with the application object from App.instance rather than the activity the other
        // formats use.
        AppOpenAd.load(
            App.instance,
            openAppId,
            mAdRequest,
            appOpenLoadCallback)
    }

    @JvmField
    val appOpenLoadCallback: AppOpenAd.AppOpenAdLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {

            AppLog.e("onAdFailedToLoad", loadAdError.code, loadAdError.message)
            // Uses the same post-then-double pattern as the interstitial, but with no cap check in
            // loadAppOpenAd, so retries keep going with ever longer waits.
            Handler(Looper.getMainLooper()).postDelayed({ loadAppOpenAd() }, openAppDelay.toLong())
            openAppDelay*= retryMultiplier
        }
        override fun onAdLoaded(ad: AppOpenAd) {
            AppLog.e("onAdLoaded")
            appOpenAd = ad
            ad.setOnPaidEventListener(AppOpenPaidListener(this@AdManager))
            appOpenAd?.setFullScreenContentCallback(appOpenCallback)
        }
    }

    @JvmField
    val appOpenCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // openAppDelay is not reset on dismiss. onAdShowedFullScreenContent has normally
            // already set it to baseDelay, so the reload usually waits 2000 ms.
            appOpenAd = null
            openAppListener?.onAdDismissed(AdFormat.OPEN_APP)
            //delay before loading the ad again
            Handler(Looper.getMainLooper()).postDelayed({
                loadAppOpenAd()
            }, openAppDelay.toLong()
            )
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            appOpenAd = null
            openAppListener?.onAdFailedToShow(AdFormat.OPEN_APP, adError)
            Handler(Looper.getMainLooper()).postDelayed({ loadAppOpenAd() }, openAppDelay.toLong())
            openAppDelay *= retryMultiplier
        }

        override fun onAdShowedFullScreenContent() {
            openAppDelay = baseDelay
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in source order. This block must stay
     * below the ad unit ids and callbacks that loadAds uses; placed higher, loadAds would see them
     * still null.
     */
    init {
        mActivity.getString(R.string.app_id)
        if (initialized) {
            loadAds()
        }
    }

    /**
     * Logs an event named after the format, such as FULL, with the caller's action string under
     * the parameter Show.
     */
    fun logAdShown(format: AdFormat, action: String) {
        val params = Bundle().apply {
            putString("Show", action)
        }
        FirebaseAnalytics.getInstance(mActivity).logEvent(format.name, params)
    }

    /**
     * valueMicros is divided by 1,000,000, so 1500000 is logged as "1.5". Any exception is printed and
     * dropped, so a logging failure never escapes the paid callback.
     */
    fun logAdRevenue(value: AdValue, adFormat: String) {
        try {
            val loggedParams = Bundle().apply {
                putString("ad_format", adFormat)
                putString("current_code", value.currencyCode)
                putString("value", (value.valueMicros / 1000000f).toString())
            }
            // Every revenue event has the same name, the class's simple name AdManager, and is
            // told apart by the ad_format parameter.
            FirebaseAnalytics.getInstance(mActivity).logEvent(AdManager::class.java.simpleName, loggedParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: AdManager? = null

        @JvmField
        var initialized = false

        /**
         * Only the first call's activity is used. Later calls return the stored manager, which
         * keeps referring to that first activity.
         */
        @JvmStatic
        fun getInstance(activity: Activity): AdManager {
            if (instance == null) instance = AdManager(activity)
            return instance!!
        }

        /**
         * Builds a new AdLoader on each call unless native is already marked ready. Load failures
         * reach the listener's onAdLoadFailed through NativeAdListenerAdapter.
         */
        @JvmStatic
        fun loadNativeAd(manager: AdManager, listener: NativeAdListener) {
            if (manager.isNativeReady) {
                listener.onAdShown(AdFormat.NATIVE)
            } else {
                val context = manager.mActivity
                val adUnitId = manager.nativeId
                val builder = AdLoader.Builder(context, adUnitId)
                val loadedListener = NativeAdLoadedListener(listener, manager, "Ad Place")
                try {
                    builder.forNativeAd(loadedListener)
                } catch (e: RemoteException) {
                    Log.w("Ads", "Failed to add google native ad listener", e)
                }
                val adListener = NativeAdListenerAdapter(listener)
                try {
                    builder.withAdListener(adListener)
                } catch (e: RemoteException) {
                    Log.w("Ads", "Failed to set AdListener.", e)
                }
                val adLoader: AdLoader = builder.build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }

        @JvmStatic
        fun loadRewardedAd(manager: AdManager) {
            // Rewarded retries stop past the same 64000 ms cap that interstitials use.
            if (manager.rewardedDelay  > manager.maxInterstitialDelay) return
            RewardedAd.load(
                manager.mActivity,
                manager.rewardedId,
                AdRequest.Builder().build(),
                manager.rewardedLoadCallback
            )
        }
    }
}
