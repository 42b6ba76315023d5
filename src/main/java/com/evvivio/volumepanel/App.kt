/*
 * Application subclass that publishes itself through a static instance and, at process start, sets
 * up the ad SDK, string protection, volume settings, the app-open ad manager and Firebase Remote
 * Config. onCreate creates the Remote Config client, applies a one-hour minimum fetch interval and
 * in-code defaults, then starts a fetch-and-activate. getProjectPackageName reads the package-name
 * key from that client. The companion flags are process-wide state that the app-open ad flow reads
 * and writes.
 */
package com.evvivio.volumepanel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.android.gms.ads.MobileAds
import com.evvivio.volumepanel.admob.AppOpenManager
import com.stringcare.library.SC
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.volumepanel.VolumeSettings
import app.util.AppLog
import app.util.ResourceStrings

class App : Application() {
    init {
        instance = this
    }

    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Falls back to the string resource only while remoteConfig is still null, that is, before
     * onCreate has assigned it. After that, the non-null result of getString is returned as is.
     */
    fun getProjectPackageName(): String {
        var packageValue: String? = null
        val config = remoteConfig
        if (config != null) {
            packageValue = config.getString("key_package_name")
        }
        return packageValue ?: ResourceStrings.getString(R.string.project_package_name)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        androidx.multidex.MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppLog.isDebug = false

        val sTime = System.currentTimeMillis()
        // Initialization is posted to the main looper, so the logged duration measures only the
        // post and not the SDK start.
        Handler(Looper.getMainLooper()).post { MobileAds.initialize(this) }
        AppLog.log("App", System.currentTimeMillis() - sTime, "ms")
        // StringCare gets the context supplier.
        SC.init { applicationContext }
        VolumeSettings.instance = VolumeSettings(this)
        // The instance is not kept here. Its constructor registers it for activity and process
        // lifecycle callbacks, which keeps it reachable.
        AppOpenManager(this)
        val remoteConfigDefaults = hashMapOf<String, Any>( // Remote Config Params
            "key_interval_show_ads" to 30L,
            "key_package_name" to ResourceStrings.getString(R.string.project_package_name),
        )
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder().apply {
            // A fetch requested within 3600 seconds of the last successful one is served from the
            // cached values.
            setMinimumFetchIntervalInSeconds(3600)
        }.build()

        remoteConfig?.let { config ->
            config.setConfigSettingsAsync(remoteConfigSettings)
        }
        remoteConfig?.let { config ->
            // Every default is stored as a string, e.g. 30L is stored as "30".
            config.setDefaultsAsync(remoteConfigDefaults)
        }
        remoteConfig?.fetchAndActivate()
    }
    /**
     * instance is set both in the constructor and in onCreate. Because it is lateinit, reading it
     * before the App object exists throws.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App

        // Kotlin callers also read it as getInstance()
        @JvmName("appInstance")
        fun getInstance(): App = instance

        var hasSplashShown: Boolean = false
        var openMainOnServiceConnected: Boolean = false
        var isAppOpenAdShowing: Boolean = false
    }
}
