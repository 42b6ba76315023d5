package app.volume

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.seekbar.SeekBarListener
import volume.VolumeObserver as VolumeContentObserver

/**
 * Handling volume changes
 */
class VolumeObserver {
    /**
     * These fields hold a Context, the AudioManager and the content observer.
     */
    val host: Any
    var observer :Any? = null
    val audioManager :Any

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
        Looper.myLooper()
        // The calling thread needs a Looper or !! throws. Descendant URIs are included, so any
        // Settings.System change notifies.
        observer = VolumeContentObserver(Handler(Looper.myLooper()!!), audioManager as AudioManager, stream, listener)
        (host as Context).contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true, observer as VolumeContentObserver)
    }

    /**
     * Stop listening to volume changes
     */
    fun stopObserving() {
        // The null check makes repeated stops harmless, and clearing the field allows a later
        // start.
        if (observer != null) {
            (host as Context).contentResolver.unregisterContentObserver(observer as VolumeContentObserver)
            observer = null
        }
    }
}
