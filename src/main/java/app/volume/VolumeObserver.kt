package app.volume

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.seekbar.SeekBarListener
import volume.VolumeContentObserver

/**
 * Handling volume changes
 */
class VolumeObserver {
    val host: Context
    var observer: VolumeContentObserver? = null
    val audioManager: AudioManager

    /**
     * startObserving and stopObserving work with the objects stored here.
     */
    constructor(mContext: Context) {
        this.host = mContext
        audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Start listening to volume changes
     * @param stream  Stream type
     * @param listener Volume change listener
     */
    fun startObserving(stream: Int, listener: SeekBarListener) {
        // The calling thread needs a Looper or !! throws. Descendant URIs are included, so any
        // Settings.System change notifies.
        observer = VolumeContentObserver(Handler(Looper.myLooper()!!), audioManager, stream, listener)
        host.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true, observer!!)
    }

    /**
     * Stop listening to volume changes
     */
    fun stopObserving() {
        // The null check makes repeated stops harmless, and clearing the field allows a later
        // start.
        if (observer != null) {
            host.contentResolver.unregisterContentObserver(observer!!)
            observer = null
        }
    }
}
