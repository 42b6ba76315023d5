/*
 * Keeps the nine views of a large native ad card as public final fields, each set once from the
 * constructor argument of the same name.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.cyriren.iother.ITextView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds the views of item_ads_native (the large native ad card). The constructor only assigns.
 */
public final class ItemAdsNativeBinding {
  public final FrameLayout rootView;

  public final RatingBar adStars;

  public final ImageView iconAds;

  /**
   * MediaView shows the ad's main image or video once given to the NativeAdView through
   * setMediaView.
   */
  public final MediaView mediaView;

  /**
   * Holding the asset views here does not register them; the Google Mobile Ads SDK tracks each one
   * only after calls such as setHeadlineView on this NativeAdView.
   */
  public final NativeAdView nativeAdView;

  public final ITextView secondary;

  public final ITextView adBody;

  public final ITextView callToAction;

  public final ITextView headline;

  public ItemAdsNativeBinding(FrameLayout rootView, RatingBar adStars, ImageView iconAds,
      MediaView mediaView, NativeAdView nativeAdView, ITextView secondary, ITextView adBody,
      ITextView callToAction, ITextView headline) {
    this.rootView = rootView;
    this.adStars = adStars;
    this.iconAds = iconAds;
    this.mediaView = mediaView;
    this.nativeAdView = nativeAdView;
    this.secondary = secondary;
    this.adBody = adBody;
    this.callToAction = callToAction;
    this.headline = headline;
  }
}
