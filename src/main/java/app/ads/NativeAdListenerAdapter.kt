/*
 * Forwards AdMob load failures to an AdManager.NativeAdListener; every other AdListener event
 * keeps the base behavior.
 */
package app.ads

class NativeAdListenerAdapter(@JvmField val listener: AdManager.NativeAdListener) :
    com.google.android.gms.ads.AdListener() {

    override fun onAdFailedToLoad(adError: com.google.android.gms.ads.LoadAdError) {
        listener.onAdLoadFailed(adError)
    }
}
