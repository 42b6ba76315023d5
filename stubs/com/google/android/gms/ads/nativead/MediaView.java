// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead.MediaView), which is not served here.
// This is a stand-in: an empty frame in the ad layouts.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the SDK's MediaView, it never shows the ad's image or video.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
