/*
 * Groups the profile attributes the server sends into one object, each stored as a PADefaultType
 * holding a name and its select list. Gson fills it from the "profile-attributes" object of
 * PAResponse, matching each field by its @SerializedName key rather than by the field name. Every
 * field has a plain getter and setter with no checks. Any key missing from the reply leaves its
 * field null.
 */
package com.callaren.da.models.profileattributes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileAttributes {


    /**
     * The "age" key feeds the field named ages, so its accessors are getAges and setAges, not
     * getAge.
     */
    @SerializedName("age")
    @Expose
    private PADefaultType ages;
    /**
     * Field names use snake_case to match their keys, and the accessors follow, for example
     * getBody_type. Renaming a field changes its accessor names but not the JSON key.
     */
    @SerializedName("body_type")
    @Expose
    private PADefaultType body_type;
    @SerializedName("car")
    @Expose
    private PADefaultType car;
    @SerializedName("character")
    @Expose
    private PADefaultType character;
    @SerializedName("children")
    @Expose
    private PADefaultType children;
    @SerializedName("drinks")
    @Expose
    private PADefaultType drinks;
    @SerializedName("education_level")
    @Expose
    private PADefaultType education_level;
    @SerializedName("ethnicity")
    @Expose
    private PADefaultType ethnicity;

    @SerializedName("eye_color")
    @Expose
    private PADefaultType eye_color;
    @SerializedName("friends")
    @Expose
    private PADefaultType friends;
    @SerializedName("gender")
    @Expose
    private PADefaultType gender;
    @SerializedName("hair_color")
    @Expose
    private PADefaultType hair_color;
    @SerializedName("height")
    @Expose
    private PADefaultType height;
    @SerializedName("interest_hobbies")
    @Expose
    private PADefaultType interest_hobbies;
    /**
     * The "preffered_language" key is read into the field named language. Gson matches the key
     * character for character, so it must stay spelled exactly as the reply sends it.
     */
    @SerializedName("preffered_language")
    @Expose
    private PADefaultType language;
    @SerializedName("live_with")
    @Expose
    private PADefaultType live_with;
    @SerializedName("looking_for")
    @Expose
    private PADefaultType looking_for;
    @SerializedName("pets")
    @Expose
    private PADefaultType pets;
    @SerializedName("post_category")
    @Expose
    private PADefaultType post_category;
    @SerializedName("relationship_status")
    @Expose
    private PADefaultType relationship_status;
    @SerializedName("religion")
    @Expose
    private PADefaultType religion;
    @SerializedName("smoke")
    @Expose
    private PADefaultType smoke;
    @SerializedName("travel")
    @Expose
    private PADefaultType travel;
    @SerializedName("work_status")
    @Expose
    private PADefaultType work_status;

    /**
     * The getters are declared in a different order from the fields, and that order has no effect
     * on Gson, which maps by key.
     */
    public PADefaultType getHair_color() {
        return hair_color;
    }

    public void setHair_color(PADefaultType hair_color) {
        this.hair_color = hair_color;
    }

    /**
     * Returns the stored reference, so editing the returned object's select list changes this
     * model too.
     */
    public PADefaultType getHeight() {
        return height;
    }

    public void setHeight(PADefaultType height) {
        this.height = height;
    }

    public PADefaultType getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(PADefaultType ethnicity) {
        this.ethnicity = ethnicity;
    }

    public PADefaultType getBody_type() {
        return body_type;
    }

    public void setBody_type(PADefaultType body_type) {
        this.body_type = body_type;
    }

    /**
     * The "post_category" entry is read through the same PADefaultType shape as every other field
     * here.
     */
    public PADefaultType getPost_category() {
        return post_category;
    }

    public void setPost_category(PADefaultType post_category) {
        this.post_category = post_category;
    }

    public PADefaultType getFriends() {
        return friends;
    }

    public void setFriends(PADefaultType friends) {
        this.friends = friends;
    }

    public PADefaultType getPets() {
        return pets;
    }

    public void setPets(PADefaultType pets) {
        this.pets = pets;
    }

    /**
     * Returns what was read from "preffered_language", or null if that key was missing.
     */
    public PADefaultType getLanguage() {
        return language;
    }

    public void setLanguage(PADefaultType language) {
        this.language = language;
    }

    public PADefaultType getEye_color() {
        return eye_color;
    }

    public void setEye_color(PADefaultType eye_color) {
        this.eye_color = eye_color;
    }

    public PADefaultType getWork_status() {
        return work_status;
    }

    public void setWork_status(PADefaultType work_status) {
        this.work_status = work_status;
    }

    /**
     * Returns what was read from the "age" key.
     */
    public PADefaultType getAges() {
        return ages;
    }

    public void setAges(PADefaultType ages) {
        this.ages = ages;
    }

    public PADefaultType getInterest_hobbies() {
        return interest_hobbies;
    }

    public void setInterest_hobbies(PADefaultType interest_hobbies) {
        this.interest_hobbies = interest_hobbies;
    }

    /**
     * Holds the gender options as a PADefaultType; this is separate from ParticipantModel's
     * gender, which is a plain String.
     */
    public PADefaultType getGender() {
        return gender;
    }

    public void setGender(PADefaultType gender) {
        this.gender = gender;
    }

    public PADefaultType getRelationship_status() {
        return relationship_status;
    }

    public void setRelationship_status(PADefaultType relationship_status) {
        this.relationship_status = relationship_status;
    }

    public PADefaultType getEducation_level() {
        return education_level;
    }

    public void setEducation_level(PADefaultType education_level) {
        this.education_level = education_level;
    }

    /**
     * Returns null when the reply omits "looking_for", so code calling getSelect on the result
     * needs a null check first.
     */
    public PADefaultType getLooking_for() {
        return looking_for;
    }

    public void setLooking_for(PADefaultType looking_for) {
        this.looking_for = looking_for;
    }

    public PADefaultType getCharacter() {
        return character;
    }

    public void setCharacter(PADefaultType character) {
        this.character = character;
    }

    public PADefaultType getChildren() {
        return children;
    }

    public void setChildren(PADefaultType children) {
        this.children = children;
    }

    public PADefaultType getCar() {
        return car;
    }

    public void setCar(PADefaultType car) {
        this.car = car;
    }

    public PADefaultType getLive_with() {
        return live_with;
    }

    public void setLive_with(PADefaultType live_with) {
        this.live_with = live_with;
    }

    /**
     * Setters store the given reference as is, including null, and make no copy.
     */
    public PADefaultType getReligion() {
        return religion;
    }

    public void setReligion(PADefaultType religion) {
        this.religion = religion;
    }

    public PADefaultType getSmoke() {
        return smoke;
    }

    public void setSmoke(PADefaultType smoke) {
        this.smoke = smoke;
    }

    public PADefaultType getDrinks() {
        return drinks;
    }

    public void setDrinks(PADefaultType drinks) {
        this.drinks = drinks;
    }

    public PADefaultType getTravel() {
        return travel;
    }

    public void setTravel(PADefaultType travel) {
        this.travel = travel;
    }
}
