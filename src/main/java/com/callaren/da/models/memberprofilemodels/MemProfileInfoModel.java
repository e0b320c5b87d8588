/*
 * Collects the data shown for a member's profile. Name, age, location, about-me, occupation and
 * distance are kept as strings, and online, premium, Facebook and email verification are int
 * flags. It also holds a string selfie flag, a hobby list and an attribute list. One of two
 * constructors fills it. Plain getters and setters then read or replace single fields with no
 * checks, parsing or conversion.
 */
package com.callaren.da.models.memberprofilemodels;

import com.callaren.da.models.memberprofilemodel.MemberProfileAttrSelectModel;

import java.util.ArrayList;

public class MemProfileInfoModel {
    String name;
    String age;
    String location;
    String aboutMe;
    String occupation;
    String distance;
    /**
     * These three flags are public, so code can read or write them directly as well as through
     * their accessors. They are ints, not booleans, and hold whatever values the caller passes.
     */
    public int premium;
    public int fb_verified;
    public  int email_verified;

    /**
     * Holds the hobby tags and is the only private field in the class. The list reference is kept
     * as passed and returned as is by its getter.
     */
    private ArrayList<MemberProfileAttrSelectModel> hobbiesModel;

    /**
     * These four strings and the attribute list are set only by the longer constructor or by their
     * setters. The shorter constructor leaves them null.
     */
    String matchPercentage;
    String interestedIn;
    /**
     * The age range is held as strings, so nothing here checks that the values are numeric or that
     * minAge is not above maxAge.
     */
    String minAge;
    String maxAge;

    ArrayList<MemberProfileAttributesModel> memberProfileAttributesModelsList;

    public String getAboutMe() {
        return aboutMe;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getDistance() {
        return distance;
    }

    public int getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(int email_verified) {
        this.email_verified = email_verified;
    }

    public String getSelfie_verified() {
        return selfie_verified;
    }

    public void setSelfie_verified(String selfie_verified) {
        this.selfie_verified = selfie_verified;
    }

    /**
     * The initializer runs before either constructor body, and both constructors assign this
     * field, so the constructor argument replaces this "0". Unlike the int verification flags,
     * this one is a String.
     */
    String selfie_verified="0";

    public int getPremium() {
        return premium;
    }

    public void setPremium(int premium) {
        this.premium = premium;
    }

    public int getFb_verified() {
        return fb_verified;
    }

    public void setFb_verified(int fb_verified) {
        this.fb_verified = fb_verified;
    }

    /**
     * The shorter constructor sets the twelve basic fields and leaves the match percentage,
     * interest, age range and attribute list null.
     */
    public MemProfileInfoModel(String name, String age, String location, String aboutMe, String occupation, String distance, int isOnline,int premium, int fb_verified,int email_verified, String selfie_verified,ArrayList<MemberProfileAttrSelectModel> hobbiesModel) {
        this.name = name;
        this.age = age;
        this.location = location;
        this.aboutMe = aboutMe;
        this.occupation = occupation;
        this.distance = distance;
        this.isOnline = isOnline;
        this.premium = premium;
        this.fb_verified = fb_verified;
        this.email_verified = email_verified;
        this.selfie_verified = selfie_verified;
        this.hobbiesModel = hobbiesModel;
    }

    /**
     * The longer constructor takes the same first twelve arguments, then the attribute list, then
     * four Strings in the order matchPercentage, interestedIn, minAge, maxAge. The compiler cannot
     * catch a swap among those four, so callers must keep that order.
     */
    public MemProfileInfoModel(String name, String age, String location, String aboutMe, String occupation, String distance, int isOnline, int premium, int fb_verified, int email_verified, String selfie_verified, ArrayList<MemberProfileAttrSelectModel> hobbiesModel, ArrayList<MemberProfileAttributesModel> memberProfileAttributesModelsList, String matchPercentage, String interestedIn, String minAge, String maxAge) {
        this.name = name;
        this.age = age;
        this.location = location;
        this.aboutMe = aboutMe;
        this.occupation = occupation;
        this.distance = distance;
        this.isOnline = isOnline;
        this.premium = premium;
        this.fb_verified = fb_verified;
        this.email_verified = email_verified;
        this.selfie_verified = selfie_verified;
        this.hobbiesModel = hobbiesModel;
        this.matchPercentage = matchPercentage;
        this.interestedIn = interestedIn;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.memberProfileAttributesModelsList = memberProfileAttributesModelsList;
    }

    /**
     * This field is declared after the constructors but initialized before their bodies run. An
     * instance therefore ends up with the constructor's isOnline argument, not this 0.
     */
    int isOnline =0;

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public ArrayList<MemberProfileAttrSelectModel> getHobbiesModel() {
        return hobbiesModel;
    }

    public void setHobbiesModel(ArrayList<MemberProfileAttrSelectModel> hobbiesModel) {
        this.hobbiesModel = hobbiesModel;
    }

    public ArrayList<MemberProfileAttributesModel> getMemberProfileAttributesModelsList() {
        return memberProfileAttributesModelsList;
    }

    public void setMemberProfileAttributesModelsList(ArrayList<MemberProfileAttributesModel> memberProfileAttributesModelsList) {
        this.memberProfileAttributesModelsList = memberProfileAttributesModelsList;
    }

    public String getMatchPercentage() {
        return matchPercentage;
    }

    public void setMatchPercentage(String matchPercentage) {
        this.matchPercentage = matchPercentage;
    }

    public String getInterestedIn() {
        return interestedIn;
    }

    public void setInterestedIn(String interestedIn) {
        this.interestedIn = interestedIn;
    }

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
}
