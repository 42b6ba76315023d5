/*
 * Tags each loaded native ad's paid events with the place string instead of an AdFormat name, and
 * sets that listener before forwarding the ad, so it is already in place.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Hands a loaded native ad to the listener; its paid events are logged under the given place.
 */
class NativeAdLoadedListener(
    private val listener: AdManager.NativeAdListener,
    private val manager: AdManager,
    private val place: String
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        nativeAd.setOnPaidEventListener { value -> manager.logAdRevenue(value, place) }
        listener.onNativeAdLoaded(nativeAd)
    }
}
