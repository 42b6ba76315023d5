/*
 * Callbacks through which PurchaseSource reports billing progress to the premium screen, plus the
 * setup steps the screen runs on itself.
 */
package com.evvivio.volumepanel.ui.main.premium

import com.android.billingclient.api.ProductDetails

/**
 * What the premium screen does at each step of its billing life cycle.
 */
interface PremiumContract {
    /**
     * PurchaseSource calls this only after setup returns OK, and before plans and owned purchases
     * are queried.
     */
    fun onBillingReady()

    fun onPremiumStatusChanged(isPremium: Boolean)

    /**
     * Called for any purchase update that is not OK, including a user cancel, or that is OK but
     * holds no owned premium subscription.
     */
    fun onPurchaseError()

    fun populateFeatures()

    fun setupRecyclerViews()

    fun setClickListeners()

    /** A plan was picked in the plan list; the purchase button buys it. */
    fun onPlanSelected(product: ProductDetails)
}
