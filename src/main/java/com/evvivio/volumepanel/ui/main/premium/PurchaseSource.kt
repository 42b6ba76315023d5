/*
 * Wraps one BillingClient for the premium screen. connect stores the contract and opens the
 * connection. Once setup is OK, it tells the contract, then queries subscription details into
 * purchaseFlow and owned subscriptions into premium. Purchase results arrive at onPurchasesUpdated
 * because the client is built with this object as its listener. disconnect drops the contract
 * first, so callbacks that arrive late reach no screen, then ends the connection.
 */
package com.evvivio.volumepanel.ui.main.premium

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * Talks to the billing client: lists the subscription plans into purchaseFlow, reports whether a
 * premium subscription is owned into premium, and starts a purchase. Premium is only ever true when
 * billing reports a purchased subscription.
 */
class PurchaseSource(context: Context) : PurchasesUpdatedListener {
    @JvmField
    val purchaseFlow = MutableLiveData<List<ProductDetails>>()
    @JvmField
    val premium = MutableLiveData<Boolean>()
    @JvmField
    var contract: PremiumContract? = null

    /**
     * The client accepts pending purchases, but ownsPremium counts only those in the PURCHASED
     * state.
     */
    private val client: BillingClient =
        BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    fun connect(contract: PremiumContract) {
        this.contract = contract
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any setup result other than OK stops here: no ready call and no queries.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
                // contract is read when the callback runs, so after disconnect this call is
                // skipped.
                this@PurchaseSource.contract?.onBillingReady()
                queryPlans()
                queryPurchases()
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun disconnect() {
        contract = null
        client.endConnection()
    }

    private fun queryPlans() {
        // One SUBS product entry per id. With the single id "premium", one plan is asked for.
        val products = SUBSCRIPTION_IDS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it).setProductType(BillingClient.ProductType.SUBS).build()
        }
        // Only an OK result updates purchaseFlow. A failed query leaves the earlier value as it
        // was.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchaseFlow.value = list
        }
    }

    private fun queryPurchases() {
        // An OK result always writes premium, so it can turn false as well as true here.
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        ) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) premium.value = ownsPremium(purchases)
        }
    }

    /**
     * True when any purchase is PURCHASED and includes one of SUBSCRIPTION_IDS. Null or empty
     * gives false, and a PENDING purchase of "premium" also gives false.
     */
    private fun ownsPremium(purchases: List<Purchase>?) = purchases.orEmpty().any { purchase ->
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.any { it in SUBSCRIPTION_IDS }
    }

    fun launchPurchase(activity: Activity, product: ProductDetails) {
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        // A subscription purchase needs an offer token. The first offer's token is used, the same
        // offer whose price the adapter shows. With no offers, no token is set.
        product.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Only a successful update that holds an owned premium subscription sets premium. A
        // cancel, an error, or an OK update for other products all go to onPurchaseError.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && ownsPremium(purchases)) {
            premium.value = true
        } else {
            contract?.onPurchaseError()
        }
    }

    companion object {
        /** The subscription plan offered. No code names one, so this is the project's own single id. */
        @JvmField
        val SUBSCRIPTION_IDS = listOf("premium")
    }
}
