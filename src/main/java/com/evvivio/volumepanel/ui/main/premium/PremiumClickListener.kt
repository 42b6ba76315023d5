/*
 * Sends a tap on one of the premium screen's buttons to the activity, choosing what to do by the
 * action number fixed at construction.
 */
package com.evvivio.volumepanel.ui.main.premium

import android.content.Intent
import android.net.Uri
import android.view.View
import com.evvivio.volumepanel.R

/**
 * The premium screen's buttons: 0 privacy policy, 1 purchase the picked plan, 2 go on with the
 * free version, 3 close.
 */
class PremiumClickListener(private val activity: PremiumActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            // If no app can show the policy link, startActivity throws; the error is printed and
            // the premium screen stays open.
            0 -> try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.link_policy))))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            1 -> activity.purchaseSelectedPlan()
            // Both "continue free" and close only finish the screen. Any other action number does
            // nothing.
            2, 3 -> activity.finish()
        }
    }
}
