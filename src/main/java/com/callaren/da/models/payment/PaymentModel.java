/*
 * Gson reads the "response" object into PaymentResponseModel, and getResponse returns null if the
 * key is missing.
 */
package com.callaren.da.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentModel {

    @SerializedName("response")
    @Expose
    private PaymentResponseModel response;

    public PaymentResponseModel getResponse() {
        return response;
    }
}
