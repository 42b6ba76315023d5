/*
 * Keeps eight views of a native ad card as public final fields set once; unlike
 * ItemAdsNativeBinding there is no MediaView, so this card has no slot for the ad's main image or
 * video.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.cyriren.iother.ITextView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds the views of item_ads_native_small (a native ad card). The constructor only assigns.
 */
public final class SmallNativeBinding {
  public final FrameLayout rootView;

  public final RatingBar adStars;

  public final ImageView iconAds;

  /**
   * The text, icon and stars views are only references; they take part in ad tracking once
   * registered on this NativeAdView.
   */
  public final NativeAdView nativeAdView;

  public final ITextView secondary;

  public final ITextView txtAdBody;

  public final ITextView txtAdCallToAction;

  public final ITextView txtHeadline;

  public SmallNativeBinding(FrameLayout rootView, RatingBar adStars, ImageView iconAds,
      NativeAdView nativeAdView, ITextView secondary, ITextView txtAdBody,
      ITextView txtAdCallToAction, ITextView txtHeadline) {
    this.rootView = rootView;
    this.adStars = adStars;
    this.iconAds = iconAds;
    this.nativeAdView = nativeAdView;
    this.secondary = secondary;
    this.txtAdBody = txtAdBody;
    this.txtAdCallToAction = txtAdCallToAction;
    this.txtHeadline = txtHeadline;
  }
}
