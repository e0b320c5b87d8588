/*
 * Stand-in for the Google Mobile Ads rewarded-ad load callback: the stand-in service always calls
 * onRewardedAdFailedToLoad (see RewardedAd).
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
    }
}
