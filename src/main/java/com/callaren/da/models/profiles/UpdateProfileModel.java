/*
 * Holds the reply to a profile update: status, message, completion steps and user metadata, which
 * Gson reads from the keys named in the annotations. Unlike ProfilesModel, it has no "response"
 * payload.
 */
package com.callaren.da.models.profiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.ProfileCompletionStepsData;
import com.callaren.da.models.common.UserMetaData;

public class UpdateProfileModel {
    @SerializedName("status")
    @Expose
    private String status;


    @SerializedName("message")
    @Expose
    private String message;


    @SerializedName("profile_completion_steps")
    @Expose
    private ProfileCompletionStepsData profileCompletionSteps;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }
    public ProfileCompletionStepsData getProfileCompletionSteps() {
        return profileCompletionSteps;
    }

    public void setProfileCompletionSteps(ProfileCompletionStepsData profileCompletionSteps) {
        this.profileCompletionSteps = profileCompletionSteps;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null when the reply has no "metadata" object, so callers must check before reading from it.
     */
    @SerializedName("metadata")
    @Expose
    private UserMetaData metadata;

    public UserMetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(UserMetaData metadata) {
        this.metadata = metadata;
    }
}
