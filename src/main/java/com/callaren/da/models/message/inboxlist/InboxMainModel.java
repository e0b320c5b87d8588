/*
 * Gson fills UserMetaData from "metadata" and InboxResponseModel from "response". Either getter
 * returns null when its key is missing.
 */
package com.callaren.da.models.message.inboxlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.UserMetaData;

public class InboxMainModel {

    @SerializedName("metadata")
    @Expose
    private UserMetaData metadata;

    @SerializedName("response")
    @Expose
    private InboxResponseModel response;

    public UserMetaData getMetadata() {
        return metadata;
    }

    public InboxResponseModel getResponse() {
        return response;
    }
}
