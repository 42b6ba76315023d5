// Stand-in for Google Mobile Ads (com.google.android.gms.ads.FullScreenContentCallback), which is not served here.
// This is a stand-in: never called, since no full-screen ad ever loads.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
