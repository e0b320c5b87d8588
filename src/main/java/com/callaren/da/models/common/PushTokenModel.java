/*
 * Gson reads the "metadata" object into UserMetaData, and the getter returns null if the key is
 * missing.
 */
package com.callaren.da.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushTokenModel {

    @SerializedName("metadata")
    @Expose
    private UserMetaData metadata;

    public UserMetaData getMetadata() {
        return metadata;
    }
}
