/*
 * Gson fills items with the page's entries and nextPageToken with the token for requesting the
 * following page; either stays null when missing from the JSON.
 */
package com.callaren.da.lovebook.classes.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the YouTube Data API playlistItems list.
 */
public class SOAnswersResponse {

    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;

    @SerializedName("items")
    @Expose
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }
}
