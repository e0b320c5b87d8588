/*
 * Callbacks BillingManager uses to report connection state, purchase outcomes as message 0, 1 or
 * 2, and cached product details.
 */
package com.callaren.da.billing;

import com.android.billingclient.api.Purchase;

public interface BillingUpdatesListener {
    void onBillingClientSetupFinished(boolean success);

    void onConsumeFinished(String token, int result);

    void onPurchasesUpdated(int message, Purchase purchase, int responseCode, String token, int packageId);

    void skuDetailsMapCreated(boolean isFromBuyAttempt);
}
