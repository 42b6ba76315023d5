/*
 * Fills the store-style native-ad layout from a NativeAd. Init inflates item_ads_native_store,
 * requires each listed child view and stores the ones setNativeAd writes into a
 * StoreNativeBinding. setNativeAd sets the texts, hides views for missing assets, registers the
 * shown views with the NativeAdView and binds the ad there as its last step.
 */
package com.evvivio.volumepanel.views.ads

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.cyriren.iother.ITextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.evvivio.volumepanel.R
import app.binding.StoreNativeBinding
import app.util.ViewFinder

class StoreNativeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var binding: StoreNativeBinding? = null
    /**
     * Init assigns binding before finishing or throws, so this !! holds after construction.
     */
    private val mBinding: StoreNativeBinding
        private get() = binding!!

    override fun addOnLayoutChangeListener(listener: View.OnLayoutChangeListener?) {
        super.addOnLayoutChangeListener(listener)
    }

    /**
     * Every call rewrites the text and visibility of each asset view, apart from the headline,
     * which is set without a visibility change.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body
        val cta = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val icon = nativeAd.icon
        mBinding.nativeAdView.callToActionView = mBinding.txtAdCallToAction
        mBinding.nativeAdView.headlineView = mBinding.txtHeadline
        mBinding.txtHeadline.text = headline
        if (cta == null) {
            mBinding.txtAdCallToAction.visibility = GONE
        } else {
            mBinding.txtAdCallToAction.visibility = VISIBLE
            mBinding.txtAdCallToAction.text = cta
        }
        // Precedence is a non-empty advertiser, then a non-empty store, then "". E.g. store "Shop"
        // with advertiser "" gives "Shop" and registers secondary as storeView.
        val secondaryText = if (TextUtils.isEmpty(store) || !TextUtils.isEmpty(advertiser)) {
            if (!TextUtils.isEmpty(advertiser)) {
                mBinding.nativeAdView.advertiserView = mBinding.secondary
                advertiser
            } else {
                ""
            }
        } else {
            mBinding.nativeAdView.storeView = mBinding.secondary
            store
        }
        // Ratings above 0 take the secondary line's place: the star bar gets max 5 and the rating,
        // e.g. 3.0. Otherwise, the secondary text is shown only when it is non-empty.
        if (starRating != null && starRating > 0) {
            mBinding.secondary.visibility = GONE
            mBinding.adStars.visibility = VISIBLE
            mBinding.adStars.max = 5
            mBinding.adStars.rating = starRating.toFloat()
            mBinding.nativeAdView.starRatingView = mBinding.adStars
        } else {
            if (secondaryText == null || secondaryText.isEmpty()) {
                mBinding.secondary.visibility = GONE
            } else {
                mBinding.secondary.text = secondaryText
                mBinding.secondary.visibility = VISIBLE
            }
            mBinding.adStars.visibility = GONE
        }
        if (icon != null) {
            mBinding.iconAds.visibility = VISIBLE
            mBinding.iconAds.setImageDrawable(icon.drawable)
        } else {
            mBinding.iconAds.visibility = GONE
        }
        if (body != null) {
            mBinding.txtAdBody.visibility = VISIBLE
            mBinding.txtAdBody.text = body
            mBinding.nativeAdView.bodyView = mBinding.txtAdBody
        } else {
            mBinding.txtAdBody.visibility = GONE
        }
        // Runs last, once the asset views have been registered above.
        mBinding.nativeAdView.setNativeAd(nativeAd)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_ads_native_store, this)
        // Every view of the layout is required; a missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // Each lookup is cast to its expected type; a mismatch throws ClassCastException.
        val adStars = ViewFinder.findChildViewById(R.id.ad_stars, this) as RatingBar? ?: missingView(R.id.ad_stars)
        // These four lookups, here and below, only enforce that the view exists; the binding keeps
        // none of them.
        ViewFinder.findChildViewById(R.id.card_view, this) as CardView? ?: missingView(R.id.card_view)
        val iconAds = ViewFinder.findChildViewById(R.id.icon_ads, this) as ImageView? ?: missingView(R.id.icon_ads)
        ViewFinder.findChildViewById(R.id.linear_body, this) as RelativeLayout? ?: missingView(R.id.linear_body)
        val nativeAdView = ViewFinder.findChildViewById(R.id.native_ad_view, this) as NativeAdView?
            ?: missingView(R.id.native_ad_view)
        val secondary = ViewFinder.findChildViewById(R.id.secondary, this) as ITextView? ?: missingView(R.id.secondary)
        ViewFinder.findChildViewById(R.id.txt_ad, this) as ITextView? ?: missingView(R.id.txt_ad)
        val txtAdBody = ViewFinder.findChildViewById(R.id.txt_ad_body, this) as ITextView?
            ?: missingView(R.id.txt_ad_body)
        val txtAdCallToAction = ViewFinder.findChildViewById(R.id.txt_ad_call_to_action, this) as ITextView?
            ?: missingView(R.id.txt_ad_call_to_action)
        val txtHeadline = ViewFinder.findChildViewById(R.id.txt_headline, this) as ITextView?
            ?: missingView(R.id.txt_headline)
        ViewFinder.findChildViewById(R.id.view_rate, this) as RelativeLayout? ?: missingView(R.id.view_rate)
        // Holds the root and the seven views used by setNativeAd.
        binding = StoreNativeBinding(
            this,
            adStars,
            iconAds,
            nativeAdView,
            secondary,
            txtAdBody,
            txtAdCallToAction,
            txtHeadline
        )
    }
}
