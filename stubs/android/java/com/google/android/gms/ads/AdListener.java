/*
 * Stand-in for the Google Mobile Ads ad listener. The stand-in ad service has no ads, so of these
 * callbacks only onAdFailedToLoad is ever called (see doubleclick.PublisherInterstitialAd).
 */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
