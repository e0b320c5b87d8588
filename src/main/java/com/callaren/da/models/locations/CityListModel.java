/*
 * Wraps the list Gson decodes from the "select" array; the city and country response models both
 * use it as their payload.
 */
package com.callaren.da.models.locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CityListModel {

    @SerializedName("select")
    @Expose
    private ArrayList<SelectLocations> select = null;

    public ArrayList<SelectLocations> getSelect() {
        return select;
    }

    public void setSelect(ArrayList<SelectLocations> select) {
        this.select = select;
    }

}
