// Stand-in for the Google Mobile Ads SDK: the rewarded ad the app shows on every sixth bulk action.
// No network; nothing is drawn, showing acts as a view that ran to its end.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedInterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;

    /** Answers at once: a new ad, or "No fill" while MobileAds.noFill is set. */
    public static void load(AdLoadCallback<RewardedInterstitialAd> callback) {
        if (MobileAds.noFill) {
            callback.onAdFailedToLoad("No fill");
        } else {
            callback.onAdLoaded(new RewardedInterstitialAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Logs the showing, grants the reward, then reports the ad closed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Log.i("MobileAds", "Rewarded stand-in ad shown");
        listener.onUserEarnedReward(new RewardItem());
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
