/*
 * Routes every paid event of an interstitial ad to AdManager.logAdRevenue, tagged with the enum's
 * name string "FULL".
 */
package app.ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Logs the revenue of a paid interstitial impression under the FULL format.
 */
class InterstitialPaidListener(private val manager: AdManager) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        manager.logAdRevenue(value, AdManager.AdFormat.FULL.name)
    }
}
