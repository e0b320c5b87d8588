/*
 * Stand-in for the Google Ad Manager interstitial. The ad service can't be had: every load answers
 * "no ad" through the listener's onAdFailedToLoad, later on the main looper as the real service
 * does (so a listener set just after loadAd gets it), and the ad is never loaded, so show() shows
 * nothing.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class PublisherInterstitialAd {
    /** The error code of the answer to every load: the service has no ad to give. */
    private static final int NO_AD = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(NO_AD, "No ad to show for " + adUnitId + "."));
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("PublisherInterstitialAd", "No ad loaded for " + adUnitId + ", nothing to show.");
    }
}
