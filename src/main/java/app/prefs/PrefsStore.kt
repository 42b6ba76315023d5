/*
 * Wraps the app's private shared preferences in typed getters and setters, and passes change
 * notifications on to registered listeners. The store is obtained through the companion as a
 * lazily created single instance. Construction registers the store with the preferences, so each
 * change reaches every listener added through addListener. Writes go through apply, which saves to
 * disk asynchronously.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PrefsStore(context: Context) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The file is named after the package, and MODE_PRIVATE keeps it private to the app.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * One editor is reused for all writes, and each put applies at once.
     */
    val editor: SharedPreferences.Editor = prefs.edit()
    val listeners: ArrayList<OnPrefChangedListener>

    fun addListener(listener: OnPrefChangedListener) {
        // Duplicate listeners, compared by equals, are skipped, so each one is notified once per
        // change.
        if (listeners.indexOf(listener) < 0) {
            listeners.add(listener)
        }
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    fun getInt(key: String?, defaultValue: Int): Int {
        return prefs.getInt(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String): String {
        // The default also stands in when the stored value is null.
        return prefs.getString(key, defaultValue) ?: defaultValue
    }

    fun putBoolean(key: String?, value: Boolean) {
        editor.putBoolean(key, value).apply()
    }

    fun putInt(key: String?, value: Int) {
        editor.putInt(key, value).apply()
    }

    fun putString(key: String?, value: String) {
        editor.putString(key, value).apply()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        for (listener in listeners) {
            listener.onPrefChanged(sharedPreferences, key)
        }
    }

    interface OnPrefChangedListener {
        fun onPrefChanged(sharedPreferences: SharedPreferences, key: String)
    }

    init {
        listeners = ArrayList()
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    companion object PrefsStoreProvider {
        @JvmField
        var instance: PrefsStore? = null

        /**
         * The first context passed creates the store; later calls ignore their context. Because
         * instance is public, it can also be replaced or cleared directly.
         */
        operator fun get(context: Context): PrefsStore {
            if (instance == null) {
                instance = PrefsStore(context)
            }
            return instance!!
        }

        @JvmStatic
        fun getInstance(context: Context): PrefsStore = get(context)
    }
}
