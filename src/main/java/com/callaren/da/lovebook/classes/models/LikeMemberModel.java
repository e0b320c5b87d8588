/*
 * Gson-mapped summary of a member shown in a likes list, smaller than Author. Apart from id, its
 * numeric fields are primitive ints. When a key is missing or null, Gson leaves that field at 0,
 * so 0 cannot be told apart from an absent value.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeMemberModel {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("member_image_url")
    @Expose
    private String memberImageUrl;

    @SerializedName("member_username")
    @Expose
    private String memberUsername;

    /**
     * Primitive int, so JSON null or a missing key yields 0 rather than null.
     */
    @SerializedName("is_online")
    @Expose
    private int isOnline;

    /**
     * Separate from user_follow_member; each is read from its own key and both default to 0.
     */
    @SerializedName("member_follow_user")
    @Expose
    private int member_follow_user;

    @SerializedName("user_follow_member")
    @Expose
    private int user_follow_member;

    @SerializedName("member_age")
    @Expose
    private int memberAge;

    @SerializedName("location_name")
    @Expose
    private String locationName;

    public int getUser_follow_member() {
        return user_follow_member;
    }

    public void setUser_follow_member(int user_follow_member) {
        this.user_follow_member = user_follow_member;
    }

    public int getMember_follow_user() {
        return member_follow_user;
    }

    public void setMember_follow_user(int member_follow_user) {
        this.member_follow_user = member_follow_user;
    }

    /**
     * Only boxed field in this class, so this getter alone can return null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMemberImageUrl() {
        return memberImageUrl;
    }

    public void setMemberImageUrl(String memberImageUrl) {
        this.memberImageUrl = memberImageUrl;
    }

    public String getMemberUsername() {
        return memberUsername;
    }

    public void setMemberUsername(String memberUsername) {
        this.memberUsername = memberUsername;
    }

    /**
     * Returns 0 when member_age was absent, the same as a reported age of 0.
     */
    public int getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(int memberAge) {
        this.memberAge = memberAge;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
