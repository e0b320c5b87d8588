/*
 * Gson maps one entry of a list response into this class, keeping only its nested snippet object.
 */
package com.callaren.da.lovebook.classes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }
}
