// Stand-in for the Google Mobile Ads SDK: told when a full-screen ad has been closed.
package com.google.android.gms.ads;

public interface FullScreenContentCallback {
    void onAdDismissedFullScreenContent();
}
