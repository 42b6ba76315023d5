/*
 * Builds the premium subscription screen by inflating its layout, binding the views into a
 * PremiumBinding and filling the hooks a base class defines. getRootLayout must run first, since
 * every other method dereferences binding. setupRecyclerViews creates both adapters.
 * setClickListeners and populateFeatures only reach an adapter if it already exists, so calling
 * them earlier skips that part without failing. buildPricingText turns a Play Billing offer's
 * pricing phases into one HTML-marked line, and buildOfferText runs it over every offer of a
 * product.
 */
package com.evvivio.volumepanel.ui.main.premium;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewFinder;
import com.cyriren.iother.ITextView;
import com.evvivio.volumepanel.R;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.PricingPhases;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import java.util.ArrayList;
import java.util.List;

public final class PremiumActivity extends PremiumBaseActivity implements PremiumContract {

    public static final int DEFAULT_STATE = 0;

    /**
     * Null until setupRecyclerViews runs.
     */
    public FeatureAdapter featureAdapter;

    public PremiumBinding binding;

    /**
     * Master list rebuilt by populateFeatures; its contents are copied into the adapter's own list
     * rather than shared with it.
     */
    public final ArrayList<FeatureItem> featureItems = new ArrayList<>();
    public PurchaseAdapter purchaseAdapter;

    // Binds each required view by id; a missing view fails with its resource name.
    @Override
    public final ConstraintLayout getRootLayout() {
        // Inflated with no parent and not attached, so the returned view is the layout's own root,
        // cast to ConstraintLayout below.
        View view = getLayoutInflater().inflate(R.layout.activity_premium_subscription, null, false);
        // id is reassigned before each lookup, so when the chain stops it names the first view not
        // found; if icon is missing, for example, id still holds R.id.icon when the exception is
        // built.
        int id = R.id.des;
        ITextView des = (ITextView) ViewFinder.findChildViewById(R.id.des, view);
        if (des != null) {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewFinder.findChildViewById(R.id.icon, view);
            if (icon != null) {
                id = R.id.itv_free;
                ITextView itvFree = (ITextView) ViewFinder.findChildViewById(R.id.itv_free, view);
                if (itvFree != null) {
                    id = R.id.itv_more_description;
                    ITextView itvMoreDescription = (ITextView) ViewFinder.findChildViewById(R.id.itv_more_description, view);
                    if (itvMoreDescription != null) {
                        id = R.id.itv_privacy;
                        ITextView itvPrivacy = (ITextView) ViewFinder.findChildViewById(R.id.itv_privacy, view);
                        if (itvPrivacy != null) {
                            id = R.id.itv_purchase;
                            ITextView itvPurchase = (ITextView) ViewFinder.findChildViewById(R.id.itv_purchase, view);
                            if (itvPurchase != null) {
                                id = R.id.iv_close;
                                ImageView ivClose = (ImageView) ViewFinder.findChildViewById(R.id.iv_close, view);
                                if (ivClose != null) {
                                    id = R.id.rv_features;
                                    RecyclerView rvFeatures = (RecyclerView) ViewFinder.findChildViewById(R.id.rv_features, view);
                                    if (rvFeatures != null) {
                                        id = R.id.rv_item_purchase;
                                        RecyclerView rvItemPurchase = (RecyclerView) ViewFinder.findChildViewById(R.id.rv_item_purchase, view);
                                        if (rvItemPurchase != null) {
                                            id = R.id.title;
                                            ITextView title = (ITextView) ViewFinder.findChildViewById(R.id.title, view);
                                            if (title != null) {
                                                id = R.id.view_split;
                                                View viewSplit = ViewFinder.findChildViewById(R.id.view_split, view);
                                                if (viewSplit != null) {
                                                    // Reached only when all eleven child views were
                                                    // found.
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    binding = new PremiumBinding(root, des, icon, itvFree,
                                                            itvMoreDescription, itvPrivacy, itvPurchase, ivClose,
                                                            rvFeatures, rvItemPurchase, title, viewSplit, 4);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBillingReady() {
    }


    @Override
    public final void onPremiumStatusChanged(boolean isPremium) {
        super.onPremiumStatusChanged(isPremium);
        // The icon follows the inherited mIsPremium field, read after the base call, rather than
        // the isPremium argument.
        int resIcon = mIsPremium ? R.drawable.ic_congratulation : R.drawable.ic_upgrade_premium;
        ((ImageView) binding.icon).setImageResource(resIcon);
    }

    @Override
    public final void onPurchaseError() {
        // Not used in this screen
    }

    @Override
    public final void populateFeatures() {
        // Observed with this activity as lifecycle owner, so LiveData delivers updates only while
        // it is started and drops the observer on destroy.
        LiveData purchaseData = ((PurchaseSource) mBillingModel.repository.source).purchaseFlow;
        PurchaseCallback callback = new PurchaseCallback(3, this);
        purchaseData.observe(this, new PurchaseObserver(2, callback));
        binding.title.setText(getText(R.string.app_name) + " " + getText(R.string.premium));

        // Cleared first so a repeated call replaces the six rows instead of appending another six.
        featureItems.clear();
        // The first entry differs from the rest: icon 0, empty text, and only the last flag set.
        featureItems.add(new FeatureItem(0, "", false, false, true));
        featureItems.add(new FeatureItem(R.drawable.ic_unlock_style, getString(R.string.theme_free), true, true, false));
        featureItems.add(new FeatureItem(R.drawable.ic_unlock_effect, getString(R.string.style_free), true, true, false));
        featureItems.add(new FeatureItem(R.drawable.ic_infinity, getString(R.string.download_all_themes), true, false, false));
        featureItems.add(new FeatureItem(R.drawable.ic_remove_ads, getString(R.string.remove_ads), true, false, false));
        featureItems.add(new FeatureItem(R.drawable.ic_advanced_settings, getString(R.string.unlimited_features), true, false, false));

        if (featureAdapter != null) {
            // The adapter's list is emptied and refilled, then refresh gets the new size, 6 after
            // the rows above.
            ArrayList<FeatureItem> featureItemList = featureAdapter.items;
            featureItemList.clear();
            featureItemList.addAll(featureItems);
            featureAdapter.refresh(featureItemList.size());
        }
    }

    @Override
    public final void setupRecyclerViews() {
        // setClickListeners only sets this adapter's listener if this method has already run.
        purchaseAdapter = new PurchaseAdapter(this, 5);
        EdgeToEdgeHelper edgeToEdgeHelper = new EdgeToEdgeHelper();
        // The helper is configured through its fields and takes effect only when apply is called.
        edgeToEdgeHelper.window = getWindow();
        edgeToEdgeHelper.enabled = true;
        edgeToEdgeHelper.statusBarInsets = true;
        edgeToEdgeHelper.navigationBarInsets = true;
        edgeToEdgeHelper.apply();
        binding.rvItemPurchase.setAdapter(purchaseAdapter);
        // Purchase options go in a three-column grid; features below go in a vertical,
        // non-reversed list.
        binding.rvItemPurchase.setLayoutManager(new GridLayoutManager(this, 3));

        featureAdapter = new FeatureAdapter(this);
        binding.rvFeatures.setAdapter(featureAdapter);
        binding.rvFeatures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public final void setClickListeners() {
        if (purchaseAdapter != null) {
            // The activity itself becomes the adapter's listener.
            purchaseAdapter.listener = this;
        }

        // The integer tells the shared listener class which of the four views was tapped: privacy,
        // purchase, free or close.
        binding.itvPrivacy.setOnClickListener(new PremiumClickListener(this, 0));
        binding.itvPurchase.setOnClickListener(new PremiumClickListener(this, 1));
        binding.itvFree.setOnClickListener(new PremiumClickListener(this, 2));
        binding.ivClose.setOnClickListener(new PremiumClickListener(this, 3));
    }

    /**
     * Joins the phases in list order as "price for period", with ", then " between them; two
     * phases give "A for X, then B for Y". The result holds HTML span and underline markup, not
     * plain text.
     */
    public final String buildPricingText(PricingPhases pricingPhases) {
        StringBuilder pricingText = new StringBuilder();
        List<PricingPhase> pricingPhaseList = pricingPhases.getPricingPhaseList();

        for (PricingPhase pricingPhase : pricingPhaseList) {
            String price = pricingPhase.getFormattedPrice();
            String billingPeriod = pricingPhase.getBillingPeriod();
            String _for = getString(R.string._for);
            // A billing period matching no constant leaves this empty, so the phase text ends in
            // "for " and a trailing space.
            String period = "";

            // Compares the phase's period string with each BillingPeriod constant's toString;
            // calling equals on the constant side means a null period simply matches nothing.
            if (BillingPeriod.P1D.toString().equals(billingPeriod)) {
                period = getString(R.string.p3d);
            } else if (BillingPeriod.P3D.toString().equals(billingPeriod)) {
                period = getString(R.string.p3d);
            } else if (BillingPeriod.P1W.toString().equals(billingPeriod)) {
                period = getString(R.string.p1w);
            } else if (BillingPeriod.P1M.toString().equals(billingPeriod)) {
                period = getString(R.string.p1m);
            } else if (BillingPeriod.P6M.toString().equals(billingPeriod)) {
                period = getString(R.string.p6m);
            } else if (BillingPeriod.P12M.toString().equals(billingPeriod)) {
                period = getString(R.string.p12m);
            } else if (BillingPeriod.P1Y.toString().equals(billingPeriod)) {
                period = getString(R.string.p1y);
            }

            price = "<span style=\"color:#FF417D\"><u>" + price + "</u></span>";
            String phaseText = price + " " + _for + " " + period;
            // The separator goes only before the second and later phases, so a single phase has no
            // leading comma.
            if (pricingText.length() > 0) {
                pricingText
                        .append(",")
                        .append(" ")
                        .append(getString(R.string._then))
                        .append(" ");
            }
            pricingText.append(phaseText);
        }
        return pricingText.toString();
    }



    public final void buildOfferText(ProductDetails productDetails) {
        String offerText = "";
        String basePlanText = "";

        List<SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
        // Play Billing returns null offer details for products that are not subscriptions, so
        // those exit here.
        if (subscriptionOfferDetails == null) return;

        for (SubscriptionOfferDetails subscriptionOffer : subscriptionOfferDetails) {
            String offerId = subscriptionOffer.getOfferId();
            PricingPhases pricingPhases = subscriptionOffer.getPricingPhases();

            String pricingText;

            // Offers with a non-empty offerId add their text to offerText. Offers with a null or
            // empty offerId add it to basePlanText.
            if (offerId != null && !offerId.isEmpty()) {
                // Texts of several offers are joined with no separator, so two offers yielding "A"
                // and "B" become "AB".
                pricingText = buildPricingText(pricingPhases);
                offerText = offerText + pricingText;
            } else {
                pricingText = buildPricingText(pricingPhases);
                basePlanText = basePlanText + pricingText;
            }
        }
    }
}
