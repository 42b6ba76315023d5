// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError), which is not served here.
// This is a stand-in: every load of the stand-ins ends with NO_FILL.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    /** The code a load without any ad ends with. */
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The stand-ins' only answer: no ad to serve. */
    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill (stand-in: no ad service).");
    }

    /** Failure callbacks run later on the main looper, as the service answers asynchronously. */
    public static void postNoFill(NoFillCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onNoFill(noFill()));
    }

    public interface NoFillCallback {
        void onNoFill(LoadAdError error);
    }
}
