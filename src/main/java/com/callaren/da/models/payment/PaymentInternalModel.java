/*
 * Gson fills the numeric id and duration and keeps productId, currency and discountedAmount as
 * strings.
 */
package com.callaren.da.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentInternalModel {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("product_id")
    @Expose
    private String productId;

    /**
     * id and duration are ints, so a missing key reads as 0 rather than null.
     */
    @SerializedName("duration")
    @Expose
    private int duration;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * The amount stays a string, so callers must format or parse it themselves.
     */
    @SerializedName("discounted_amount")
    @Expose
    private String discountedAmount;

    public int getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public int getDuration() {
        return duration;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDiscountedAmount() {
        return discountedAmount;
    }
}
