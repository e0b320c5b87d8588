/*
 * Stand-in for the Google Mobile Ads reward. The stand-in ad service never shows a rewarded ad, so
 * no reward is ever given.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
}
