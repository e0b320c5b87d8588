/*
 * Stand-in for the Google Play Billing library's acknowledge callback (see BillingClient): the
 * stand-in answers OK.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
