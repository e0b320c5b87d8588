/*
 * Gson-mapped record of one member's profile, as read from a JSON object. Each field is bound to a
 * snake_case JSON key by @SerializedName, so Java field names can change without changing the wire
 * format. Every numeric field is a boxed Integer, so a key missing from the payload leaves the
 * field null rather than 0. Callers must null-check before unboxing. The accessors only read and
 * write fields and do no validation.
 */
package com.callaren.da.lovebook.classes.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Author {
    /**
     * Boxed so that an object without an id key gives null instead of a misleading 0.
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

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * Flag stored as an Integer, not a boolean, matching the numeric JSON value; unboxing it in a
     * condition throws NullPointerException when the key was absent.
     */
    @SerializedName("is_online")
    @Expose
    private Integer isOnline;

    @SerializedName("is_premium")
    @Expose
    private Integer isPremium;

    @SerializedName("is_mobile_verified")
    @Expose
    private Integer isMobileVerified;

    @SerializedName("is_email_verified")
    @Expose
    private Integer isEmailVerified;

    @SerializedName("is_fb_verified")
    @Expose
    private Integer isFbVerified;

    @SerializedName("is_selfie_verified")
    @Expose
    private Integer isSelfieVerified;

    /**
     * Read from its own key and independent of user_follow_member below; the two are never derived
     * from each other here.
     */
    @SerializedName("member_follow_user")
    @Expose
    private Integer member_follow_user;

    @SerializedName("user_follow_member")
    @Expose
    private Integer user_follow_member;

    /**
     * Age arrives precomputed under member_age; nothing in this class derives it.
     */
    @SerializedName("member_age")
    @Expose
    private Integer memberAge;

    @SerializedName("location_name")
    @Expose
    private String locationName;

    @SerializedName("photo_count")
    @Expose
    private Integer photoCount;

    @SerializedName("posts_count")
    @Expose
    private Integer postsCount;

    /**
     * Unlike most fields here, the Java name keeps the JSON's snake_case, which is why its
     * accessors are getFollower_count and setFollower_count.
     */
    @SerializedName("follower_count")
    @Expose
    private Integer follower_count;

    @SerializedName("following_count")
    @Expose
    private Integer following_count;

    /**
     * Returns null, not 0, when the payload had no follower_count key.
     */
    public Integer getFollower_count() {
        return follower_count;
    }

    public void setFollower_count(Integer follower_count) {
        this.follower_count = follower_count;
    }

    public Integer getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(Integer following_count) {
        this.following_count = following_count;
    }

    public Integer getUser_follow_member() {
        return user_follow_member;
    }

    public void setUser_follow_member(Integer user_follow_member) {
        this.user_follow_member = user_follow_member;
    }

    /**
     * Returns the raw Integer from member_follow_user, which may be null; it is not combined with
     * user_follow_member.
     */
    public Integer getMember_follow_user() {
        return member_follow_user;
    }

    public void setMember_follow_user(Integer member_follow_user) {
        this.member_follow_user = member_follow_user;
    }

    /**
     * May be null if the JSON omitted id; callers that compare ids should use equals rather than
     * ==, since both sides are boxed Integers.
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public Integer getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Integer isPremium) {
        this.isPremium = isPremium;
    }

    public Integer getIsMobileVerified() {
        return isMobileVerified;
    }

    public void setIsMobileVerified(Integer isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    public Integer getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(Integer isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public Integer getIsFbVerified() {
        return isFbVerified;
    }

    public void setIsFbVerified(Integer isFbVerified) {
        this.isFbVerified = isFbVerified;
    }

    public Integer getIsSelfieVerified() {
        return isSelfieVerified;
    }

    public void setIsSelfieVerified(Integer isSelfieVerified) {
        this.isSelfieVerified = isSelfieVerified;
    }

    public Integer getMemberAge() {
        return memberAge;
    }

    public void setMemberAge(Integer memberAge) {
        this.memberAge = memberAge;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public Integer getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(Integer photoCount) {
        this.photoCount = photoCount;
    }

    public Integer getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(Integer postsCount) {
        this.postsCount = postsCount;
    }
}
