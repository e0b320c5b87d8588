/*
 * Gson wrapper whose response key holds a single post record; the field is null if that key is
 * missing.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPostMainModel {

    @SerializedName("response")
    @Expose
    private PostsResponseModel response;

    public PostsResponseModel getResponse() {
        return response;
    }
}
