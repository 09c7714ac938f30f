// Stand-in for the Google Mobile Ads SDK: the listener of MobileAds.initialize.
package com.google.android.gms.ads;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
