/*
 * Carries one user's profile as Gson parses it from the response object of a profile fetch. The
 * attributes from age through workStatus arrive as UserDefaultGetPA objects, identifiers, text,
 * flags and timestamps stay Strings, and tags, posts and images come as ArrayLists. Fields are
 * filled only by Gson or the setters, and no method here derives or checks one value from another.
 * Each getter returns the stored reference itself, so changing a list or object taken from it also
 * changes this profile.
 */
package com.callaren.da.models.profilemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.lovebook.classes.models.PostProfileResp;

import java.util.ArrayList;

public class ProfileResponse {
    /**
     * Kept beside avatar; this class never copies one into the other, so which one to display is
     * left to whoever reads the object.
     */
    @Expose
    @SerializedName("updated_avatar")
    private UserDefaultGetPA updated_avatar;
    @Expose
    @SerializedName("interest_hobbies")
    private ArrayList<UserDefaultGetPA> quickGlanceTags = null;
    /**
     * Posts use PostProfileResp from another package and, like the other lists, stay null when
     * their key is missing.
     */
    @Expose
    @SerializedName("posts")
    private ArrayList<PostProfileResp> postProfileResps = null;
    /**
     * Private photos are a separate list from userImages; nothing here moves an image between the
     * two.
     */
    @Expose
    @SerializedName("private_photos")
    private ArrayList<PrivateImageModel> userprivateImages = null;
    /**
     * A primitive int, so a missing private_photos_count key leaves 0 instead of null; the value
     * is stored as sent and never compared with the size of userprivateImages.
     */
    @Expose
    @SerializedName("private_photos_count")
    private int private_photos_count;
    /**
     * Also a primitive that reads as 0 when the key is absent.
     */
    @Expose
    @SerializedName("access_members_count")
    private int access_members_count;
    /**
     * updated_username and updated_about are held apart from username and about; no method merges
     * them.
     */
    @Expose
    @SerializedName("updated_username")
    private String updated_username;
    @Expose
    @SerializedName("updated_about")
    private String updated_about;
    /**
     * From here to workStatus every attribute is a UserDefaultGetPA. Several Java names differ
     * from their keys, for example body for body_type and annualIncome for annual_income, so
     * search by the key string when tracing a JSON value.
     */
    @Expose
    @SerializedName("age")
    private UserDefaultGetPA age;
    @Expose
    @SerializedName("avatar")
    private UserDefaultGetPA avatar;
    @Expose
    @SerializedName("annual_income")
    private UserDefaultGetPA annualIncome;
    @Expose
    @SerializedName("body_type")
    private UserDefaultGetPA body;
    @Expose
    @SerializedName("car")
    private UserDefaultGetPA car;
    @Expose
    @SerializedName("character")
    private UserDefaultGetPA character;
    @Expose
    @SerializedName("children")
    private UserDefaultGetPA children;
    @Expose
    @SerializedName("drink")
    private UserDefaultGetPA drink;
    @Expose
    @SerializedName("education")
    private UserDefaultGetPA education;
    @Expose
    @SerializedName("ethnicity")
    private UserDefaultGetPA ethnicity;
    @Expose
    @SerializedName("eye_color")
    private UserDefaultGetPA eyeColor;
    @Expose
    @SerializedName("friends")
    private UserDefaultGetPA friends;
    @Expose
    @SerializedName("gender")
    private UserDefaultGetPA gender;
    @Expose
    @SerializedName("gender_preference")
    private UserDefaultGetPA genderPreference;
    @Expose
    @SerializedName("hair_color")
    private UserDefaultGetPA hairColor;
    @Expose
    @SerializedName("height")
    private UserDefaultGetPA height;
    @Expose
    @SerializedName("language")
    private UserDefaultGetPA language;
    @Expose
    @SerializedName("live_with")
    private UserDefaultGetPA liveWith;
    @Expose
    @SerializedName("net_worth")
    private UserDefaultGetPA netWorth;
    @Expose
    @SerializedName("pets")
    private UserDefaultGetPA pets;
    @Expose
    @SerializedName("relationship")
    private UserDefaultGetPA relationship;
    @Expose
    @SerializedName("religion")
    private UserDefaultGetPA religion;
    @Expose
    @SerializedName("smoke")
    private UserDefaultGetPA smoke;
    @Expose
    @SerializedName("travel")
    private UserDefaultGetPA travel;
    @Expose
    @SerializedName("work_status")
    private UserDefaultGetPA workStatus;
    /**
     * Location and city are plain Strings stored exactly as parsed, with no format imposed here.
     */
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("city")
    private String city;
    /**
     * Gson also accepts a JSON number for a String field and stores its text, so an id of 42 sent
     * as a number reads back as "42".
     */
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Kept as text; any arithmetic on the completion value needs the caller to parse it first.
     */
    @Expose
    @SerializedName("profile_completion")
    private String profileCompletion;
    @Expose
    @SerializedName("about")
    private String about;
    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    private Integer phoneNumber;
    @Expose
    @SerializedName("country_code")
    private String countryCode;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * isNewUser and the approval fields below are Strings, so checks on them compare text; nothing
     * here turns them into booleans.
     */
    @Expose
    @SerializedName("is_new_user")
    private String isNewUser;
    @Expose
    @SerializedName("username_approved")
    private String usernameApproved;
    @Expose
    @SerializedName("avatar_approved")
    private String avatarApproved;
    /**
     * Timestamps stay as the raw strings sent; no date parsing or time zone handling happens in
     * this class.
     */
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("online")
    private String online;
    @Expose
    @SerializedName("about_approved")
    private String aboutApproved;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    /**
     * minAge and maxAge are Strings and their order is not checked, so minAge may exceed maxAge as
     * far as this class goes.
     */
    @Expose
    @SerializedName("min_age")
    private String minAge;
    @Expose
    @SerializedName("max_age")
    private String maxAge;

    /**
     * Left null when looking_for_tags is absent; an empty JSON array gives an empty list instead,
     * so the two cases differ for callers.
     */
    @Expose
    @SerializedName("looking_for_tags")
    private ArrayList<UserDefaultGetPA> lookingForTags = null;

    /**
     * Each entry is a Parcelable UserImageModel, so single images can travel in an Android Bundle
     * or Intent.
     */
    @Expose
    @SerializedName("user_images")
    private ArrayList<UserImageModel> userImages = null;

    public UserDefaultGetPA getUpdated_avatar() {
        return updated_avatar;
    }

    public void setUpdated_avatar(UserDefaultGetPA updated_avatar) {
        this.updated_avatar = updated_avatar;
    }

    /**
     * A null result means the reply had no interest_hobbies key or a setter stored null.
     */
    public ArrayList<UserDefaultGetPA> getQuickGlanceTags() {
        return quickGlanceTags;
    }

    public void setQuickGlanceTags(ArrayList<UserDefaultGetPA> quickGlanceTags) {
        this.quickGlanceTags = quickGlanceTags;
    }

    public ArrayList<PostProfileResp> getPostProfileResps() {
        return postProfileResps;
    }

    public void setPostProfileResps(ArrayList<PostProfileResp> postProfileResps) {
        this.postProfileResps = postProfileResps;
    }

    public ArrayList<PrivateImageModel> getUserprivateImages() {
        return userprivateImages;
    }

    public void setUserprivateImages(ArrayList<PrivateImageModel> userprivateImages) {
        this.userprivateImages = userprivateImages;
    }

    public String getUpdated_username() {
        return updated_username;
    }

    public void setUpdated_username(String updated_username) {
        this.updated_username = updated_username;
    }

    public String getUpdated_about() {
        return updated_about;
    }

    public void setUpdated_about(String updated_about) {
        this.updated_about = updated_about;
    }

    public UserDefaultGetPA getAvatar() {
        return avatar;
    }

    /**
     * Chosen over setPhoneNumber(int) for an Integer argument or a null literal; passing null
     * clears the number so getPhoneNumber returns null again.
     */
    public void setPhoneNumber(Integer phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAvatar(UserDefaultGetPA avatar) {
        this.avatar = avatar;
    }

    public UserDefaultGetPA getLanguage() {
        return language;
    }

    public void setLanguage(UserDefaultGetPA language) {
        this.language = language;
    }
    /**
     * age is a UserDefaultGetPA object, while the minAge and maxAge bounds further down are
     * Strings.
     */
    public UserDefaultGetPA getAge() {
        return age;
    }

    public void setAge(UserDefaultGetPA age) {
        this.age = age;
    }

    public UserDefaultGetPA getHeight() {
        return height;
    }

    public void setHeight(UserDefaultGetPA height) {
        this.height = height;
    }

    public UserDefaultGetPA getRelationship() {
        return relationship;
    }

    public void setRelationship(UserDefaultGetPA relationship) {
        this.relationship = relationship;
    }

    public UserDefaultGetPA getReligion() {
        return religion;
    }

    public void setReligion(UserDefaultGetPA religion) {
        this.religion = religion;
    }

    /**
     * Backs the body_type key despite the shorter field name.
     */
    public UserDefaultGetPA getBody() {
        return body;
    }

    public void setBody(UserDefaultGetPA body) {
        this.body = body;
    }

    public UserDefaultGetPA getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(UserDefaultGetPA ethnicity) {
        this.ethnicity = ethnicity;
    }

    public UserDefaultGetPA getEducation() {
        return education;
    }

    public void setEducation(UserDefaultGetPA education) {
        this.education = education;
    }

    public UserDefaultGetPA getGender() {
        return gender;
    }

    public void setGender(UserDefaultGetPA gender) {
        this.gender = gender;
    }

    public UserDefaultGetPA getGenderPreference() {
        return genderPreference;
    }

    public void setGenderPreference(UserDefaultGetPA genderPreference) {
        this.genderPreference = genderPreference;
    }

    public UserDefaultGetPA getHairColor() {
        return hairColor;
    }

    public void setHairColor(UserDefaultGetPA hairColor) {
        this.hairColor = hairColor;
    }

    public UserDefaultGetPA getEyeColor() {
        return eyeColor;
    }

    public void setEyeColor(UserDefaultGetPA eyeColor) {
        this.eyeColor = eyeColor;
    }

    /**
     * Backs annual_income; the value is stored as the object Gson built, with no unit or range
     * check.
     */
    public UserDefaultGetPA getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(UserDefaultGetPA annualIncome) {
        this.annualIncome = annualIncome;
    }

    public UserDefaultGetPA getNetWorth() {
        return netWorth;
    }

    public void setNetWorth(UserDefaultGetPA netWorth) {
        this.netWorth = netWorth;
    }

    public UserDefaultGetPA getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(UserDefaultGetPA workStatus) {
        this.workStatus = workStatus;
    }

    public UserDefaultGetPA getCharacter() {
        return character;
    }

    public void setCharacter(UserDefaultGetPA character) {
        this.character = character;
    }

    public UserDefaultGetPA getChildren() {
        return children;
    }

    public void setChildren(UserDefaultGetPA children) {
        this.children = children;
    }

    public UserDefaultGetPA getFriends() {
        return friends;
    }

    public void setFriends(UserDefaultGetPA friends) {
        this.friends = friends;
    }

    public UserDefaultGetPA getPets() {
        return pets;
    }

    public void setPets(UserDefaultGetPA pets) {
        this.pets = pets;
    }

    public UserDefaultGetPA getLiveWith() {
        return liveWith;
    }

    public void setLiveWith(UserDefaultGetPA liveWith) {
        this.liveWith = liveWith;
    }

    public UserDefaultGetPA getCar() {
        return car;
    }

    public void setCar(UserDefaultGetPA car) {
        this.car = car;
    }

    public UserDefaultGetPA getSmoke() {
        return smoke;
    }

    public void setSmoke(UserDefaultGetPA smoke) {
        this.smoke = smoke;
    }

    public UserDefaultGetPA getDrink() {
        return drink;
    }

    public void setDrink(UserDefaultGetPA drink) {
        this.drink = drink;
    }

    public UserDefaultGetPA getTravel() {
        return travel;
    }

    public void setTravel(UserDefaultGetPA travel) {
        this.travel = travel;
    }

    /**
     * Hands out the live list, so sorting or filtering it in place reorders the tags this profile
     * holds.
     */
    public ArrayList<UserDefaultGetPA> getLookingForTags() {
        return lookingForTags;
    }

    public void setLookingForTags(ArrayList<UserDefaultGetPA> lookingForTags) {
        this.lookingForTags = lookingForTags;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns the id text exactly as parsed; compare it as a String, not as a number.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * For example, a reply holding 80 as profile_completion returns the text "80", whether the
     * JSON sent a string or a number.
     */
    public String getProfileCompletion() {
        return profileCompletion;
    }

    public void setProfileCompletion(String profileCompletion) {
        this.profileCompletion = profileCompletion;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }




    /**
     * Null while phoneNumber is null, as it is after parsing a reply without that key.
     */
    public Integer getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Autoboxes into the Integer field, so after this call getPhoneNumber no longer returns null.
     */
    public void setPhoneNumber(int phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getUsernameApproved() {
        return usernameApproved;
    }

    public void setUsernameApproved(String usernameApproved) {
        this.usernameApproved = usernameApproved;
    }

    public String getAvatarApproved() {
        return avatarApproved;
    }

    public void setAvatarApproved(String avatarApproved) {
        this.avatarApproved = avatarApproved;
    }

    public String getAboutApproved() {
        return aboutApproved;
    }

    public void setAboutApproved(String aboutApproved) {
        this.aboutApproved = aboutApproved;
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

    /**
     * online is also a String, so a presence check must compare it to the text the reply sends.
     */
    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }


    /**
     * Returns the raw text; a caller turning it into a number must handle null and non-numeric
     * values.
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
    /**
     * Null when user_images was absent, an empty list when it was an empty array.
     */
    public ArrayList<UserImageModel> getUserImages() {
        return userImages;
    }

    public void setUserImages(ArrayList<UserImageModel> userImages) {
        this.userImages = userImages;
    }

    /**
     * The count as sent, or 0 if absent; it can differ from the size of getUserprivateImages(),
     * which may also be null.
     */
    public int getPrivate_photos_count() {
        return private_photos_count;
    }

    public void setPrivate_photos_count(int private_photos_count) {
        this.private_photos_count = private_photos_count;
    }

    /**
     * Stored only; nothing in this class updates the count when photo access changes.
     */
    public int getAccess_members_count() {
        return access_members_count;
    }

    /**
     * Accepts any int, negatives included; no range check is applied.
     */
    public void setAccess_members_count(int access_members_count) {
        this.access_members_count = access_members_count;
    }
}
