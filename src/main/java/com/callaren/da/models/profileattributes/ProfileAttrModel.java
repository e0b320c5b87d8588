/*
 * Gson reads the "response" object into PAResponse, and getResponse returns null if the key is
 * missing.
 */
package com.callaren.da.models.profileattributes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileAttrModel {

    @SerializedName("response")
    @Expose
    private PAResponse response;

    public PAResponse getResponse() {
        return response;
    }
}
