// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest), which is not served here.
// This is a stand-in: a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
