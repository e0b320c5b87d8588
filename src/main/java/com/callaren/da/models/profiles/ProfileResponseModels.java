/*
 * Gson reads the "profiles" array into a list of ProfileModel, and getProfiles returns null if the
 * key is missing.
 */
package com.callaren.da.models.profiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileResponseModels {

    @SerializedName("profiles")
    @Expose
    private ArrayList<ProfileModel> profiles;

    public ArrayList<ProfileModel> getProfiles() {
        return profiles;
    }
}
