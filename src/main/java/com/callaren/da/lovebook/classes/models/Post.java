/*
 * Gson model of one post as received. Flags and counters are ints that become 0 when their key is
 * missing, while strings become null instead. Only is_liked has a setter, so it is the one field
 * that can change after parsing.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Post {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Kept as the raw string; no date parsing happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * An int flag as sent, not a boolean; getIsAdmin returns it unchanged.
     */
    @SerializedName("is_admin")
    @Expose
    private int isAdmin;

    /**
     * setIs_liked changes only this local value; likes_count stays as parsed.
     */
    @SerializedName("is_liked")
    @Expose
    private int is_liked;

    /**
     * Never adjusted here, even when is_liked changes through its setter.
     */
    @SerializedName("likes_count")
    @Expose
    private int likes_count;

    @SerializedName("view_count")
    @Expose
    private int viewCount;

    @SerializedName("share_count")
    @Expose
    private int shareCount;

    @SerializedName("post_status")
    @Expose
    private String postStatus;

    @SerializedName("public_url")
    @Expose
    private String public_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public String getPublic_url() {
        return public_url;
    }
}
