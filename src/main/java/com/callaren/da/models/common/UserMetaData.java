/*
 * A Gson model of a user record: identity and contact data, approval and verification flags,
 * premium and boost state, timestamps, profile fields and social counters. Every JSON key maps to
 * one field through @SerializedName, except unread_conversation_count, which relies on its Java
 * name. All values except phoneNumber are boxed Integer or String, so absent keys read back as
 * null. phoneNumber is a primitive long and reads back as 0. Accessors only read and write fields;
 * nothing is parsed or checked here.
 */
package com.callaren.da.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserMetaData {

    /**
     * id is an Integer, so, as with the other Integer fields, a value beyond 2147483647 fails the
     * Gson parse instead of overflowing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * updated_username is a separate key from username; the class keeps both and never merges
     * them.
     */
    @SerializedName("updated_username")
    @Expose
    private String updatedUsername;
    /**
     * This is a primitive long, so a missing or null phone_number leaves 0 rather than null, and 0
     * cannot be told apart from no number. Being long, it also holds numbers above 2147483647,
     * such as ten-digit values.
     */
    @SerializedName("phone_number")
    @Expose
    private long phoneNumber;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The is_* flags are Integer, not boolean, so callers compare numeric values and must handle
     * null when the key is absent.
     */
    @SerializedName("is_premium")
    @Expose
    private Integer isPremium;
    @SerializedName("is_approved")
    @Expose
    private Integer isApproved;

    @SerializedName("is_boosted")
    @Expose
    private Integer isBoosted;
    /**
     * Timestamps such as this one, created_at, updated_at, deleted_at and premium_expiry_timestamp
     * are kept as raw strings. No format is parsed, so comparing them is textual unless a caller
     * parses them first.
     */
    @SerializedName("boost_expiry_timestamp")
    @Expose
    private String boostExpiryTimestamp;
    @SerializedName("is_online")
    @Expose
    private Integer isOnline;
    @SerializedName("is_updated")
    @Expose
    private Integer isUpdated;
    @SerializedName("is_deleted")
    @Expose
    private Integer isDeleted;
    /**
     * platform and app_version are free strings, with no fixed set of values checked here.
     */
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * fb_id is a String, so an id arriving as a JSON string or a JSON number is kept as text,
     * without Integer range limits.
     */
    @SerializedName("fb_id")
    @Expose
    private String fbId;
    @SerializedName("deleted_at")
    @Expose
    private String deletedAt;
    @SerializedName("is_new_user")
    @Expose
    private Integer isNewUser;
    @SerializedName("avatar")
    @Expose
    private String avatar;

    /**
     * gender and location_name are plain Strings; no enumeration or lookup is applied when they
     * are read or written.
     */
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    /**
     * age is a String in this model, whereas ProfileCompletionStepsData declares its age key as
     * Integer. The two are bound separately and do not share a type.
     */
    @SerializedName("age")
    @Expose
    private String age;

    @SerializedName("selfie")
    @Expose
    private String selfie;

    /**
     * selfie_status is a String rather than an Integer like the other status flags, so its values
     * are compared as text.
     */
    @SerializedName("selfie_status")
    @Expose
    private String selfie_status;

    @SerializedName("is_mobile_verified")
    @Expose
    private Integer is_mobile_verified;

    @SerializedName("is_email_verified")
    @Expose
    private Integer is_email_verified;

    @SerializedName("is_fb_verified")
    @Expose
    private Integer is_fb_verified;

    @SerializedName("is_email")
    @Expose
    private Integer is_email;

    @SerializedName("is_push")
    @Expose
    private Integer is_push;

    /**
     * These are per-field approval values for username, about and avatar, each bound to its own
     * key and independent of is_approved.
     */
    @SerializedName("username_approved")
    @Expose
    private Integer username_approved;

    @SerializedName("about_approved")
    @Expose
    private Integer about_approved;

    @SerializedName("avatar_approved")
    @Expose
    private Integer avatar_approved;



    public String getSelfie_status() {
        return selfie_status;
    }

    public void setSelfie_status(String selfie_status) {
        this.selfie_status = selfie_status;
    }

    public String getSelfie() {
        return selfie;
    }

    public void setSelfie(String selfie) {
        this.selfie = selfie;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * This is declared after other accessors, but Gson binds by the annotation key, so placement
     * in the class does not change parsing.
     */
    @SerializedName("profile_completion")
    @Expose
    private Integer profileCompletion;

    public Integer getProfileCompletion() {
        return profileCompletion;
    }

    public String getBoostExpiryTimestamp() {
        return boostExpiryTimestamp;
    }

    public void setBoostExpiryTimestamp(String boostExpiryTimestamp) {
        this.boostExpiryTimestamp = boostExpiryTimestamp;
    }


    public void setProfileCompletion(Integer profileCompletion) {
        this.profileCompletion = profileCompletion;
    }
    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(Integer isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(Integer isUpdated) {
        this.isUpdated = isUpdated;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public Integer getIsBoosted() {
        return isBoosted;
    }

    public void setIsBoosted(Integer isBoosted) {
        this.isBoosted = isBoosted;
    }

    public Integer getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Integer isApproved) {
        this.isApproved = isApproved;
    }

    public Integer getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Integer isPremium) {
        this.isPremium = isPremium;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Takes an Integer and widens it into the long field, and passing null throws
     * NullPointerException on unboxing. The long overload further down accepts values beyond the
     * Integer range.
     */
    public void setPhoneNumber(Integer phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUpdatedUsername() {
        return updatedUsername;
    }

    public void setUpdatedUsername(String updatedUsername) {
        this.updatedUsername = updatedUsername;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIs_push() {
        return is_push;
    }

    public void setIs_push(Integer is_push) {
        this.is_push = is_push;
    }

    public Integer getUsername_approved() {
        return username_approved;
    }

    public void setUsername_approved(Integer username_approved) {
        this.username_approved = username_approved;
    }

    public Integer getAbout_approved() {
        return about_approved;
    }

    public void setAbout_approved(Integer about_approved) {
        this.about_approved = about_approved;
    }

    public Integer getAvatar_approved() {
        return avatar_approved;
    }

    public void setAvatar_approved(Integer avatar_approved) {
        this.avatar_approved = avatar_approved;
    }

    public Integer getIs_email() {
        return is_email;
    }

    public void setIs_email(Integer is_email) {
        this.is_email = is_email;
    }

    public Integer getIs_fb_verified() {
        return is_fb_verified;
    }

    public void setIs_fb_verified(Integer is_fb_verified) {
        this.is_fb_verified = is_fb_verified;
    }

    public Integer getIs_email_verified() {
        return is_email_verified;
    }

    public void setIs_email_verified(Integer is_email_verified) {
        this.is_email_verified = is_email_verified;
    }

    public Integer getIs_mobile_verified() {
        return is_mobile_verified;
    }

    public void setIs_mobile_verified(Integer is_mobile_verified) {
        this.is_mobile_verified = is_mobile_verified;
    }

    @SerializedName("premium_expiry_timestamp")
    @Expose
    private String premium_expiry_timestamp;

    public String getPremium_expiry_timestamp() {
        return premium_expiry_timestamp;
    }

    public void setPremium_expiry_timestamp(String premium_expiry_timestamp) {
        this.premium_expiry_timestamp = premium_expiry_timestamp;
    }
    /**
     * updated_avatar is stored separately from avatar; nothing in this class copies one into the
     * other.
     */
    @SerializedName("updated_avatar")
    @Expose
    private String updated_avatar;

    public String getUpdated_avatar() {
        return updated_avatar;
    }

    public void setUpdated_avatar(String updated_avatar) {
        this.updated_avatar = updated_avatar;
    }

    /**
     * With both overloads present, an int argument picks this long version by widening, while an
     * Integer object picks the boxed one.
     */
    public void setPhoneNumber(long phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Expose
    private Integer unread_conversation_count;

    public Integer getUnread_conversation_count() {
        return unread_conversation_count;
    }

    public void setUnread_conversation_count(Integer unread_conversation_count) {
        this.unread_conversation_count = unread_conversation_count;
    }

    /**
     * Counters from here on are boxed Integer, so an absent count reads as null, not 0, and
     * callers need a null check before unboxing.
     */
    @SerializedName("favourited_me")
    @Expose
    private Integer favourited_me;

    @SerializedName("viewed_me")
    @Expose
    private Integer viewed_me;
    @SerializedName("posts_count")
    @Expose
    private Integer posts_count;
    @SerializedName("follower_count")
    @Expose
    private Integer follower_count;
    @SerializedName("admin_posts_count")
    @Expose
    private Integer admin_posts_count;

    @SerializedName("following_count")
    @Expose
    private Integer following_count;
    /**
     * interest_hobbies is a single Integer, not a list.
     */
    @SerializedName("interest_hobbies")
    @Expose
    private Integer interest_hobbies;

    public Integer getInterest_hobbies() {
        return interest_hobbies;
    }

    public void setInterest_hobbies(Integer interest_hobbies) {
        this.interest_hobbies = interest_hobbies;
    }

    public Integer getFollowing_count() {
        return following_count;
    }

    public void setFollowing_count(Integer following_count) {
        this.following_count = following_count;
    }

    public Integer getFollower_count() {
        return follower_count;
    }

    public Integer getAdmin_posts_count() {
        return admin_posts_count;
    }

    public void setAdmin_posts_count(Integer admin_posts_count) {
        this.admin_posts_count = admin_posts_count;
    }

    public void setFollower_count(Integer follower_count) {
        this.follower_count = follower_count;
    }

    public Integer getPosts_count() {
        return posts_count;
    }

    public void setPosts_count(Integer posts_count) {
        this.posts_count = posts_count;
    }

    public Integer getViewed_me() {
        return viewed_me;
    }

    public void setViewed_me(Integer viewed_me) {
        this.viewed_me = viewed_me;
    }

    public Integer getFavourited_me() {
        return favourited_me;
    }

    public void setFavourited_me(Integer favourited_me) {
        this.favourited_me = favourited_me;
    }
}
