// Stand-in for the Google Mobile Ads SDK: the answer to an ad load, given at once.
package com.google.android.gms.ads;

public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    void onAdFailedToLoad(String error);
}
