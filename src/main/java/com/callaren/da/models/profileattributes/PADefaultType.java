/*
 * Holds one profile attribute as Gson reads it: a name and the list of Select entries under
 * "select". ProfileAttributes uses this same shape for every attribute.
 */
package com.callaren.da.models.profileattributes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PADefaultType {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stays null, not empty, when "select" is absent.
     */
    @SerializedName("select")
    @Expose
    private ArrayList<Select> select = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Select> getSelect() {
        return select;
    }

    public void setSelect(ArrayList<Select> select) {
        this.select = select;
    }

}
