/*
 * Gson fills all four fields from their keys and keeps them as strings, including latitude and
 * longitude, so callers must parse the coordinates themselves. A missing key leaves its field
 * null.
 */
package com.callaren.da.models.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectLocations {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
