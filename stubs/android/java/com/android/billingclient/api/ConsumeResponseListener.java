/*
 * Stand-in for the Google Play Billing library's consume callback (see BillingClient): the
 * stand-in answers OK with the consumed purchase token.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
