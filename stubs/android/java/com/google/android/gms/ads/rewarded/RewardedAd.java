/*
 * Stand-in for the Google Mobile Ads rewarded ad. The ad service can't be had: every load answers
 * "no ad" through onRewardedAdFailedToLoad, and showing answers onRewardedAdFailedToShow, both
 * later on the main looper as the real service does. The ad is never loaded.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class RewardedAd {
    /** The error code of every answer: the service has no ad to give. */
    private static final int NO_AD = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(PublisherAdRequest request, RewardedAdLoadCallback callback) {
        mainHandler.post(() -> callback.onRewardedAdFailedToLoad(new LoadAdError(NO_AD, "No ad to show for " + adUnitId + ".")));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        mainHandler.post(() -> callback.onRewardedAdFailedToShow(new AdError(NO_AD, "No ad loaded for " + adUnitId + ".")));
    }
}
