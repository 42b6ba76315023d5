// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardedAdLoadCallback), which is not served here.
// This is a stand-in: only onAdFailedToLoad is ever called.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
