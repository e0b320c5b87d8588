/*
 * Maps the JSON key "city" to a CityListModel; the field stays null when the key is absent, and
 * the accessors pass that reference through unchanged.
 */
package com.callaren.da.models.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityResponseModel {

    @SerializedName("city")
    @Expose
    private CityListModel city;

    public CityListModel getCity() {
        return city;
    }

    public void setCity(CityListModel city) {
        this.city = city;
    }

}
