/*
 * Gson-mapped envelope for a likes response: a status string plus the list of liked members read
 * from the JSON key response.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LikesModel {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Starts null and stays null if response is missing or null, so check it before iterating;
     * each element is parsed as a LikeMemberModel.
     */
    @SerializedName("response")
    @Expose
    private ArrayList<LikeMemberModel> likeMemberModelArrayList = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<LikeMemberModel> getLikeMemberModelArrayList() {
        return likeMemberModelArrayList;
    }

    public void setLikeMemberModelArrayList(ArrayList<LikeMemberModel> likeMemberModelArrayList) {
        this.likeMemberModelArrayList = likeMemberModelArrayList;
    }
}
