/*
 * Gson model for one media object, mapping media_type, media_url and video_input_type as plain
 * strings. No value is checked or converted, and absent keys stay null.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Media {

    @SerializedName("media_type")
    @Expose
    private String mediaType;

    @SerializedName("media_url")
    @Expose
    private String mediaUrl;

    @SerializedName("video_input_type")
    @Expose
    private String videoInputType;

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getVideoInputType() {
        return videoInputType;
    }
}
