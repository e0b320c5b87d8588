/*
 * Gson reads the "response" object into CountryResponseModel, and getResponse returns null if the
 * key is missing.
 */
package com.callaren.da.models.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryDataModel {

    @SerializedName("response")
    @Expose
    private CountryResponseModel response;

    public CountryResponseModel getResponse() {
        return response;
    }
}
