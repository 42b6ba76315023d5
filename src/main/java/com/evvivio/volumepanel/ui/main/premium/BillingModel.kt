/*
 * Builds the billing chain once for each model: a PurchaseSource over the application context,
 * wrapped in a BillingRepository.
 */
package com.evvivio.volumepanel.ui.main.premium

import android.content.Context

/**
 * Holds the billing repository of one premium screen.
 */
class BillingModel(context: Context) {
    @JvmField
    val repository = BillingRepository(PurchaseSource(context.applicationContext))
}

/**
 * Gives access to the billing source.
 */
class BillingRepository(@JvmField val source: PurchaseSource)
