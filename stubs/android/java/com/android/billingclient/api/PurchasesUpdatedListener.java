/*
 * Stand-in for the Google Play Billing library's purchase callback (see BillingClient): the
 * stand-in answers every purchase flow with USER_CANCELED and no purchases.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
