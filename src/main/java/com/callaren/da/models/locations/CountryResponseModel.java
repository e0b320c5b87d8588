/*
 * Reads the JSON key "country" into a field named city, so country lists come back through getCity
 * and setCity as a CityListModel.
 */
package com.callaren.da.models.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryResponseModel {

    @SerializedName("country")
    @Expose
    private CityListModel city;

    public CityListModel getCity() {
        return city;
    }

    public void setCity(CityListModel city) {
        this.city = city;
    }

}
