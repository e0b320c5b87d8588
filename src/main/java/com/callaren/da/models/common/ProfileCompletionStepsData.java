/*
 * A Gson model of profile-completion steps, in which each JSON key maps to an Integer field with a
 * getter and a setter, plus a profile_completion key. Field declarations are interleaved with the
 * accessors. Gson binds by the @SerializedName key, not by declaration order.
 */
package com.callaren.da.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileCompletionStepsData {

    /**
     * The fields are boxed Integer, so a key missing from the JSON leaves null, and unboxing such
     * a getter result into int throws NullPointerException.
     */
    @SerializedName("username")
    @Expose
    private Integer username;

    public Integer getLocation() {
        return location;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    @SerializedName("location")
    @Expose
    private Integer location;
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    @SerializedName("age")
    @Expose
    private Integer age;

    public Integer getBody_type() {
        return body_type;
    }

    public void setBody_type(Integer body_type) {
        this.body_type = body_type;
    }

    @SerializedName("body_type")
    @Expose
    private Integer body_type;


    public Integer getUsername() {
        return username;
    }

    public void setUsername(Integer username) {
        this.username = username;
    }

    @SerializedName("about")
    @Expose
    private Integer about;
    @SerializedName("avatar")
    @Expose
    private Integer avatar;
    @SerializedName("ethnicity")
    @Expose
    private Integer ethnicity;
    @SerializedName("relationship")
    @Expose
    private Integer relationship;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("language")
    @Expose
    private Integer language;
    /**
     * The Java name differs from the JSON key looking_for_tags. Renaming the field keeps the
     * binding, while changing the annotation string breaks it.
     */
    @SerializedName("looking_for_tags")
    @Expose
    private Integer lookingForTags;
    @SerializedName("education")
    @Expose
    private Integer education;
    /**
     * A JSON value outside the Integer range makes Gson fail the whole parse with a
     * JsonSyntaxException rather than wrap around.
     */
    @SerializedName("profile_completion")
    @Expose
    private Integer profileCompletion;

    public Integer getAbout() {
        return about;
    }

    public void setAbout(Integer about) {
        this.about = about;
    }

    public Integer getAvatar() {
        return avatar;
    }

    public void setAvatar(Integer avatar) {
        this.avatar = avatar;
    }

    public Integer getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(Integer ethnicity) {
        this.ethnicity = ethnicity;
    }

    public Integer getRelationship() {
        return relationship;
    }

    public void setRelationship(Integer relationship) {
        this.relationship = relationship;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getLanguage() {
        return language;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public Integer getLookingForTags() {
        return lookingForTags;
    }

    public void setLookingForTags(Integer lookingForTags) {
        this.lookingForTags = lookingForTags;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public Integer getProfileCompletion() {
        return profileCompletion;
    }

    public void setProfileCompletion(Integer profileCompletion) {
        this.profileCompletion = profileCompletion;
    }

}
