// Stand-in for Google Mobile Ads (com.google.android.gms.ads.OnPaidEventListener), which is not served here.
// This is a stand-in: never called, since no ad is ever shown.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
