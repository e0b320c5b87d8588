/*
 * Gson reads the "response" object into CityResponseModel, and getResponse returns null if the key
 * is missing.
 */
package com.callaren.da.models.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CitiesDataModel {

    @SerializedName("response")
    @Expose
    private CityResponseModel response;

    public CityResponseModel getResponse() {
        return response;
    }
}
