/*
 * Stand-in for the Google Play Billing library's BillingClient. Play billing can't be had here, so
 * this client connects at once (onBillingSetupFinished with OK), lists the asked SKUs (a
 * SkuDetails for each id asked for, with no price), owns no purchases (queryPurchases answers OK
 * with an empty list) and answers every purchase flow unpaid: onPurchasesUpdated with
 * USER_CANCELED and no purchases. consumeAsync and acknowledgePurchase answer OK. Answers arrive
 * on the main looper, as the real service delivers them.
 *
 * No public or package member makes it answer paid. Test code alone may do that, by reflection on
 * the private static int field sPurchaseFlowAnswer (default BillingResponseCode.USER_CANCELED):
 * set to BillingResponseCode.OK (0), each purchase flow answers OK with one PURCHASED Purchase of
 * the flow's SKU; any other code is answered as that code with no purchases.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** What a purchase flow answers; only test code changes it, by reflection. */
    private static int sPurchaseFlowAnswer = BillingResponseCode.USER_CANCELED;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        if (params.skus != null) {
            for (String sku : params.skus) {
                details.add(new SkuDetails(sku, params.type));
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int answer = sPurchaseFlowAnswer;
        mainHandler.post(() -> {
            if (answer == BillingResponseCode.OK && params.skuDetails != null) {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(new Purchase(params.skuDetails.getSku(), "GPA.standin-" + System.currentTimeMillis(),
                        UUID.randomUUID().toString(), context.getPackageName(), System.currentTimeMillis(),
                        Purchase.PurchaseState.PURCHASED, ""));
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), purchases);
            } else {
                int code = answer == BillingResponseCode.OK ? BillingResponseCode.USER_CANCELED : answer;
                listener.onPurchasesUpdated(new BillingResult(code, "Purchase not completed"), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK, ""), params.purchaseToken));
    }
}
