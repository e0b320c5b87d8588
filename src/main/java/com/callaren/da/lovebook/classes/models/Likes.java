/*
 * Gson model for one like object, keeping only its avatar_image string.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Likes {

    @SerializedName("avatar_image")
    @Expose
    private String avatarImage;

    public String getAvatarImage() {
        return avatarImage;
    }
}
