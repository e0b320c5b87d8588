/*
 * Gson model holding only the title and media_url strings, each null when the JSON lacks that key.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostProfileResp {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("media_url")
    @Expose
    private String media_url;

    public String getTitle() {
        return title;
    }

    public String getMedia_url() {
        return media_url;
    }
}
