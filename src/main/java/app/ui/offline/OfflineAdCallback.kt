package app.ui.offline

import android.view.View
import app.ads.AdManager
import app.ads.AdManager.AdFormat
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Ad callback for native ads
 */
class OfflineAdCallback(private val owner: OfflineThemeFragment) : AdManager.NativeAdListener {

    /**
     * The previous ad's destroy() is called before it is replaced. When the fragment is not resumed,
     * adIsReady lets onResume show the ad later.
     */
    override fun onNativeAdLoaded(loadedAd: NativeAd) {
        owner.nativeAd?.destroy()
        owner.nativeAd = loadedAd
        owner.adIsReady = true
        if (!owner.resumed) return
        owner.showNativeAd(loadedAd)
    }

    override fun onAdLoadFailed(error: LoadAdError) {
        // A failed load hides the native slot, so it does not stay empty.
        owner.binding.nativeViewAd.visibility = View.GONE
    }

    override fun onAdShown(type: AdFormat) {
        owner.binding.nativeViewAd.visibility = View.GONE
    }
}
