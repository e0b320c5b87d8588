/*
 * Gson model for a snippet's resourceId object, of which only the videoId string is mapped.
 */
package com.callaren.da.lovebook.classes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceId {

    @SerializedName("videoId")
    @Expose
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
