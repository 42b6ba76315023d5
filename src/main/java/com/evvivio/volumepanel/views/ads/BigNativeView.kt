/*
 * Full-size native ad card built from the item_ads_native layout. The init block resolves every
 * child the layout must contain and throws a NullPointerException naming any missing ID. It keeps
 * the children it fills later in an ItemAdsNativeBinding. setNativeAd copies the ad's headline,
 * call to action, store or advertiser, star rating, icon and body into those views and hides the
 * ones with no data. It registers each filled view with the NativeAdView and binds the ad last.
 * ImageScaleListener makes images added by the MediaView crop to fill it.
 */
package com.evvivio.volumepanel.views.ads

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import app.binding.ItemAdsNativeBinding
import app.util.ViewFinder
import com.cyriren.iother.ITextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.evvivio.volumepanel.R

public class BigNativeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
  /**
   * Declared lateinit but assigned at the end of init, and construction fails if any lookup
   * throws, so a built instance always has it.
   */
  private lateinit var binding: ItemAdsNativeBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.item_ads_native, this)
    val adStars: RatingBar = ViewFinder.findChildViewById(
        R.id.ad_stars, this) as RatingBar? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.ad_stars))
    val iconAds: ImageView = ViewFinder.findChildViewById(
        R.id.icon_ads, this) as ImageView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.icon_ads))
    // linear_body, txt_ad and view_rate are only checked for presence and are not passed to the
    // binding.
    ViewFinder.findChildViewById(R.id.linear_body, this) as LinearLayout? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.linear_body))
    val mediaView: MediaView = ViewFinder.findChildViewById(
        R.id.media_view, this) as MediaView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.media_view))
    val nativeAdView: NativeAdView = ViewFinder.findChildViewById(
        R.id.native_ad_view, this) as NativeAdView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.native_ad_view))
    val secondary: ITextView = ViewFinder.findChildViewById(
        R.id.secondary, this) as ITextView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.secondary))
    ViewFinder.findChildViewById(R.id.txt_ad, this) as ITextView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.txt_ad))
    val adBody: ITextView = ViewFinder.findChildViewById(
        R.id.txt_ad_body, this) as ITextView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.txt_ad_body))
    val callToAction: ITextView = ViewFinder.findChildViewById(
        R.id.txt_ad_call_to_action, this) as ITextView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.txt_ad_call_to_action))
    val headline: ITextView = ViewFinder.findChildViewById(
        R.id.txt_headline, this) as ITextView? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.txt_headline))
    ViewFinder.findChildViewById(R.id.view_rate, this) as RelativeLayout? ?:
      throw NullPointerException("Missing required view with ID: " +
          getResources().getResourceName(R.id.view_rate))
    // The views are passed by position, so this order must match the ItemAdsNativeBinding
    // constructor parameters.
    binding = ItemAdsNativeBinding(
        this,
        adStars,
        iconAds,
        mediaView,
        nativeAdView,
        secondary,
        adBody,
        callToAction,
        headline
    )
  }

  private fun getMBinding(): ItemAdsNativeBinding {
    return binding
  }

  public override fun addOnLayoutChangeListener(listener: OnLayoutChangeListener?) {
    super.addOnLayoutChangeListener(listener)
  }

  public fun setNativeAd(nativeAd: NativeAd) {
    // Declared var because it is replaced below by the advertiser or by an empty string; it keeps
    // the store name only in the store-only case.
    var secondaryText: String? = nativeAd.getStore()
    val advertiser: String? = nativeAd.getAdvertiser()
    val headline: String? = nativeAd.getHeadline()
    val body: String? = nativeAd.getBody()
    val cta: String? = nativeAd.getCallToAction()
    val starRating: Double? = nativeAd.getStarRating()
    val icon: NativeAd.Image? = nativeAd.getIcon()
    // The listener is set before the ad is bound, so image children the MediaView adds afterwards
    // pass through it.
    getMBinding().mediaView.setOnHierarchyChangeListener(ImageScaleListener())
    // Asset views are registered with the NativeAdView before nativeAdView.setNativeAd at the end,
    // which the Google Mobile Ads SDK needs in order to tie clicks and impressions to them.
    getMBinding().nativeAdView.setCallToActionView(getMBinding().callToAction)
    getMBinding().nativeAdView.setHeadlineView(getMBinding().headline)
    getMBinding().nativeAdView.setMediaView(getMBinding().mediaView)
    // The headline is set even when null, and it is never hidden.
    getMBinding().headline.setText(headline)
    // A null call to action hides its view, but the view stays registered as the call-to-action
    // view above.
    if (cta == null) {
      getMBinding().callToAction.setVisibility(GONE)
    } else {
      getMBinding().callToAction.setVisibility(VISIBLE)
      getMBinding().callToAction.setText(cta)
    }
    // TextUtils.isEmpty treats null and "" alike, so both count as missing.
    val hasStore: Boolean = !TextUtils.isEmpty(nativeAd.getStore())
    val hasAdvertiser: Boolean = !TextUtils.isEmpty(nativeAd.getAdvertiser())
    // The store is used only when there is no advertiser, so when both exist the advertiser wins.
    // For example, store "S" with a null advertiser shows "S" as the store view, while store "S"
    // with advertiser "A" shows "A".
    if (hasStore && !hasAdvertiser) {
      getMBinding().nativeAdView.setStoreView(getMBinding().secondary)
    } else if (!TextUtils.isEmpty(advertiser)) {
      secondaryText = advertiser
      getMBinding().nativeAdView.setAdvertiserView(getMBinding().secondary)
    } else {
      secondaryText = ""
    }
    // A positive rating takes the secondary slot. For example, a rating of 4.5 hides the store or
    // advertiser text and shows 4.5 on a bar with a maximum of 5, although the view registered
    // above stays registered.
    if (starRating != null && starRating > 0) {
      getMBinding().secondary.setVisibility(GONE)
      getMBinding().adStars.setVisibility(VISIBLE)
      getMBinding().adStars.setMax(5)
      getMBinding().adStars.setRating(starRating.toFloat())
      getMBinding().nativeAdView.setStarRatingView(getMBinding().adStars)
    } else if (secondaryText == null || secondaryText.length == 0) {
      getMBinding().secondary.setVisibility(GONE)
      getMBinding().adStars.setVisibility(GONE)
    } else {
      getMBinding().adStars.setVisibility(GONE)
      getMBinding().secondary.setText(secondaryText)
      getMBinding().secondary.setVisibility(VISIBLE)
    }
    // The icon drawable is shown as given, and its view is hidden when the ad has no icon.
    if (icon != null) {
      getMBinding().iconAds.setVisibility(VISIBLE)
      getMBinding().iconAds.setImageDrawable(icon.getDrawable())
    } else {
      getMBinding().iconAds.setVisibility(GONE)
    }
    // Only null hides the body, so an empty string is still shown and registered.
    if (body != null) {
      getMBinding().adBody.setVisibility(VISIBLE)
      getMBinding().adBody.text = body
      getMBinding().nativeAdView.setBodyView(getMBinding().adBody)
    } else {
      getMBinding().adBody.setVisibility(GONE)
    }
    // This is called last so that every asset view registered above is in place when the ad is
    // bound.
    getMBinding().nativeAdView.setNativeAd(nativeAd)
  }

  /**
   * Applied to each child the MediaView adds: ImageView children keep their aspect ratio and are
   * cropped to fill the area.
   */
  private class ImageScaleListener : ViewGroup.OnHierarchyChangeListener {
    public override fun onChildViewAdded(parent: View, child: View) {
      if (child is ImageView) {
        (child as ImageView).setAdjustViewBounds(true)
        (child as ImageView).setScaleType(ImageView.ScaleType.CENTER_CROP)
      }
    }

    /**
     * Nothing needs undoing when a child is removed.
     */
    public override fun onChildViewRemoved(parent: View, child: View) {
    }
  }
}
