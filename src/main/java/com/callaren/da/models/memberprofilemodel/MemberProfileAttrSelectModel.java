/*
 * Gson fills an id and value pair from the "id" and "value" keys. Both stay strings, and a missing
 * key leaves its field null.
 */
package com.callaren.da.models.memberprofilemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberProfileAttrSelectModel {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("value")
    @Expose
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
