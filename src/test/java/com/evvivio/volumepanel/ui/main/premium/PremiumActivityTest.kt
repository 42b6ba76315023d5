/*
 * Drives the premium screen under Robolectric against the billing client shown here, which
 * connects at once, lists the queried plans, reports only the purchases set through
 * setTestPurchases and cancels every purchase flow. Each test builds a fresh activity through
 * start() and asserts only after the main looper has been drained, since every billing answer
 * arrives as a posted callback.
 */
package com.evvivio.volumepanel.ui.main.premium

import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.evvivio.volumepanel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PremiumActivityTest {

    @get:Rule
    val reset = com.evvivio.volumepanel.ResetAppState()

    private fun start(): PremiumActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(PremiumActivity::class.java, Intent(app, PremiumActivity::class.java)).setup().get()
        // Runs the connection, product and purchase answers that BillingClient posted to the main
        // looper, so the plan list and mIsPremium hold billing's results.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Job 15: features and billing's plans show; buying through billing leaves the user unpaid; policy and close work. */
    @Test
    fun showsPlansBuysUnpaidAndCloses() {
        val activity = start()
        assertEquals(6, activity.binding.rvFeatures.adapter!!.itemCount)
        assertEquals(PurchaseSource.SUBSCRIPTION_IDS.size, activity.binding.rvItemPurchase.adapter!!.itemCount)
        activity.binding.itvPurchase.performClick()
        // The cancelled purchase result is posted as well, so it has to be delivered before the
        // premium flag is checked.
        ShadowLooper.idleMainLooper()
        assertFalse(activity.mIsPremium)
        assertFalse(activity.isFinishing)
        activity.binding.itvPrivacy.performClick()
        val policy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(Uri.parse(activity.getString(R.string.link_policy)), policy.data)
        activity.binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
    }

    /** Premium follows what billing reports owned: a subscription of another product does not count. */
    @Test
    fun premiumOnlyForAnOwnedPlan() {
        BillingClient.setTestPurchases("other_product")
        assertFalse(start().mIsPremium)
        // setTestPurchases replaces the earlier list, and the second start() builds a new activity
        // whose own query sees it.
        BillingClient.setTestPurchases(PurchaseSource.SUBSCRIPTION_IDS[0])
        assertTrue(start().mIsPremium)
    }
}
