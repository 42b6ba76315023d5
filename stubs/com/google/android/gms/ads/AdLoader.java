// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdLoader), which is not served here.
// This is a stand-in: every load ends in the AdListener's onAdFailedToLoad (no fill), posted on the
// main looper; the native-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener adListener;

    AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            LoadAdError.postNoFill(adListener::onAdFailedToLoad);
        }
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            if (context == null) throw new NullPointerException("context cannot be null");
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
