/*
 * Feeds the plan list from PurchaseObserver into the screen's plan adapter, then has the screen
 * build offer text for each plan.
 */
package com.evvivio.volumepanel.ui.main.premium

import com.android.billingclient.api.ProductDetails

/**
 * Receives the plan list from billing (kind 3: the plan list): fills the plan adapter and
 * builds each plan's offer text.
 */
class PurchaseCallback(private val kind: Int, private val activity: PremiumActivity) : (List<ProductDetails>?) -> Unit {
    override fun invoke(plans: List<ProductDetails>?) {
        // A null list is treated as empty, which clears the adapter.
        val list = plans.orEmpty()
        activity.purchaseAdapter?.setItems(list)
        list.forEach { activity.buildOfferText(it) }
    }
}
