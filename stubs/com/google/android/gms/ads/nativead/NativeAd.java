// Stand-in for the Google Mobile Ads SDK: the native ad shown in an ad row of the car lists. No
// network; every ad carries the same fixed texts.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.MobileAds;

public final class NativeAd {

    /** Answers at once: a new ad, or "No fill" while MobileAds.noFill is set. */
    public static void load(AdLoadCallback<NativeAd> callback) {
        if (MobileAds.noFill) {
            callback.onAdFailedToLoad("No fill");
        } else {
            callback.onAdLoaded(new NativeAd());
        }
    }

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "A placeholder from the ads stand-in, loaded without network.";
    }

    public String getCallToAction() {
        return "Open";
    }

    /** Nothing is held, so there is nothing to release. */
    public void destroy() {
    }
}
