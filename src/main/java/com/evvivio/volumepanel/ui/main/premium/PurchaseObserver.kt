/*
 * Observes a plan list and forwards every emitted value, null included, unchanged to
 * PurchaseCallback.
 */
package com.evvivio.volumepanel.ui.main.premium

import androidx.lifecycle.Observer
import com.android.billingclient.api.ProductDetails

/**
 * Hands each plan list billing publishes to the callback (kind 2: the plan list).
 */
class PurchaseObserver(private val kind: Int, private val callback: PurchaseCallback) : Observer<List<ProductDetails>?> {
    override fun onChanged(value: List<ProductDetails>?) {
        callback.invoke(value)
    }
}
