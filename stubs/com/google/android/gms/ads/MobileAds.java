// Stand-in for the Google Mobile Ads SDK: the entry point the app starts at launch. No network.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    /**
     * While true, every load answers "No fill" (the service has no ad to give). Nothing in the app
     * sets it; it is there to reach the app's failure paths.
     */
    public static boolean noFill = false;

    private MobileAds() {
    }

    /** There is nothing to set up, so the listener is called at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
