/*
 * Watches for settings changes and tells a listener when one audio stream's level actually
 * changes. It compares the stream's current level with the last level it passed on, so repeated
 * notifications for the same level are dropped. The handler, which may be null, decides the thread
 * onChange runs on.
 */
package volume

import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler

import app.util.AppLog

import app.seekbar.SeekBarListener

class VolumeContentObserver(
    handler: Handler?,
    private val audioManager: AudioManager,
    private val streamType: Int,
    private val listener: SeekBarListener
) : ContentObserver(handler) {
    /**
     * Last level passed on to the listener. The -1 start is replaced in init before any change
     * arrives.
     */
    var lastVolume = -1

    init {
        // Seeded from the stream here, so the first onChange notifies only if the level has
        // actually moved since construction.
        lastVolume = audioManager.getStreamVolume(streamType)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        // Exceptions from the audio service or the listener are printed and swallowed, so they
        // never propagate out of onChange.
        try {
            val currentVolume = audioManager.getStreamVolume(streamType)
            // onChange can fire with the level unchanged. Only a new level reaches the
            // listener, once per change.
            if (currentVolume != lastVolume) {
                AppLog.log("on Audio change", lastVolume, currentVolume)
                lastVolume = currentVolume
                listener.onVolumeChanged(streamType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
