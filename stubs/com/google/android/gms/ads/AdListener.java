// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdListener), which is not served here.
// This is a stand-in: AdLoader calls onAdFailedToLoad for every load.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * The SDK's listener also has onAdLoaded and other callbacks.
     */
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
