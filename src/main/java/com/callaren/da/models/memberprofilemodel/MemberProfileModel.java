/*
 * Carries the reply for one member profile as Gson decodes it: status and message sit beside a
 * response object, profile completion steps and metadata. The accessors only store and return
 * references, so every part is null when its key is missing.
 */
package com.callaren.da.models.memberprofilemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.ProfileCompletionStepsData;
import com.callaren.da.models.common.UserMetaData;

public class MemberProfileModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The profile itself is a nested MemberProfileResponseModel; a non-object value here stops
     * Gson with a parse error.
     */
    @SerializedName("response")
    @Expose
    private MemberProfileResponseModel response;
    /**
     * Annotation order does not matter to Gson; this key maps the same way as the others.
     */
    @Expose
    @SerializedName("profile_completion_steps")
    private ProfileCompletionStepsData profileCompletionSteps;


    @SerializedName("metadata")
    @Expose
    private UserMetaData metadata;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MemberProfileResponseModel getResponse() {
        return response;
    }

    public void setResponse(MemberProfileResponseModel response) {
        this.response = response;
    }

    public ProfileCompletionStepsData getProfileCompletionSteps() {
        return profileCompletionSteps;
    }

    public void setProfileCompletionSteps(ProfileCompletionStepsData profileCompletionSteps) {
        this.profileCompletionSteps = profileCompletionSteps;
    }

    public UserMetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(UserMetaData metadata) {
        this.metadata = metadata;
    }
}
