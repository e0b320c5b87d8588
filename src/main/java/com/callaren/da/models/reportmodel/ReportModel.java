/*
 * Gson reads the "response" array into a list of ReportInternalModel, and getResponse returns null
 * if the key is missing.
 */
package com.callaren.da.models.reportmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportModel {

    @SerializedName("response")
    @Expose
    private ArrayList<ReportInternalModel> response;

    public ArrayList<ReportInternalModel> getResponse() {
        return response;
    }
}
