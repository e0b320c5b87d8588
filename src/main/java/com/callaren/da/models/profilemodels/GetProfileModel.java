/*
 * Holds the top-level reply of a profile fetch as Gson maps it: a status and message, user
 * metadata, profile completion steps, and the profile itself in a nested ProfileResponse. Gson
 * fills each field from the JSON key named in its @SerializedName, and a key missing from the
 * reply leaves that field null. Nothing here checks status before response is read, so deciding
 * whether response is usable is left to the caller.
 */
package com.callaren.da.models.profilemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.ProfileCompletionStepsData;
import com.callaren.da.models.common.UserMetaData;

public class GetProfileModel{
    @Expose
    @SerializedName("metadata")
    private UserMetaData metadata;
    @Expose
    @SerializedName("profile_completion_steps")
    private ProfileCompletionStepsData profileCompletionSteps;
    @Expose
    @SerializedName("response")
    private ProfileResponse response;
    /**
     * Kept as raw text; no value of it is parsed or compared within this class.
     */
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;


    public String getStatus() {
        return status;
    }

    public UserMetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(UserMetaData metadata) {
        this.metadata = metadata;
    }

    public ProfileCompletionStepsData getProfileCompletionSteps() {
        return profileCompletionSteps;
    }

    public void setProfileCompletionSteps(ProfileCompletionStepsData profileCompletionSteps) {
        this.profileCompletionSteps = profileCompletionSteps;
    }

    public ProfileResponse getResponse() {
        return response;
    }

    public void setResponse(ProfileResponse response) {
        this.response = response;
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

}
