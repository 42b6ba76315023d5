/*
 * Receives native-ad callbacks for a CustomizeFragment. A loaded ad is stored as the fragment's
 * pending ad and is shown at once only while the fragment is resumed; the other two callbacks hide
 * the native ad view.
 */
package app.ui.customize

import app.ads.AdManager
import android.view.View
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class AdListener (private val fragment: CustomizeFragment) : AdManager.NativeAdListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        // Any earlier pending ad gets destroy() before the new one replaces it.
        fragment.pendingAd?.destroy()
        fragment.pendingAd = ad
        fragment.adPending = true

        // When paused, the ad stays pending, and onResume shows it through adPending.
        if (fragment.resumed) {
            fragment.showNativeAd(ad)
        }
    }

    override fun onAdShown(type: AdManager.AdFormat) {
        fragment.mBinding!!.nativeViewAd.visibility = View.GONE
    }

    override fun onAdLoadFailed(error: LoadAdError) {
        fragment.mBinding!!.nativeViewAd.visibility = View.GONE
    }

}
