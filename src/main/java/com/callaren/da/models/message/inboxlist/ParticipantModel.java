/*
 * Holds the other member in an inbox conversation, filled by Gson from the "participant" object of
 * each InboxDatum. Block, verification, online and premium states arrive as Integer, and age is
 * kept as a String. Every field is a boxed type, so any key missing from the reply leaves its
 * field null, and the matching getter then returns null.
 */
package com.callaren.da.models.message.inboxlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParticipantModel {

    /**
     * The two block fields come from separate keys and are stored independently; neither is
     * derived from the other.
     */
    @SerializedName("member_blocked_user")
    @Expose
    private Integer memberBlockedUser;
    @SerializedName("user_blocked_member")
    @Expose
    private Integer userBlockedMember;

    @SerializedName("is_fb_verified")
    @Expose
    private Integer is_fb_verified;


    @SerializedName("is_email_verified")
    @Expose
    private Integer is_email_verified;

    @SerializedName("is_mobile_verified")
    @Expose
    private Integer is_mobile_verified;

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("member_username")
    @Expose
    private String memberUsername;
    @SerializedName("member_image_url")
    @Expose
    private String memberImageUrl;
    @SerializedName("is_online")
    @Expose
    private Integer isOnline;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Age is held as a String, not a number, so any arithmetic or comparison needs parsing first.
     */
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("is_premium")
    @Expose
    private Integer isPremium;

    /**
     * Returns the stored value directly; null means the "is_mobile_verified" key was absent or
     * null in the reply.
     */
    public Integer getIs_mobile_verified() {
        return is_mobile_verified;
    }

    public void setIs_mobile_verified(Integer is_mobile_verified) {
        this.is_mobile_verified = is_mobile_verified;
    }

    public Integer getIs_email_verified() {
        return is_email_verified;
    }

    public void setIs_email_verified(Integer is_email_verified) {
        this.is_email_verified = is_email_verified;
    }

    public Integer getIs_fb_verified() {
        return is_fb_verified;
    }

    public void setIs_fb_verified(Integer is_fb_verified) {
        this.is_fb_verified = is_fb_verified;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMemberUsername() {
        return memberUsername;
    }

    public void setMemberUsername(String memberUsername) {
        this.memberUsername = memberUsername;
    }

    public String getMemberImageUrl() {
        return memberImageUrl;
    }

    public void setMemberImageUrl(String memberImageUrl) {
        this.memberImageUrl = memberImageUrl;
    }

    /**
     * This Integer flag comes from "is_online". Compare it with equals, or unbox it only after a
     * null check, because unboxing null throws NullPointerException.
     */
    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Integer getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Integer isPremium) {
        this.isPremium = isPremium;
    }

    public Integer getMemberBlockedUser() {
        return memberBlockedUser;
    }

    public void setMemberBlockedUser(Integer memberBlockedUser) {
        this.memberBlockedUser = memberBlockedUser;
    }

    public Integer getUserBlockedMember() {
        return userBlockedMember;
    }

    public void setUserBlockedMember(Integer userBlockedMember) {
        this.userBlockedMember = userBlockedMember;
    }

}
