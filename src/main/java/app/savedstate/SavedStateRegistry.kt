/*
 * Holds restored Bundle state and hands it out once per key, and keeps SavedStateProvider objects
 * in a map keyed by string. isRestored must be true before consumeRestoredStateForKey is called,
 * or check throws IllegalStateException.
 */
package app.savedstate

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.savedstate.SavedStateRegistryOwner

@SuppressLint("RestrictedApi")
class SavedStateRegistry() {

    fun consumeRestoredStateForKey(key: String): Bundle? {
        check(isRestored) {
            "You can consumeRestoredStateForKey " +
                    "only after super.onCreate of corresponding component"
        }
        var result = restoredState
        if (result != null) {
            result = result.getBundle(key)
            restoredState?.remove(key)
            // Once the last key is taken, or the bundle is gone, restoredState becomes null, so
            // every later call returns null.
            if (restoredState?.isEmpty != false) {
                restoredState = null
            }
        }
        return result
    }

    fun registerSavedStateProvider(key: String, provider: SavedStateProvider) {
        // putIfAbsent keeps the first provider for a key, and registering a second one under that
        // key throws IllegalArgumentException.
        require(providers.putIfAbsent(key, provider) == null) {
            "SavedStateProvider with the given key is already registered"
        }
    }

    var isRestored = false
    var restoredState: Bundle? = null
    var isAllowingSavingState = false
    val providers = ArrayMap<String, SavedStateProvider>()

    fun interface AttachListener {
        fun onAttached(owner: SavedStateRegistryOwner)
    }

    fun interface SavedStateProvider {
        fun saveState(): Bundle?
    }
}
