/*
 * Wraps a profiles reply: the status and message strings, the profile payload under "response",
 * the completion steps and the user metadata. Gson fills each field from the key named in its
 * annotation.
 */
package com.callaren.da.models.profiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callaren.da.models.common.ProfileCompletionStepsData;
import com.callaren.da.models.common.UserMetaData;

public class ProfilesModel {
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Read from the "response" key; the field and accessor names say "matches", but the type is
     * ProfileResponseModels.
     */
    @SerializedName("response")
    @Expose
    private ProfileResponseModels matchesResponseModels;

    @SerializedName("message")
    @Expose
    private String message;


    @SerializedName("profile_completion_steps")
    @Expose
    private ProfileCompletionStepsData profileCompletionSteps;

    public ProfileResponseModels getMatchesResponseModels() {
        return matchesResponseModels;
    }

    public void setMatchesResponseModels(ProfileResponseModels matchesResponseModels) {
        this.matchesResponseModels = matchesResponseModels;
    }

    public ProfileCompletionStepsData getProfileCompletionSteps() {
        return profileCompletionSteps;
    }

    public void setProfileCompletionSteps(ProfileCompletionStepsData profileCompletionSteps) {
        this.profileCompletionSteps = profileCompletionSteps;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    String logout="";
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
