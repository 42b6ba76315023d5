package app.ads2

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.seekbar.SeekBarListener
import app.volume.VolumeContentObserver
import com.google.android.gms.internal.ads.zzcne
import com.google.android.gms.internal.ads.zzekr
import app.ads2.j90
import app.ads2.jd0
import app.ads2.je0
import app.ads2.kx0

/**
 * Handling volume changes
 */
class VolumeObserver : je0 {
    /**
     * These fields hold different types per constructor: a Context, AudioManager and content
     * observer, or ad data, a web view and a callback.
     */
    val host: Any
    var observer :Any? = null
    val audioManager :Any

    /**
     * Volume mode: only startObserving and stopObserving work with the objects stored here.
     */
    constructor(mContext: Context) {
        this.host = mContext
        audioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Ad mode: only A works, because the other methods cast host to Context.
     */
    constructor(adData: kx0, webView: zzcne, callback: j90) {
        host = adData
        audioManager = webView
        observer = callback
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

    override fun A(loaded: Boolean) {
        val adData = host as kx0
        val webView = audioManager as jd0
        val callback = observer as j90
        if (loaded) {
            // adData.a.a is forwarded only when both it and p() are non-null.
            if (adData.a.a != null && webView.p() != null) {
                webView.p().q4(adData.a.a)
            }
            callback.d()
        } else {
            // A failed load reports an error to the callback instead of calling d().
            callback.c(zzekr("Html video Web View failed to load.", 1))
        }
    }
}
