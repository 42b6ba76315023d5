// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig), which is not served here.
// This is a stand-in: it keeps the defaults and settings the app sets and answers from the defaults.
// There is no server: a fetch activates nothing and its task completes with false.
package com.google.firebase.remoteconfig;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    /** Every default is kept as a string, as the service keeps them. */
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The returned task is already complete and the settings live only in memory, while the SDK
     * stores them on the device and completes the task later.
     */
    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }

    /**
     * Also kept only in memory with an already completed task, unlike the SDK, which writes the
     * defaults to device storage.
     */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            Object value = entry.getValue();
            defaults.put(entry.getKey(), value instanceof byte[]
                    ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value));
        }
        return Tasks.forResult(null);
    }

    /** No server answers, so nothing is fetched or activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
        if (value == null) {
            Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "String", key));
            return "";
        }
        return value;
    }

    public synchronized long getLong(String key) {
        String value = defaults.get(key);
        if (value != null) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                // falls through to the warning below
            }
        }
        Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "Long", key));
        return 0L;
    }
}
