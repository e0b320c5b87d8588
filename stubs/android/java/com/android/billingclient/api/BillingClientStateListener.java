/*
 * Stand-in for the Google Play Billing library's connection callback (see BillingClient): the
 * stand-in client always reports setup finished with OK.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
