/*
 * Stand-in for the Google Mobile Ads rewarded-ad show callback: the stand-in service has no ad to
 * show, so it only ever calls onRewardedAdFailedToShow (see RewardedAd).
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdError;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(AdError adError) {
    }
}
