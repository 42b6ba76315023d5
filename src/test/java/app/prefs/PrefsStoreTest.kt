/*
 * Checks that PrefsStore keeps a listener only once even when it is added twice, and that putInt
 * both notifies with the key and can be read back.
 */
package app.prefs

import android.content.SharedPreferences
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    /** The panel reloads its settings through these listeners: each change reaches a listener once. */
    @Test
    fun changeReachesEachListenerOnce() {
        val store = PrefsStore(RuntimeEnvironment.getApplication())
        val keys = ArrayList<String>()
        val listener = object : PrefsStore.OnPrefChangedListener {
            override fun onPrefChanged(sharedPreferences: SharedPreferences, str: String) {
                keys.add(str)
            }
        }
        store.addListener(listener)
        // The same listener is added twice, yet it must receive the change only once.
        store.addListener(listener)
        store.putInt("key_volume_timeout", 4)
        // Runs work queued on the main looper, so notifications posted there arrive before the
        // checks.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("key_volume_timeout"), keys)
        assertEquals(4, store.getInt("key_volume_timeout", 0))
    }
}
