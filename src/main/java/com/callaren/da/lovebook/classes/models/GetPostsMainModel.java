/*
 * Gson wrapper for a list response: the response key holds an array of post records and metadata
 * holds a user metadata object. Either getter returns null if its key is missing.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.UserMetaData;

import java.util.ArrayList;

public class GetPostsMainModel {

    @SerializedName("response")
    @Expose
    private ArrayList<PostsResponseModel> response;

    @SerializedName("metadata")
    @Expose
    private UserMetaData metadata;

    public ArrayList<PostsResponseModel> getResponse() {
        return response;
    }

    public UserMetaData getMetadata() {
        return metadata;
    }
}
