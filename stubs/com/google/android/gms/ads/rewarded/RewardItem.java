// Stand-in for the Google Mobile Ads SDK: the reward handed over after a rewarded ad. The app reads
// nothing from it.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
