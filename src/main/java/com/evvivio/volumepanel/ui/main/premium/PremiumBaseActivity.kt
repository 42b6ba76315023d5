/*
 * Runs the PremiumContract hooks: the model is built first, then lists and clicks are set up,
 * features are filled, premium status is observed and billing is connected. Billing is
 * disconnected on release. State is kept in two fields: premium status, updated by the source's
 * observed value, and the picked plan, set when the user chooses one. A purchase uses the picked
 * plan, or the first offered plan when none was picked.
 */
package com.evvivio.volumepanel.ui.main.premium

import com.android.billingclient.api.ProductDetails
import com.evvivio.volumepanel.base.BaseActivity

/**
 * Base of the premium screen: runs the PremiumContract steps inside BaseActivity's order (views,
 * then features and billing), keeps the premium state billing reports and the picked plan.
 */
abstract class PremiumBaseActivity : BaseActivity(), PremiumContract {
    /**
     * Starts false and is only updated when the source reports a status.
     */
    @JvmField
    var mIsPremium = false
    /**
     * lateinit: hooks that reach the source before initArguments runs would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mBillingModel: BillingModel
    @JvmField
    var selectedPlan: ProductDetails? = null

    override fun initArguments() {
        mBillingModel = BillingModel(this)
    }

    override fun initViews() {}

    /**
     * The recycler views are set up before click listeners are attached.
     */
    override fun initListeners() {
        setupRecyclerViews()
        setClickListeners()
    }

    override fun setupObservers() {
        // The features are filled before observing, so the table has rows before any status
        // arrives.
        populateFeatures()
        // observe(this) ties the subscription to this activity's lifecycle, so updates stop after
        // it is destroyed.
        mBillingModel.repository.source.premium.observe(this) { onPremiumStatusChanged(it) }
    }

    override fun loadData() {
        // Connecting here and disconnecting in releaseResources keeps one connection for each
        // activity instance.
        mBillingModel.repository.source.connect(this)
    }

    override fun releaseResources() {
        mBillingModel.repository.source.disconnect()
    }

    override fun onPremiumStatusChanged(isPremium: Boolean) {
        mIsPremium = isPremium
    }

    override fun onPlanSelected(product: ProductDetails) {
        // Only stores the choice; nothing is bought until purchaseSelectedPlan runs.
        selectedPlan = product
    }

    /** Buys the picked plan, or the first plan listed when none was picked. */
    fun purchaseSelectedPlan() {
        val source = mBillingModel.repository.source
        // With no pick and an offered list [monthly, yearly], monthly is bought. With no pick and
        // a null or empty list, the method returns without launching anything.
        val plan = selectedPlan ?: source.purchaseFlow.value?.firstOrNull() ?: return
        source.launchPurchase(this, plan)
    }
}
