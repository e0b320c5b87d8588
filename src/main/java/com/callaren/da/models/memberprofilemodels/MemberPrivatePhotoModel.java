/*
 * Describes a member's private photos: an int permission status, a photo count, an int
 * global-photo flag and the image list. The count is passed in separately and is not derived from
 * the list's size, so the two can differ.
 */
package com.callaren.da.models.memberprofilemodels;

import com.callaren.da.models.profilemodels.PrivateImageModel;

import java.util.ArrayList;

public class MemberPrivatePhotoModel {

    /**
     * Permission status, count and global flag have only getters, so they are fixed once
     * constructed. Only imageList can be replaced through its setter.
     */
    int permission_status;

    int privatephotosCount;

    public int getPrivatephotosCount() {
        return privatephotosCount;
    }

    public ArrayList<PrivateImageModel> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<PrivateImageModel> imageList) {
        this.imageList = imageList;
    }

    private ArrayList<PrivateImageModel> imageList;

    public int getPermission_status() {
        return permission_status;
    }

    int is_global_photo;

    /**
     * The parameter order is permission status, count, global flag, then the list. All three ints
     * are positional, so swapping them compiles without error.
     */
    public MemberPrivatePhotoModel( int permission_status, int privatephotosCount, int is_global_photo, ArrayList<PrivateImageModel> imageList) {
        this.permission_status = permission_status;
        this.is_global_photo = is_global_photo;
        this.privatephotosCount = privatephotosCount;
        this.imageList = imageList;
    }

    public int getIs_global_photo() {
        return is_global_photo;
    }

}
