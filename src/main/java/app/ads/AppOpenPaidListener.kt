/*
 * Routes every paid event of an app-open ad to AdManager.logAdRevenue, tagged with the enum's name
 * string "OPEN_APP".
 */
package app.ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Logs the revenue of a paid app-open impression under the OPEN_APP format.
 */
class AppOpenPaidListener(private val manager: AdManager) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        manager.logAdRevenue(value, AdManager.AdFormat.OPEN_APP.name)
    }
}
