/*
 * Top-level reply for profile attributes. Gson fills one ProfileAttributes object and a list of
 * CustomSwitch entries, and each stays null when its key is missing.
 */
package com.callaren.da.models.profileattributes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PAResponse {
    @SerializedName("profile-attributes")
    @Expose
    private ProfileAttributes profileAttributes;
    @SerializedName("custom-switches")
    @Expose
    private ArrayList<CustomSwitch> customSwitches = null;

    public ProfileAttributes getProfileAttributes() {
        return profileAttributes;
    }

    public void setProfileAttributes(ProfileAttributes profileAttributes) {
        this.profileAttributes = profileAttributes;
    }

    public ArrayList<CustomSwitch> getCustomSwitches() {
        return customSwitches;
    }

    public void setCustomSwitches(ArrayList<CustomSwitch> customSwitches) {
        this.customSwitches = customSwitches;
    }

}
