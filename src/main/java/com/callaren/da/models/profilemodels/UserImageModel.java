/*
 * Describes one profile image (an id, a URL and an approval value) that Gson fills from JSON and
 * Android can pass through a Parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order: id, url, then the approval value.
 */
package com.callaren.da.models.profilemodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserImageModel implements Parcelable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("is_image_approve")
    private Integer isImageApprove;

    public UserImageModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public Integer getIsImageApprove() {
        return isImageApprove;
    }

    public void setIsImageApprove(Integer isImageApprove) {
        this.isImageApprove = isImageApprove;
    }



    protected UserImageModel(Parcel in) {
        id = in.readString();
        url = in.readString();
        if (in.readByte() == 0) {
            isImageApprove = null;
        } else {
            isImageApprove = in.readInt();
        }
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a Parcel; newArray supplies
     * typed arrays of the given size.
     */
    public static final Creator<UserImageModel> CREATOR = new Creator<UserImageModel>() {
        @Override
        public UserImageModel createFromParcel(Parcel in) {
            return new UserImageModel(in);
        }

        @Override
        public UserImageModel[] newArray(int size) {
            return new UserImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        // A presence byte comes first because a Parcel has no null int: null writes only byte 0,
        // while a value of 1 writes byte 1 and then int 1.
        if (isImageApprove == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isImageApprove);
        }
    }
}
