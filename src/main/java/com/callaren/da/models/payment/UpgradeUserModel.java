/*
 * Gson reads the "metadata" object into UserMetaData, and getMetadata returns null if the key is
 * missing.
 */
package com.callaren.da.models.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.UserMetaData;

public class UpgradeUserModel {

    @SerializedName("metadata")
    @Expose
    private UserMetaData metadata;

    public UserMetaData getMetadata() {
        return metadata;
    }
}
