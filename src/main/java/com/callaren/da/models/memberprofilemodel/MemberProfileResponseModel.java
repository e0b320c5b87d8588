/*
 * Describes one member profile as Gson builds it from a JSON object: each field takes the value of
 * the key named in its @SerializedName, so renaming a Java field does not change the key it reads.
 * Most profile attributes are nested MemberProfileAttrSelectModel objects, while city, country and
 * the age bounds are plain strings. Integer fields are null when their key is absent, but int,
 * float and boolean fields keep 0, 0.0f or false, so absence and a real zero look alike. Every
 * method only reads or replaces one field.
 */
package com.callaren.da.models.memberprofilemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.lovebook.classes.models.PostProfileResp;
import com.callaren.da.models.profilemodels.PrivateImageModel;
import com.callaren.da.models.profilemodels.UserImageModel;

import java.util.ArrayList;

public class MemberProfileResponseModel {

    /**
     * Stored apart from username, so the two keys are held independently and either can be null
     * without the other.
     */
    @SerializedName("updated_username")
    @Expose
    private String updatedUsername;
    /**
     * user_follow_member and member_follow_user are separate keys; as Integers each is null when
     * missing, which a caller must not read as 0.
     */
    @SerializedName("user_follow_member")
    @Expose
    private Integer user_follow_member;
    @SerializedName("member_follow_user")
    @Expose
    private Integer member_follow_user;
    /**
     * Counts arrive as Integer, so assigning one to an int without a null check throws
     * NullPointerException on unboxing when the key was missing.
     */
    @SerializedName("follower_count")
    @Expose
    private Integer follower_count;
    @SerializedName("following_count")
    @Expose
    private Integer following_count;
    /**
     * Named postsCount in Java though the key is posts_count; the posts themselves are read
     * separately from "posts" into postsResponse.
     */
    @SerializedName("posts_count")
    @Expose
    private Integer postsCount;
    /**
     * Country code and phone number are separate strings; nothing here joins or validates them.
     */
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The approval fields for username, about and avatar sit beside the updated_* fields on the
     * same subjects; the class keeps them independent and never cross-checks them.
     */
    @SerializedName("username_approved")
    @Expose
    private Integer usernameApproved;
    @SerializedName("about_approved")
    @Expose
    private Integer aboutApproved;
    @SerializedName("avatar_approved")
    @Expose
    private Integer avatarApproved;
    /**
     * The verification fields keep their snake_case keys as Java names, so their accessors are
     * getIs_mobile_verified and the like.
     */
    @SerializedName("is_mobile_verified")
    @Expose
    private Integer is_mobile_verified;
    @SerializedName("is_email_verified")
    @Expose
    private Integer is_email_verified;
    @SerializedName("is_fb_verified")
    @Expose
    private Integer is_fb_verified;
    /**
     * Timestamps stay as the raw strings the server sent; no date parsing happens here, so any
     * format passes through untouched.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * is_approved and is_premium are Integers, null when absent and distinct from a sent 0.
     */
    @SerializedName("is_approved")
    @Expose
    private Integer is_approved;

    @SerializedName("is_premium")
    @Expose
    private Integer is_premium;
    /**
     * match_percentage is taken as sent, with no range check in this class.
     */
    @SerializedName("match_percentage")
    @Expose
    private Integer match_percentage;
    /**
     * online is an Integer, so a test such as online == 1 unboxes it and throws
     * NullPointerException when the key was missing.
     */
    @SerializedName("online")
    @Expose
    private Integer online;
    /**
     * id is an Integer, so compare two ids with equals rather than ==; == only matches boxed
     * values from the cache, which covers -128 to 127 by default.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * Like the follow keys, the favourite keys come as two separately stored Integers.
     */
    @SerializedName("member_fav_user")
    @Expose
    private Integer member_fav_user;
    @SerializedName("user_fav_member")
    @Expose
    private Integer user_fav_member;
    /**
     * about and updated_about are independent strings; a profile can carry both, either or
     * neither.
     */
    @SerializedName("about")
    @Expose
    private String about;
    @SerializedName("updated_about")
    @Expose
    private String updatedAbout;
    /**
     * avatar is a nested object, not a string; a JSON string under this key makes Gson throw a
     * JsonSyntaxException for the whole profile.
     */
    @SerializedName("avatar")
    @Expose
    private MemberProfileAttrSelectModel avatar;
    /**
     * The next six fields are primitives, so a missing key leaves 0, 0.0f or false, and a null
     * value leaves the same default because Gson skips null for primitives.
     */
    @SerializedName("is_global_photo")
    @Expose
    private int is_global_photo;
    /**
     * distance is a float taken as sent; a missing value reads as 0.0f, the same as a real zero.
     */
    @SerializedName("distance")
    @Expose
    private float distance;
    /**
     * has_private_photos is a boolean, so its getter is named isHas_private_photos by the boolean
     * getter convention.
     */
    @SerializedName("has_private_photos")
    @Expose
    private boolean has_private_photos;
    @SerializedName("access_members_count")
    @Expose
    private int access_members_count;
    /**
     * private_photos_count is stored apart from the privateImages list, and nothing here derives
     * one from the other, so the two can disagree.
     */
    @SerializedName("private_photos_count")
    @Expose
    private int private_photos_count;
    /**
     * permission_status is an int code taken as sent; its meaning is not decoded here, and absence
     * reads as 0.
     */
    @SerializedName("permission_status")
    @Expose
    private int permission_status;
    /**
     * updatedAvatar has the same nested type as avatar, so both keys are parsed the same way.
     */
    @SerializedName("updated_avatar")
    @Expose
    private MemberProfileAttrSelectModel updatedAvatar;
    /**
     * age is an object like the other attributes, while min_age and max_age further down are
     * strings.
     */
    @SerializedName("age")
    @Expose
    private MemberProfileAttrSelectModel age;
    /**
     * Each attribute object from here on is parsed on its own and may be null by itself when its
     * key is absent.
     */
    @SerializedName("car")
    @Expose
    private MemberProfileAttrSelectModel car;
    @SerializedName("ethnicity")
    @Expose
    private MemberProfileAttrSelectModel ethnicity;
    @SerializedName("relationship")
    @Expose
    private MemberProfileAttrSelectModel relationship;
    @SerializedName("height")
    @Expose
    private MemberProfileAttrSelectModel height;
    @SerializedName("language")
    @Expose
    private MemberProfileAttrSelectModel language;
    @SerializedName("body_type")
    @Expose
    private MemberProfileAttrSelectModel bodyType;
    @SerializedName("religion")
    @Expose
    private MemberProfileAttrSelectModel religion;
    @SerializedName("education")
    @Expose
    private MemberProfileAttrSelectModel education;
    @SerializedName("gender")
    @Expose
    private MemberProfileAttrSelectModel gender;
    @SerializedName("eye_color")
    @Expose
    private MemberProfileAttrSelectModel eyeColor;
    @SerializedName("character")
    @Expose
    private MemberProfileAttrSelectModel character;
    /**
     * city and country are strings, unlike the object-typed attributes around them; a JSON object
     * under either key fails parsing.
     */
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("hair_color")
    @Expose
    private MemberProfileAttrSelectModel hairColor;
    @SerializedName("work_status")
    @Expose
    private MemberProfileAttrSelectModel workStatus;
    @SerializedName("children")
    @Expose
    private MemberProfileAttrSelectModel children;
    /**
     * gender_preference is a single object, not a list, so only one selection can be held.
     */
    @SerializedName("gender_preference")
    @Expose
    private MemberProfileAttrSelectModel genderPreference;
    @SerializedName("friends")
    @Expose
    private MemberProfileAttrSelectModel friends;
    @SerializedName("pets")
    @Expose
    private MemberProfileAttrSelectModel pets;
    @SerializedName("live_with")
    @Expose
    private MemberProfileAttrSelectModel liveWith;
    @SerializedName("drink")
    @Expose
    private MemberProfileAttrSelectModel drink;
    @SerializedName("smoke")
    @Expose
    private MemberProfileAttrSelectModel smoke;
    @SerializedName("travel")
    @Expose
    private MemberProfileAttrSelectModel travel;
    /**
     * annual_income and net_worth are objects too, not numbers, so no arithmetic is done on them
     * here.
     */
    @SerializedName("annual_income")
    @Expose
    private MemberProfileAttrSelectModel annualIncome;
    @SerializedName("net_worth")
    @Expose
    private MemberProfileAttrSelectModel netWorth;
    /**
     * min_age and max_age stay strings, so callers must parse them before comparing: in string
     * order "9" sorts after "18".
     */
    @SerializedName("min_age")
    @Expose
    private String minAge;
    @SerializedName("max_age")
    @Expose
    private String maxAge;
    /**
     * The list fields start as null and stay null when their key is missing, because Gson only
     * assigns fields whose keys it finds; an empty JSON array gives an empty list instead.
     */
    @SerializedName("looking_for_tags")
    @Expose
    private ArrayList<MemberProfileAttrSelectModel> lookingForTags = null;
    @SerializedName("interest_hobbies")
    @Expose
    private ArrayList<MemberProfileAttrSelectModel> interestHobbies = null;
    /**
     * The "posts" key is read into postsResponse, a list of PostProfileResp, the same element type
     * that PostsMemberModel wraps.
     */
    @SerializedName("posts")
    @Expose
    private ArrayList<PostProfileResp> postsResponse = null;

    /**
     * user_images and private_photos use different element types, UserImageModel and
     * PrivateImageModel, so the two lists are parsed independently.
     */
    @SerializedName("user_images")
    @Expose
    private ArrayList<UserImageModel> userImages = null;
    /**
     * selfie_status is a String, unlike the int permission_status, so compare it with equals.
     */
    @Expose
    @SerializedName("selfie_status")
    private String selfie_status;
    /**
     * privateImages stays null when private_photos is absent, even if private_photos_count is
     * positive.
     */
    @Expose
    @SerializedName("private_photos")
    private ArrayList<PrivateImageModel> privateImages = null;

    /**
     * Accessors follow the Java field names, not the JSON keys, and return the stored reference
     * with no copy and no default.
     */
    public Integer getIs_mobile_verified() {
        return is_mobile_verified;
    }

    /**
     * Setters replace the field without checks, so null is accepted and overwrites any parsed
     * value.
     */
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

    public Integer getUser_follow_member() {
        return user_follow_member;
    }

    public void setUser_follow_member(Integer user_follow_member) {
        this.user_follow_member = user_follow_member;
    }

    public Integer getMember_follow_user() {
        return member_follow_user;
    }

    public void setMember_follow_user(Integer member_follow_user) {
        this.member_follow_user = member_follow_user;
    }

    public Integer getPostsCount() {
        return postsCount;
    }

    public void setPostsCount(Integer postsCount) {
        this.postsCount = postsCount;
    }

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

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    /**
     * Returns the nested avatar object or null, so callers must null-check it before reading its
     * contents.
     */
    public MemberProfileAttrSelectModel getAvatar() {
        return avatar;
    }

    public void setAvatar(MemberProfileAttrSelectModel avatar) {
        this.avatar = avatar;
    }

    public MemberProfileAttrSelectModel getAge() {
        return age;
    }

    public void setAge(MemberProfileAttrSelectModel age) {
        this.age = age;
    }

    public MemberProfileAttrSelectModel getCar() {
        return car;
    }

    public void setCar(MemberProfileAttrSelectModel car) {
        this.car = car;
    }

    public MemberProfileAttrSelectModel getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(MemberProfileAttrSelectModel ethnicity) {
        this.ethnicity = ethnicity;
    }

    public MemberProfileAttrSelectModel getRelationship() {
        return relationship;
    }

    public void setRelationship(MemberProfileAttrSelectModel relationship) {
        this.relationship = relationship;
    }

    public MemberProfileAttrSelectModel getHeight() {
        return height;
    }

    public void setHeight(MemberProfileAttrSelectModel height) {
        this.height = height;
    }

    public MemberProfileAttrSelectModel getLanguage() {
        return language;
    }

    public void setLanguage(MemberProfileAttrSelectModel language) {
        this.language = language;
    }

    public MemberProfileAttrSelectModel getBodyType() {
        return bodyType;
    }

    public void setBodyType(MemberProfileAttrSelectModel bodyType) {
        this.bodyType = bodyType;
    }

    public MemberProfileAttrSelectModel getReligion() {
        return religion;
    }

    public void setReligion(MemberProfileAttrSelectModel religion) {
        this.religion = religion;
    }

    public MemberProfileAttrSelectModel getEducation() {
        return education;
    }

    public void setEducation(MemberProfileAttrSelectModel education) {
        this.education = education;
    }

    public MemberProfileAttrSelectModel getGender() {
        return gender;
    }

    public void setGender(MemberProfileAttrSelectModel gender) {
        this.gender = gender;
    }

    public MemberProfileAttrSelectModel getEyeColor() {
        return eyeColor;
    }

    public void setEyeColor(MemberProfileAttrSelectModel eyeColor) {
        this.eyeColor = eyeColor;
    }

    public MemberProfileAttrSelectModel getCharacter() {
        return character;
    }

    public void setCharacter(MemberProfileAttrSelectModel character) {
        this.character = character;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public MemberProfileAttrSelectModel getHairColor() {
        return hairColor;
    }

    public void setHairColor(MemberProfileAttrSelectModel hairColor) {
        this.hairColor = hairColor;
    }

    public MemberProfileAttrSelectModel getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(MemberProfileAttrSelectModel workStatus) {
        this.workStatus = workStatus;
    }

    public MemberProfileAttrSelectModel getChildren() {
        return children;
    }

    public void setChildren(MemberProfileAttrSelectModel children) {
        this.children = children;
    }

    public MemberProfileAttrSelectModel getFriends() {
        return friends;
    }

    public void setFriends(MemberProfileAttrSelectModel friends) {
        this.friends = friends;
    }

    public MemberProfileAttrSelectModel getPets() {
        return pets;
    }

    public void setPets(MemberProfileAttrSelectModel pets) {
        this.pets = pets;
    }

    public MemberProfileAttrSelectModel getLiveWith() {
        return liveWith;
    }

    public void setLiveWith(MemberProfileAttrSelectModel liveWith) {
        this.liveWith = liveWith;
    }

    public MemberProfileAttrSelectModel getDrink() {
        return drink;
    }

    public void setDrink(MemberProfileAttrSelectModel drink) {
        this.drink = drink;
    }

    public MemberProfileAttrSelectModel getSmoke() {
        return smoke;
    }

    public void setSmoke(MemberProfileAttrSelectModel smoke) {
        this.smoke = smoke;
    }

    public MemberProfileAttrSelectModel getTravel() {
        return travel;
    }

    public void setTravel(MemberProfileAttrSelectModel travel) {
        this.travel = travel;
    }

    public MemberProfileAttrSelectModel getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(MemberProfileAttrSelectModel annualIncome) {
        this.annualIncome = annualIncome;
    }

    public MemberProfileAttrSelectModel getNetWorth() {
        return netWorth;
    }

    public void setNetWorth(MemberProfileAttrSelectModel netWorth) {
        this.netWorth = netWorth;
    }

    /**
     * Returns min_age unparsed, or null when the key was absent.
     */
    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public MemberProfileAttrSelectModel getGenderPreference() {
        return genderPreference;
    }

    public void setGenderPreference(MemberProfileAttrSelectModel genderPreference) {
        this.genderPreference = genderPreference;
    }

    /**
     * getUpdatedAbout sits apart from setUpdatedAbout further down, but the pair reads and writes
     * the same field.
     */
    public String getUpdatedAbout() {
        return updatedAbout;
    }

    public String getSelfie_status() {
        return selfie_status;
    }

    public void setSelfie_status(String selfie_status) {
        this.selfie_status = selfie_status;
    }

    public int getIs_global_photo() {
        return is_global_photo;
    }

    public void setIs_global_photo(int is_global_photo) {
        this.is_global_photo = is_global_photo;
    }

    public boolean isHas_private_photos() {
        return has_private_photos;
    }

    public void setHas_private_photos(boolean has_private_photos) {
        this.has_private_photos = has_private_photos;
    }

    public int getPermission_status() {
        return permission_status;
    }

    public void setPermission_status(int permission_status) {
        this.permission_status = permission_status;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setUpdatedAbout(String updatedAbout) {
        this.updatedAbout = updatedAbout;
    }

    public MemberProfileAttrSelectModel getUpdatedAvatar() {
        return updatedAvatar;
    }

    public void setUpdatedAvatar(MemberProfileAttrSelectModel updatedAvatar) {
        this.updatedAvatar = updatedAvatar;
    }

    /**
     * Returns the stored list itself, so adding to it changes this model; it is null when
     * looking_for_tags was missing.
     */
    public ArrayList<MemberProfileAttrSelectModel> getLookingForTags() {
        return lookingForTags;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this model.
     */
    public void setLookingForTags(ArrayList<MemberProfileAttrSelectModel> lookingForTags) {
        this.lookingForTags = lookingForTags;
    }

    public ArrayList<UserImageModel> getUserImages() {
        return userImages;
    }

    public void setUserImages(ArrayList<UserImageModel> userImages) {
        this.userImages = userImages;
    }

    public Integer getUsernameApproved() {
        return usernameApproved;
    }

    public void setUsernameApproved(Integer usernameApproved) {
        this.usernameApproved = usernameApproved;
    }

    public Integer getAboutApproved() {
        return aboutApproved;
    }

    public void setAboutApproved(Integer aboutApproved) {
        this.aboutApproved = aboutApproved;
    }

    public Integer getAvatarApproved() {
        return avatarApproved;
    }

    public void setAvatarApproved(Integer avatarApproved) {
        this.avatarApproved = avatarApproved;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUpdatedUsername() {
        return updatedUsername;
    }

    public void setUpdatedUsername(String updatedUsername) {
        this.updatedUsername = updatedUsername;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getIs_approved() {
        return is_approved;
    }

    public void setIs_approved(Integer is_approved) {
        this.is_approved = is_approved;
    }

    public Integer getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(Integer is_premium) {
        this.is_premium = is_premium;
    }

    public Integer getMember_fav_user() {
        return member_fav_user;
    }

    public void setMember_fav_user(Integer member_fav_user) {
        this.member_fav_user = member_fav_user;
    }

    public Integer getMatch_percentage() {
        return match_percentage;
    }

    public void setMatch_percentage(Integer match_percentage) {
        this.match_percentage = match_percentage;
    }

    public Integer getUser_fav_member() {
        return user_fav_member;
    }

    public void setUser_fav_member(Integer user_fav_member) {
        this.user_fav_member = user_fav_member;
    }

    public ArrayList<MemberProfileAttrSelectModel> getInterestHobbies() {
        return interestHobbies;
    }

    public void setInterestHobbies(ArrayList<MemberProfileAttrSelectModel> interestHobbies) {
        this.interestHobbies = interestHobbies;
    }

    /**
     * Returns the list read from "posts", or null when that key was absent.
     */
    public ArrayList<PostProfileResp> getPostsResponse() {
        return postsResponse;
    }

    public void setPostsResponse(ArrayList<PostProfileResp> postsResponse) {
        this.postsResponse = postsResponse;
    }

    public ArrayList<PrivateImageModel> getPrivateImages() {
        return privateImages;
    }

    public void setPrivateImages(ArrayList<PrivateImageModel> privateImages) {
        this.privateImages = privateImages;
    }

    /**
     * Returns the server's count, not privateImages.size(), so it can be non-zero while the list
     * is null.
     */
    public int getPrivate_photos_count() {
        return private_photos_count;
    }

    public void setPrivate_photos_count(int private_photos_count) {
        this.private_photos_count = private_photos_count;
    }

    /**
     * Like the other int fields, access_members_count reads 0 when its key was missing.
     */
    public int getAccess_members_count() {
        return access_members_count;
    }

    public void setAccess_members_count(int access_members_count) {
        this.access_members_count = access_members_count;
    }
}
