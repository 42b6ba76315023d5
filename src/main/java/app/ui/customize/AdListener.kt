package app.ui.customize

import app.ads.AdManager
import android.view.View

class AdListener (private val fragment: CustomizeFragment) : AdManager.NativeAdListener {
    override fun onNativeAdLoaded(ad: r5.r20) {
        // Any earlier pending ad gets a() before the new one replaces it.
        fragment.pendingAd?.a()
        fragment.pendingAd = ad
        // Stays pending while paused; onResume shows it.
        fragment.adPending = true

        if (fragment.resumed) {
            fragment.showNativeAd(ad)
        }
    }

    override fun onAdShown(type: AdManager.AdFormat) {
        fragment.mBinding!!.nativeViewAd.visibility = View.GONE
    }

    override fun onAdLoadFailed(error: j4.i_2) {
        fragment.mBinding!!.nativeViewAd.visibility = View.GONE
    }

}
