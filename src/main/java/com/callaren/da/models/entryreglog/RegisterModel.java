/*
 * Holds a registration reply as Gson decodes it: each field is filled from the JSON key named in
 * its @SerializedName, and the accessors only read and replace those references.
 * MemberProfileModel carries the same status, message, profile completion steps and metadata keys.
 * Only the type of the response object differs.
 */
package com.callaren.da.models.entryreglog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.AuthResponse;
import com.callaren.da.models.common.ProfileCompletionStepsData;
import com.callaren.da.models.common.UserMetaData;

public class RegisterModel {

    /**
     * Every field is an object reference, so any key missing from the JSON leaves it null and
     * callers must check before use.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The nested object is decoded as AuthResponse; a non-object value under this key makes Gson
     * fail the whole parse.
     */
    @SerializedName("response")
    @Expose
    private AuthResponse response;

    @SerializedName("profile_completion_steps")
    @Expose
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

    public AuthResponse getResponse() {
        return response;
    }

    public void setResponse(AuthResponse response) {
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
