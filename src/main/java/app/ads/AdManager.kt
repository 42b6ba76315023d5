package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import com.google.firebase.analytics.FirebaseAnalytics
import com.evvivio.volumepanel.App
import com.evvivio.volumepanel.R
import app.security.AppLog
import app.prefs.PrefsStore
import j5.l_2
import q4.f0_2
import q4.m_2
import q4.n3_2
import q4.v2_2
import q4.w2_2
import app.ads2.d00
import app.ads2.s20
import app.ads2.x80
import java.util.Calendar
import java.util.Date
import kotlin.math.pow

/**
 * Holds at most one interstitial, app-open and rewarded ad. Each load or show failure schedules a
 * retry on the main looper with its own doubling delay.
 */
class AdManager(@JvmField val mActivity: Activity) {
    @JvmField
    var nativeReady = false
    @JvmField
    val preferences: PrefsStore = PrefsStore.getInstance(mActivity)
    @JvmField
    var listeners = ArrayList<FullScreenAdListener>()
    @JvmField
    var interstitialAd: t4.a_2? = null
    @JvmField
    var appOpenAd: l4.a_2? = null
    @JvmField
    var openAppListener: FullScreenAdListener? = null

    @JvmField
    val retryMultiplier = 2
    @JvmField
    val baseDelay = 2000 // 2 seconds in milliseconds
    /**
     * Each format keeps its own delay, so failures of one never slow the others.
     */
    @JvmField
    var interstitialDelay = baseDelay
    @JvmField
    var rewardedDelay = baseDelay
    @JvmField
    var openAppDelay = baseDelay
    /**
     * 2000 * 2^5 = 64000.0 ms. Delays run 2000, 4000 and so on up to 64000. Once a delay reaches
     * 128000, loadInterstitial and loadRewardedAd return at once until it is reset to baseDelay.
     */
    @JvmField
    val maxInterstitialDelay = baseDelay * 2.0.pow(5.0)

    interface AdEventListener {
        fun onAdShown(format: AdFormat?)
    }

    interface FullScreenAdListener : AdEventListener {
        fun onAdDismissed(format: AdFormat?)
        fun onAdFailedToShow(format: AdFormat?, error: j4.a_2?)
        fun onAdReady(format: AdFormat?)
    }

    interface NativeAdListener : AdEventListener {
        fun onNativeAdLoaded(nativeAd: r5.r20?)
        fun onAdLoadFailed(error: j4.i_2?)
    }

    enum class AdFormat {
        FULL, NATIVE, REWARDED, OPEN_APP, OUR_APP
    }

    /**
     * Only interstitial and app-open ads start here; rewarded and native loads go through the
     * companion functions.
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
    val interstitialCallback: t4.b_2 = object : t4.b_2() {
        override fun b(loadAdError: j4.i_2) {
            interstitialAd = null
            // Posts with the current delay, then doubles it, so retries follow after 2000, 4000,
            // 8000 ms and so on.
            Handler(Looper.getMainLooper()).postDelayed({ loadInterstitial() }, interstitialDelay.toLong())
            interstitialDelay *= retryMultiplier
        }

        override fun c(ad: t4.a_2) {
            // A successful load restarts the backoff.
            interstitialDelay = baseDelay
            interstitialAd = ad
            ad.e(InterstitialPaidListener(this@AdManager))
            interstitialAd?.c(fullScreenCallback)
        }
    }

    @JvmField
    val fullScreenCallback: androidx.fragment.app.q_2 = object : androidx.fragment.app.q_2() {
        override fun l() {
            interstitialAd = null
            listeners.forEach { it.onAdDismissed(AdFormat.FULL) }
            // Records under "key_time_showed_ads" when a full-screen ad was last dismissed.
            preferences.editor.putLong("key_time_showed_ads", Calendar.getInstance().timeInMillis).apply()
            interstitialDelay = baseDelay
            // The delay was just reset, so the next interstitial loads 2000 ms after dismissal.
            Handler(Looper.getMainLooper()).postDelayed({ loadInterstitial() }, interstitialDelay.toLong())
        }

        override fun m(adError: j4.a_2) {
            interstitialAd = null
            listeners.forEach { it.onAdFailedToShow(AdFormat.FULL, adError) }
            Handler(Looper.getMainLooper()).postDelayed({ loadInterstitial() }, interstitialDelay.toLong())
            interstitialDelay *= retryMultiplier
        }

        override fun n() {
            interstitialDelay = baseDelay
        }
    }

    @JvmField
    var rewardedAd: a5.a_2? = null

    @JvmField
    val rewardedLoadCallback: a5.b_2 = object : a5.b_2() {
        override fun b(loadAdError: j4.i_2) {
            rewardedAd = null
            // Rewarded retries double rewardedDelay and stop at the same 64000 ms cap as
            // interstitials.
            Handler(Looper.getMainLooper()).postDelayed({ loadRewardedAd(this@AdManager) }, rewardedDelay.toLong())
            rewardedDelay *= retryMultiplier
        }

        override fun c(rewardedAd: a5.a_2) {
            this@AdManager.rewardedAd = rewardedAd
            rewardedAd.d { adValue -> logAdRevenue(adValue, AdFormat.REWARDED.name) }
            this@AdManager.rewardedAd?.c(rewardedCallback)
        }
    }

    @JvmField
    val rewardedCallback: androidx.fragment.app.q_2 = object : androidx.fragment.app.q_2() {
        override fun l() {
            rewardedAd = null
            rewardedDelay = baseDelay
            Handler(Looper.getMainLooper()).postDelayed({ loadRewardedAd(this@AdManager) }, interstitialDelay.toLong())
        }

        override fun m(adError: j4.a_2) {
            rewardedAd = null
            Handler(Looper.getMainLooper()).postDelayed({ loadRewardedAd(this@AdManager) }, rewardedDelay.toLong())
            rewardedDelay *= retryMultiplier
        }

        override fun n() {
            rewardedDelay = baseDelay
        }
    }

    fun loadInterstitial() {
        // Returns without scheduling anything, so no further retry is queued from here.
        if (interstitialDelay > maxInterstitialDelay) return

        t4.a_2.b(
            mActivity,
            fullScreenId,
            j4.e(j4.e.a_2()),
            interstitialCallback
        )
    }

    fun loadAppOpenAd() {

        val mAdRequest = j4.e(j4.e.a_2())

        l4.a_2.b(
            App.instance,
            openAppId,
            mAdRequest,
            appOpenLoadCallback)
    }

    @JvmField
    val appOpenLoadCallback: l4.a_2.a_3 = object : l4.a_2.a_3() {
        override fun b(loadAdError: j4.i_2) {

            AppLog.e("onAdFailedToLoad", loadAdError.a, loadAdError.b)
            Handler(Looper.getMainLooper()).postDelayed({ loadAppOpenAd() }, openAppDelay.toLong())
            openAppDelay*= retryMultiplier
        }
        override fun c(ad: l4.a_2) {
            AppLog.e("onAdLoaded")
            appOpenAd = ad
            ad.d(AppOpenPaidListener(this@AdManager))
            appOpenAd?.c(appOpenCallback)
            Date().time
        }
    }

    @JvmField
    val appOpenCallback: androidx.fragment.app.q_2 = object : androidx.fragment.app.q_2() {
        override fun l() {
            appOpenAd = null
            // Only the single openAppListener hears app-open events; the listeners list is not
            // notified.
            openAppListener?.onAdDismissed(AdFormat.OPEN_APP)
            //delay before loading the ad again
            Handler(Looper.getMainLooper()).postDelayed({
                loadAppOpenAd()
            }, openAppDelay.toLong()
            )
        }

        override fun m(adError: j4.a_2) {
            appOpenAd = null
            openAppListener?.onAdFailedToShow(AdFormat.OPEN_APP, adError)
            Handler(Looper.getMainLooper()).postDelayed({ loadAppOpenAd() }, openAppDelay.toLong())
            openAppDelay *= retryMultiplier
        }

        override fun n() {
            openAppDelay = baseDelay
        }
    }

    /**
     * Must stay below the ids and callbacks. Initializers run in source order, and loadAds reads
     * fullScreenId, openAppId and both load callbacks.
     */
    init {
        mActivity.getString(R.string.app_id)
        // While the companion flag is false nothing loads here, and a caller has to call loadAds
        // later.
        if (initialized) {
            loadAds()
        }
    }

    fun logAdShown(format: AdFormat, action: String) {
        val params = Bundle().apply {
            putString("Show", action)
        }
        // The event name is the format name, for example "FULL" or "NATIVE".
        FirebaseAnalytics.getInstance(mActivity).a(params, format.name)
    }

    /**
     * value.b is divided by 1,000,000, so 1500000 is logged as "1.5". Any exception is printed and
     * dropped, so a logging failure never escapes the paid callback.
     */
    fun logAdRevenue(value: j4.g_2, adFormat: String) {
        try {
            val loggedParams = Bundle().apply {
                putString("ad_format", adFormat)
                putString("current_code", value.a)
                putString("value", (value.b / 1000000f).toString())
            }
            FirebaseAnalytics.getInstance(mActivity).a(loggedParams, AdManager::class.java.simpleName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The Activity held by this manager stays reachable through this field until the field is
         * set back to null.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: AdManager? = null

        @JvmField
        var initialized = false

        @JvmStatic
        fun loadNativeAd(manager: AdManager, listener: NativeAdListener) {
            // When nativeReady is set, the listener gets onAdShown and no new request is made.
            if (manager.nativeReady) {
                listener.onAdShown(AdFormat.NATIVE)
            } else {
                val context = manager.mActivity
                val adUnitId = manager.nativeId
                l_2.i(context, "context cannot be null")
                val clientApi: m_2 = q4.o.f.b
                val adapterCreator = d00()
                val builder = q4.i_2(clientApi, context, adUnitId, adapterCreator).d(context, false) as f0_2
                val loadedListener = NativeAdLoadedListener(listener, manager, "Ad Place")
                // A RemoteException while attaching a listener is logged, and the loader is still
                // built without that listener.
                try {
                    builder.u2(s20(loadedListener))
                } catch (e: RemoteException) {
                    x80.h("Failed to add google native ad listener", e)
                }
                val adListener = NativeAdListenerAdapter(listener)
                try {
                    builder.k3(n3_2(adListener))
                } catch (e: RemoteException) {
                    x80.h("Failed to set AdListener.", e)
                }
                // If building fails, a loader over v2_2(w2_2()) is used instead so the request
                // below still runs.
                val adLoader: j4.d_2 = try {
                    j4.d_2(context, builder.b())
                } catch (e: RemoteException) {
                    x80.e("Failed to build AdLoader.", e)
                    j4.d_2(context, v2_2(w2_2()))
                }
                adLoader.a(j4.e(j4.e.a_2()))
            }
        }

        @JvmStatic
        fun loadRewardedAd(manager: AdManager) {
            // Same 64000 ms cap as loadInterstitial, but checked against rewardedDelay.
            if (manager.rewardedDelay  > manager.maxInterstitialDelay) return
            a5.a_2.b(
                manager.mActivity,
                manager.rewardedId,
                j4.e(j4.e.a_2()),
                manager.rewardedLoadCallback
            )
        }
    }
}
