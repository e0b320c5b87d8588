/*
 * Stand-in for the Google Play Billing library's SkuDetails: built by the stand-in BillingClient
 * from the SKU id asked for; no price is known without Google Play.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "SkuDetails: {\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"\"}";
    }
}
