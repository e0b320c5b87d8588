/*
 * Gson fills UserMetaData from the "metadata" key, and getUserMetaData returns null when that key
 * is absent.
 */
package com.callaren.da.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.UserMetaData;

public class SettingsModel {

    @SerializedName("metadata")
    @Expose
    private UserMetaData userMetaData;

    public UserMetaData getUserMetaData() {
        return userMetaData;
    }
}
