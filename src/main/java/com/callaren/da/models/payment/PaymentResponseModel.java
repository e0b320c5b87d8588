/*
 * Holds the two purchase option lists Gson reads from a payment reply, one under "Premium" and one
 * under "Boost", each a list of PaymentInternalModel entries.
 */
package com.callaren.da.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentResponseModel {
    /**
     * Gson matches keys case-sensitively, so the capitalised "Premium" and "Boost" must stay as
     * written. A missing key leaves its list null.
     */
    @SerializedName("Premium")
    @Expose
    private ArrayList<PaymentInternalModel> premium = null;
    @SerializedName("Boost")
    @Expose
    private ArrayList<PaymentInternalModel> boost = null;

    public ArrayList<PaymentInternalModel> getPremium() {
        return premium;
    }

    public void setPremium(ArrayList<PaymentInternalModel> premium) {
        this.premium = premium;
    }

    public ArrayList<PaymentInternalModel> getBoost() {
        return boost;
    }

    public void setBoost(ArrayList<PaymentInternalModel> boost) {
        this.boost = boost;
    }

}
