/*
 * Gson fills a name and value pair from the "name" and "value" keys. Both stay strings and are
 * null when their key is absent.
 */
package com.callaren.da.models.profileattributes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomSwitch {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("value")
    @Expose
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
