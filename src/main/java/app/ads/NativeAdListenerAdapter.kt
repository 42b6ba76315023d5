package app.ads

class NativeAdListenerAdapter(@JvmField val listener: AdManager.NativeAdListener) :
    j4.c_2() {

    /**
     * Load errors go to the listener; other callbacks keep the superclass behavior.
     */
    override fun c(adError: j4.i_2?) {
        listener.onAdLoadFailed(adError)
    }
}
