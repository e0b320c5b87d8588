/*
 * Holds one member's profile as Gson reads it from a JSON object. Each field is bound to its JSON
 * key by @SerializedName and marked @Expose, so a Gson set to skip fields without @Expose still
 * fills it. Getters and setters only pass values through, with no checks and no derived values.
 * CacheManager keeps lists of these objects for the winks, match, search and access screens.
 */
package com.callaren.da.models.profiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.memberprofilemodel.MemberProfileAttrSelectModel;

import java.util.ArrayList;

public class ProfileModel {

    /**
     * A boxed Integer, so it stays null when the key is absent or null; callers that unbox it must
     * check first.
     */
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
     * A primitive int, so a missing or null "member_age" leaves it at 0 rather than null. For
     * example, a reply without the key gives getMemberAge() == 0, which callers cannot tell apart
     * from a real zero. The same holds for isOnline below.
     */
    @SerializedName("member_age")
    @Expose
    private int memberAge;
    @SerializedName("is_online")
    @Expose
    private int isOnline;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    /**
     * The JSON value is kept as text, so it must be parsed before any arithmetic or comparison.
     */
    @SerializedName("photo_count")
    @Expose
    private String photoCount;

    public Integer getUser_fav_member() {
        return user_fav_member;
    }

    public void setUser_fav_member(Integer user_fav_member) {
        this.user_fav_member = user_fav_member;
    }

    /**
     * This field uses the same name as its JSON key, unlike memberFavUser below. Gson binds fields
     * by annotation, so it does not matter that the field is declared after its accessors.
     */
    @SerializedName("user_fav_member")
    @Expose
    private Integer user_fav_member;

    /**
     * This and the email and Facebook flags are boxed Integers, so each one can be null, 0 or
     * another number. Null means the reply did not carry that flag.
     */
    @SerializedName("is_mobile_verified")
    @Expose
    private Integer is_mobile_verified;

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

    @SerializedName("is_email_verified")
    @Expose
    private Integer is_email_verified;

    @SerializedName("is_fb_verified")
    @Expose
    private Integer is_fb_verified;

    @SerializedName("member_fav_user")
    @Expose
    private Integer memberFavUser;
    /**
     * Null when the reply has no "distance"; unboxing it without a check throws.
     */
    @SerializedName("distance")
    @Expose
    private Double distance;

    @SerializedName("is_premium")
    @Expose
    private Integer isPremium;
    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Filled from the "interest_hobbies" key, not a key matching the field name. It stays null
     * unless the JSON holds an array. The getter returns this same list, so edits made by a caller
     * change this object.
     */
    @SerializedName("interest_hobbies")
    @Expose
    private ArrayList<MemberProfileAttrSelectModel> quickGlanceTags = null;

    public ArrayList<MemberProfileAttrSelectModel> getQuickGlanceTags() {
        return quickGlanceTags;
    }

    public void setQuickGlanceTags(ArrayList<MemberProfileAttrSelectModel> quickGlanceTags) {
        this.quickGlanceTags = quickGlanceTags;
    }

    public Integer getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Integer isPremium) {
        this.isPremium = isPremium;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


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

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public Integer getMemberFavUser() {
        return memberFavUser;
    }

    public void setMemberFavUser(Integer memberFavUser) {
        this.memberFavUser = memberFavUser;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

}
