// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), which is not served here.
// This is a stand-in: initializing does nothing, no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {
    }
}
