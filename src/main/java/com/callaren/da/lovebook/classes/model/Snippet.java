/*
 * Gson model for an entry's snippet: three display strings plus the nested resourceId object. Any
 * key missing from the JSON leaves its field null, so getResourceId can return null.
 */
package com.callaren.da.lovebook.classes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Snippet {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("channelTitle")
    @Expose
    private String channelTitle;

    @SerializedName("resourceId")
    @Expose
    private ResourceId resourceId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public ResourceId getResourceId() {
        return resourceId;
    }
}
