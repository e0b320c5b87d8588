/*
 * Gson fills id and user_image from JSON. The Parcelable methods copy those same two fields and no
 * others.
 */
package com.callaren.da.models.profilemodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One private photo. Parcelable because EditProfileActivityNew hands the list to
 * AddPrivatePhotosActivity as a parcelable array list extra.
 */
public class PrivateImageModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("user_image")
    @Expose
    private String user_image;

    public int getId() {
        return id;
    }

    public String getUser_image() {
        return user_image;
    }

    /**
     * Reads the int and then the string, in the same order writeToParcel writes them. Changing one
     * order without the other would mix up the fields.
     */
    protected PrivateImageModel(Parcel in) {
        id = in.readInt();
        user_image = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a parcel,
     * so it must stay public, static and named CREATOR.
     */
    public static final Creator<PrivateImageModel> CREATOR = new Creator<PrivateImageModel>() {
        @Override
        public PrivateImageModel createFromParcel(Parcel in) {
            return new PrivateImageModel(in);
        }

        @Override
        public PrivateImageModel[] newArray(int size) {
            return new PrivateImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(user_image);
    }
}
