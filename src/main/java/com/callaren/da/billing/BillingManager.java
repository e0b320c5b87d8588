/*
 * Wraps the Play Billing client for one activity; the constructor connects, and once setup
 * succeeds it reports readiness and consumes every in-app purchase the user already owns. Product
 * details fetched by querySkuDetails are cached by product id in mSkuDetailsMap, and
 * onCLickNewBillingLaunch looks them up there, so a product must be queried before its flow is
 * launched. Purchase flow results come back through onPurchasesUpdated, which acknowledges each
 * purchased item and relays outcomes to the BillingUpdatesListener as message 0 (cancelled), 1
 * (purchased) or 2 (other error). The last acknowledged purchase is kept so consumeNewBilling can
 * consume it afterwards.
 */
package com.callaren.da.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.callaren.da.models.payment.PaymentInternalModel;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Set only inside the acknowledgement callback; consumeNewBilling reads its token, so it
     * requires an acknowledgement to have completed first.
     */
    private Purchase mPurchase;
    private static final String TAG = "BillingManager";
    private final Activity mActivity;
    /**
     * Owned in-app purchases from the last queryInventory call; stays null if the client was null
     * at that time.
     */
    Purchase.PurchasesResult purchasesResult;
    /**
     * Product id to details, filled by both querySkuDetails overloads; entries accumulate across
     * queries and a repeated id overwrites its earlier details.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    private BillingClient mBillingClient;
    private BillingUpdatesListener mBillingUpdatesListener;
    /**
     * Pack of the most recent launch, echoed in every callback from onPurchasesUpdated, including
     * cancel and error outcomes.
     */
    int packageId;

    /**
     * Create and initialize BillingManager which controls BillingClient
     *
     * @param activity Activity who calls the BillingClient
     */
    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        Log.e(TAG, "Creating Billing client.");
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        // Registering this object as the listener routes every purchase flow result to
        // onPurchasesUpdated below.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        Log.e(TAG, "Starting setup.");
        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        // It also starts to report all the new purchases through onPurchasesUpdated() callback.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Notifying the listener that billing client is ready
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e(TAG, "BillingClientSetUpDone");
                    // Readiness is reported before the inventory query runs, so the listener may
                    // start loading product details while old purchases are still being consumed.
                    mBillingUpdatesListener.onBillingClientSetupFinished(true);
                    queryInventory();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A lost connection reaches the listener as a false setup result, the same value a
                // failed setup would give.
                mBillingUpdatesListener.onBillingClientSetupFinished(false);
            }
        });
    }


    /**
     * Reads owned in-app purchases from the client and starts an asynchronous consume for each
     * one, so products bought earlier can be bought again. Any exception while walking the list is
     * printed and not rethrown.
     */
    private void queryInventory() {
        if (mBillingClient != null)
            purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        try {
            if (purchasesResult != null) {
                if (purchasesResult != null) {
                    try {
                        // An empty list skips the loop; a null list throws inside the inner try
                        // and is only printed.
                        if (purchasesResult.getPurchasesList().size() > 0) {
                            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                                consumeNewBillingIn(purchase);
                                Log.e("consumedSubs", "true");

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK code with a null purchase list does not enter this branch and ends up in the final
        // else as message 2.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            String payload = "mpenatweapp";
            Log.e(TAG, "payload==>" + payload);
            // The dialog is shown before acknowledging; nothing in this class hides it again.
            Utils.showProgressDialog(mActivity, true, "Verifying payment..");
            for (Purchase purchase : purchases) {
                // Purchases in any other state, such as pending, are skipped and produce no
                // callback.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    // Acknowledgement is asynchronous; whichever response code returns, the
                    // purchase is stored and reported as message 1 with response code 0 and token
                    // "none".
                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult1 -> {
                        Log.e(TAG, "Acknowledge" + billingResult1);
                        if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            mPurchase = purchase;
                            Log.e(TAG, "purchase" + mPurchase.toString());
                            mBillingUpdatesListener.onPurchasesUpdated(1, purchase, 0, "none", packageId);
                        } else {
                            mPurchase = purchase;
                            mBillingUpdatesListener.onPurchasesUpdated(1, purchase, 0, "none", packageId);
                        }
                    });
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user canceling the purchase flow.
            mBillingUpdatesListener.onPurchasesUpdated(0, null, 0, "none", packageId);
        } else {     // Handle any other error codes.
            Log.e("msgDebug", billingResult.getDebugMessage());
            // For message 2 the Play response code goes in the responseCode slot and its debug
            // text in the token slot.
            mBillingUpdatesListener.onPurchasesUpdated(2, null, billingResult.getResponseCode(), billingResult.getDebugMessage(), packageId);
        }
    }

    /**
     * Gathers product ids from the models and requests their in-app details in one call. On OK,
     * every returned entry is cached and the listener is notified with true; a non-OK result
     * produces no callback.
     */
    public void querySkuDetails(ArrayList<PaymentInternalModel> arrProduct) {
        List<String> skuList = new ArrayList<>();
        for (PaymentInternalModel productModel : arrProduct) {
            skuList.add(productModel.getProductId());
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setType(BillingClient.SkuType.INAPP).setSkusList(skuList);
        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.e("skuDetails", skuDetails.toString());
                            mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                        }
                        Log.e(TAG, "CreatedSkuDetailMap");
                        mBillingUpdatesListener.skuDetailsMapCreated(true);
                    }
                });
    }

    /**
     * Single-id form of the query above, with the same caching and the same true flag passed to
     * skuDetailsMapCreated.
     */
    public void querySkuDetails(String productId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setType(BillingClient.SkuType.INAPP).setSkusList(skuList);

        mBillingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Log.e("skuDetails", skuDetails.toString());
                            mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                        }
                        Log.e(TAG, "CreatedSkuDetailMap");
                        mBillingUpdatesListener.skuDetailsMapCreated(true);
                    }
                });
    }

    /**
     * Start a purchase flow
     */

    public void onCLickNewBillingLaunch(String productId, int packId) {
        Log.e("packageSelected", "" + packId);
        // Stored before launch so the later onPurchasesUpdated result is tagged with this pack.
        packageId = packId;
        // Null when no completed query has cached this id; the builder then receives null details.
        SkuDetails skuDetails = mSkuDetailsMap.get(productId);
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

// Launch the billing flow
        mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
    }


    /**
     * Consumes the purchase kept from the last acknowledgement so the same product can be bought
     * again; the result is only logged.
     */
    public void consumeNewBilling() {

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> Log.e(TAG, "successConsumed==>" + purchaseToken);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(mPurchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Same consume for a given purchase; queryInventory uses it for purchases already owned when
     * the connection is made.
     */
    public void consumeNewBillingIn(Purchase purchase) {

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> Log.e(TAG, "successConsumedOld==>" + purchaseToken);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        mBillingClient.consumeAsync(consumeParams, listener);
    }


    public Context getContext() {
        return mActivity;
    }

    /**
     * Clear the resources (destroy billing client)
     */
    public void destroy() {
        Log.e(TAG, "Destroying the manager.");

        // Only a ready client is disconnected and cleared; a client that is not ready stays
        // assigned.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

}
