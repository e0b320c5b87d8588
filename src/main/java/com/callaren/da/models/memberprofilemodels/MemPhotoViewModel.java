/*
 * Carries a member's list of user image models plus a likedEach flag string. The getters and
 * setters read and replace both fields directly, and the list is stored by reference.
 */
package com.callaren.da.models.memberprofilemodels;

import com.callaren.da.models.profilemodels.UserImageModel;

import java.util.ArrayList;

public class MemPhotoViewModel {
    ArrayList<UserImageModel> userImageModels;
    /**
     * Starts as "NA"; only the two-argument constructor or setLikedEach changes it.
     */
    String likedEach="NA";

    public MemPhotoViewModel( ArrayList<UserImageModel> userImageModels) {
        this.userImageModels = userImageModels;
    }

    public MemPhotoViewModel( ArrayList<UserImageModel> userImageModels, String likedEach) {
        this.userImageModels = userImageModels;
        this.likedEach = likedEach;
    }

    public String getLikedEach() {
        return likedEach;
    }

    public void setLikedEach(String likedEach) {
        this.likedEach = likedEach;
    }

    public ArrayList<UserImageModel> getUserImageModels() {
        return userImageModels;
    }

    public void setUserImageModels(ArrayList<UserImageModel> userImageModels) {
        this.userImageModels = userImageModels;
    }
}
