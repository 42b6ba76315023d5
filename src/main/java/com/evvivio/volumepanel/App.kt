package com.evvivio.volumepanel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.remoteconfig.internal.a_2
import com.evvivio.volumepanel.admob.AppOpenManager
import com.stringcare.library.SC
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.volumepanel.VolumeSettings
import app.security.AppLog
import app.security.ResourceStrings

class App : Application() {
    /**
     * Set in the constructor so instance is usable in attachBaseContext, before onCreate runs.
     */
    init {
        instance = this
    }

    private var remoteConfig: e9.b_2? = null

    /**
     * Returns the activated "key_package_name" value, else the default-config value. With a config
     * present and neither value readable, it logs a warning and returns an empty string, not the
     * resource string.
     */
    fun getProjectPackageName(): String {
        var packageValue: String? = null
        val config = remoteConfig
        if (config != null) {
            // Activated configs first, then the defaults
            val handler = config.g
            val activeConfigs = f9.k_2.b(handler.c)
            val activeValue = if (activeConfigs != null) {
                try {
                    activeConfigs.b.getString("key_package_name")
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            if (activeValue != null) {
                handler.a(f9.k_2.b(handler.c), "key_package_name")
                packageValue = activeValue
            } else {
                val defaultConfigs = f9.k_2.b(handler.d)
                if (defaultConfigs != null) {
                    try {
                        packageValue = defaultConfigs.b.getString("key_package_name")
                    } catch (e: JSONException) {
                    }
                }
                if (packageValue == null) {
                    Log.w(
                        "FirebaseRemoteConfig",
                        String.format("No value of type '%s' exists for parameter key '%s'.", "String", "key_package_name")
                    )
                    packageValue = ""
                }
            }
        }
        // packageValue is only null here when remoteConfig is still null, so the resource string
        // applies only before onCreate has set it up.
        return packageValue ?: ResourceStrings.getString(R.string.project_package_name)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        l1.a_2.d(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppLog.isDebug = false

        // Only the post is timed. onCreate runs on the main thread, so the posted work runs after
        // it returns.
        val sTime = System.currentTimeMillis()
        Handler(Looper.getMainLooper()).post(androidx.activity.b_2(2, this))
        AppLog.log("App", System.currentTimeMillis() - sTime, "ms")
        // The context supplier is set before the registered SC.b initializers run.
        SC.a = { applicationContext }
        if (SC.b.isNotEmpty()) {
            for (initializer in SC.b) {
                initializer.a()
            }
        }
        VolumeSettings.instance = VolumeSettings(this)
        // Built before any activity exists so its lifecycle callbacks see the first
        // SplashActivity. No field holds it; the callback registration keeps it reachable.
        AppOpenManager(this)
        val remoteConfigDefaults = hashMapOf<String, Any>( // Remote Config Params
            "key_interval_show_ads" to 30L,
            "key_package_name" to ResourceStrings.getString(R.string.project_package_name),
        )
        val firebaseApp = w7.d_2.b()
        firebaseApp.a()
        remoteConfig = firebaseApp.d.a(e9.g_2::class.java).c()
        val remoteConfigSettings = e9.c_2(e9.c_2.a_2().apply {
            b = 3600
        })

        remoteConfig?.let { config ->
            d6.j_2.c(e9.a_2(config, remoteConfigSettings), config.b)
        }
        remoteConfig?.let { config ->
            // Defaults are stored as strings in the default configs cache
            val stringDefaults = HashMap<String, String>()
            // Every default becomes a string, e.g. 30L is stored as "30". Byte arrays are decoded
            // as UTF-8.
            for ((key, value) in remoteConfigDefaults) {
                if (value is ByteArray) {
                    stringDefaults[key] = String(value)
                } else {
                    stringDefaults[key] = value.toString()
                }
            }
            val defaultConfigs = try {
                f9.f_2(JSONObject(stringDefaults), f9.f_2.f, JSONArray(), JSONObject())
            } catch (e: JSONException) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
                d6.j_2.e(null)
                // Only this block is left on bad defaults; the fetch below still runs.
                return@let
            }
            config.e.c(defaultConfigs).o(n1.b_2())
        }
        remoteConfig?.let { config ->
            val fetchHandler = config.f
            // The interval falls back to a_2.i when nothing is stored under
            // minimum_fetch_interval_in_seconds.
            val minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", a_2.i)
            fetchHandler.e.b()
                .h(fetchHandler.c, f9.g_2(fetchHandler, minimumFetchInterval))
                .o(f4.w_2())
                .p(config.b, d8.a_2(config))
                ?.b(n1.b_2())
        }
    }
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: App

        var hasSplashShown: Boolean = false
        var isAdLoadingDisabled: Boolean = false
        /**
         * Set by AppOpenManager while an app-open ad is on screen and cleared when navigation
         * leaves the splash.
         */
        var isAppOpenAdShowing: Boolean = false
    }
}
