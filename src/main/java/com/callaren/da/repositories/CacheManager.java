/*
 * Keeps shared in-memory state for the app: profile lists, inbox data, images, posts, payment
 * data, filter choices, locations and conversation flags. Nothing is persisted. Each setter stores
 * the reference it gets and each getter returns it, so editing a returned list edits the cached
 * one. LocationsRepository reaches this object through
 * ModelManager.getInstance().getCacheManager() to store the country list.
 */
package com.callaren.da.repositories;

import android.content.Context;

import com.callaren.da.lovebook.classes.models.LikeMemberModel;
import com.callaren.da.lovebook.classes.models.PostsResponseModel;
import com.callaren.da.models.common.ProfileCompletionStepsData;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.locations.SelectLocations;
import com.callaren.da.models.message.inboxlist.InboxDatum;
import com.callaren.da.models.message.inboxlist.InboxMainModel;
import com.callaren.da.models.payment.PaymentResponseModel;
import com.callaren.da.models.profileattributes.CustomSwitch;
import com.callaren.da.models.profileattributes.ProfileAttributes;
import com.callaren.da.models.profilemodels.PrivateImageModel;
import com.callaren.da.models.profilemodels.PrivatePhotoRequestModel;
import com.callaren.da.models.profilemodels.UserImageModel;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.models.reportmodel.ReportInternalModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CacheManager {
    private Context mContext;

    /**
     * Starts with a fixed default and keeps it until setPhoneNumber replaces it.
     */
    String phoneNumber = "5550100000";
    /**
     * Plain ints that start at 0 and can never be null. Each is read and written only through its
     * matching get and set pair.
     */
    int user_fav_member = 0, member_fav_user = 0, message_limit_reached = 0;
    /**
     * Public, and also reached through isSetFromDeletePic and setFromDeletePic. Those accessors
     * read and write this same field despite their different names.
     */
    public boolean isSetFromProfile=false;
    /**
     * A public counter with no accessor; callers change it directly.
     */
    public int countGlobalAds = 0;
    /**
     * Has a setter but no getter here, so readers use the public field.
     */
    public ArrayList<CustomSwitch> customSwitchGlobal;
    public ProfileAttributes profileAttributeGlobal;
    public UserMetaData userMetaData;
    /**
     * Written by both setProfileCompletionStepsData and setProfileCompletionSteps. Whichever of
     * the two runs last decides the value.
     */
    public ProfileCompletionStepsData profileCompletionSteps;
    /**
     * Starts as an empty list, so readers can iterate it at once. Most other lists here stay null
     * until their setter runs.
     */
    public ArrayList<ReportInternalModel> reportModelArrayList = new ArrayList<>();


    public PrivatePhotoRequestModel getPrivatePhotoRequestModel() {
        return privatePhotoRequestModel;
    }

    public void setPrivatePhotoRequestModel(PrivatePhotoRequestModel privatePhotoRequestModel) {
        this.privatePhotoRequestModel = privatePhotoRequestModel;
    }

    PrivatePhotoRequestModel privatePhotoRequestModel;

    public ArrayList<ProfileModel> getMatchList() {
        return matchList;
    }

    public void setMatchList(ArrayList<ProfileModel> matchList) {
        this.matchList = matchList;
    }


    ArrayList<LikeMemberModel> likeMemberModelArrayList;

    public ArrayList<LikeMemberModel> getLikeMemberModelArrayList() {
        return likeMemberModelArrayList;
    }

    public void setLikeMemberModelArrayList(ArrayList<LikeMemberModel> likeMemberModelArrayList) {
        this.likeMemberModelArrayList = likeMemberModelArrayList;
    }


    ArrayList<SelectLocations> countryList;

    public ArrayList<SelectLocations> getCountryList() {
        return countryList;
    }

    public void setCountryList(ArrayList<SelectLocations> countryList) {
        this.countryList = countryList;
    }

    public int getMessage_limit_reached() {
        return message_limit_reached;
    }

    public void setMessage_limit_reached(int message_limit_reached) {
        this.message_limit_reached = message_limit_reached;
    }

    public int getUser_fav_member() {
        return user_fav_member;
    }

    public void setUser_fav_member(int user_fav_member) {
        this.user_fav_member = user_fav_member;
    }

    public int getMember_fav_user() {
        return member_fav_user;
    }

    public void setMember_fav_user(int member_fav_user) {
        this.member_fav_user = member_fav_user;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Has a setter but no getter; it starts empty.
     */
    String countryName = "";

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCustomSwitchGlobal(ArrayList<CustomSwitch> customSwitchGlobal) {
        this.customSwitchGlobal = customSwitchGlobal;
    }

    public ProfileAttributes getProfileAttributeGlobal() {
        return profileAttributeGlobal;
    }

    public void setProfileAttributeGlobal(ProfileAttributes profileAttributeGlobal) {
        this.profileAttributeGlobal = profileAttributeGlobal;
    }

    public UserMetaData getUserMetaData() {
        return userMetaData;
    }

    public void setUserMetaData(UserMetaData userMetaData) {
        this.userMetaData = userMetaData;
    }

    public void setProfileCompletionStepsData(ProfileCompletionStepsData profileCompletionSteps) {
        this.profileCompletionSteps = profileCompletionSteps;
    }

    public boolean isSetFromDeletePic() {
        return isSetFromProfile;
    }

    public void setFromDeletePic(boolean isSetFromProfile) {
        this.isSetFromProfile = isSetFromProfile;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * These four lists stay null until set, and callers must check for null before reading them.
     */
    private ArrayList<ProfileModel> winksList;
    private ArrayList<ProfileModel> matchList;
    private ArrayList<ProfileModel> searchList;
    private ArrayList<ProfileModel> accessList;

    public ArrayList<ProfileModel> getWinksList() {
        return winksList;
    }

    public void setWinksList(ArrayList<ProfileModel> winksList) {
        this.winksList = winksList;
    }

    public ArrayList<ProfileModel> getSearchList() {
        return searchList;
    }

    public void setSearchList(ArrayList<ProfileModel> searchList) {
        this.searchList = searchList;
    }

    public ArrayList<ProfileModel> getAccessList() {
        return accessList;
    }

    public void setAccessList(ArrayList<ProfileModel> accessList) {
        this.accessList = accessList;
    }

    public void setProfileCompletionSteps(ProfileCompletionStepsData profileCompletionSteps) {
        this.profileCompletionSteps = profileCompletionSteps;
    }

    public ArrayList<InboxDatum> getInboxDatumArrayList() {
        return inboxDatumArrayList;
    }

    public void setInboxDatumArrayList(ArrayList<InboxDatum> inboxDatumArrayList) {
        this.inboxDatumArrayList = inboxDatumArrayList;
    }

    private ArrayList<InboxDatum> inboxDatumArrayList;
    private ArrayList<UserImageModel> userImageModelsList;
    private InboxMainModel inboxMainModel;

    public ArrayList<UserImageModel> getUserImageModelsList() {
        return userImageModelsList;
    }

    public void setUserImageModelsList(ArrayList<UserImageModel> userImageModelsList) {
        this.userImageModelsList = userImageModelsList;
    }

    public ArrayList<PrivateImageModel> getPrivateImageList() {
        return privateImageList;
    }

    public void setPrivateImageList(ArrayList<PrivateImageModel> privateImageList) {
        this.privateImageList = privateImageList;
    }

    private ArrayList<PrivateImageModel> privateImageList;

    public PaymentResponseModel getPaymentResponseModel() {
        return paymentResponseModel;
    }

    public void setPaymentResponseModel(PaymentResponseModel paymentResponseModel) {
        this.paymentResponseModel = paymentResponseModel;
    }

    private PaymentResponseModel paymentResponseModel;
    /**
     * Maps filter keys to untyped values, so readers must cast each value to the type the writer
     * used. It is null until set.
     */
    private HashMap<String, Object> advancedFiltersSelection;

    public HashMap<String, Object> getAdvancedFiltersSelection() {
        return advancedFiltersSelection;
    }

    public void setAdvancedFiltersSelection(HashMap<String, Object> advancedFiltersSelection) {
        this.advancedFiltersSelection = advancedFiltersSelection;
    }

    public String getMemberWithChatActive() {
        return memberWithChatActive;
    }

    public void setMemberWithChatActive(String memberWithChatActive) {
        this.memberWithChatActive = memberWithChatActive;
    }

    /**
     * Public and also reached through its setter. It starts empty, so no member is treated as
     * chat-active until a value is stored.
     */
    public String memberWithChatActive = "";
    /**
     * Starts as "Male" and keeps that value until setGenderConv replaces it.
     */
    public String genderConv = "Male";
    public boolean isOnMessageViewCurrent() {
        return onMessageViewCurrent;
    }

    public void setOnMessageViewCurrent(boolean onMessageViewCurrent) {
        this.onMessageViewCurrent = onMessageViewCurrent;
    }

    public boolean onMessageViewCurrent = false;

    public int getIs_onlineConv() {
        return is_onlineConv;
    }

    public String getGenderConv() {
        return genderConv;
    }

    public void setGenderConv(String genderConv) {
        this.genderConv = genderConv;
    }

    public void setIs_onlineConv(int is_onlineConv) {
        this.is_onlineConv = is_onlineConv;
    }

    /**
     * Starts at 0 and is read and written only through getIs_onlineConv and setIs_onlineConv.
     */
    int is_onlineConv = 0;
    /**
     * Holds entries of mixed types as Object, so readers must check types before casting. It
     * starts empty and has no accessor.
     */
    public ArrayList<Object> conversationResults = new ArrayList<>();

    public ArrayList<PostsResponseModel> getResponsePosts() {
        return responsePosts;
    }

    public ArrayList<PostsResponseModel> getSinglePostsResponsedata() {
        return singlePostsResponsedata;
    }

    public void setSinglePostsResponsedata(ArrayList<PostsResponseModel> singlePostsResponsedata) {
        this.singlePostsResponsedata = singlePostsResponsedata;
    }

    /**
     * Kept apart from responsePosts below, so setting one list leaves the other unchanged.
     */
    private ArrayList<PostsResponseModel> singlePostsResponsedata;


    public void setResponsePosts(ArrayList<PostsResponseModel> responsePosts) {
        this.responsePosts = responsePosts;
    }

    private ArrayList<PostsResponseModel> responsePosts;
    private ArrayList<PostsResponseModel> myLikedPosts;

    public ArrayList<PostsResponseModel> getMyLikedPosts() {
        return myLikedPosts;
    }

    public void setMyLikedPosts(ArrayList<PostsResponseModel> myLikedPosts) {
        this.myLikedPosts = myLikedPosts;
    }

    /**
     * A text flag that starts at "0". Compare it with equals, not ==.
     */
    private String comeBackfrom = "0";

    public String getComeBackfrom() {
        return comeBackfrom;
    }

    public ProfileCompletionStepsData getProfileCompletionSteps() {
        return profileCompletionSteps;
    }

    public void setComeBackfrom(String comeBackfrom) {
        this.comeBackfrom = comeBackfrom;
    }

}
