/*
 * Gson fills the int id from "report_id" and the text from "value". A missing id reads as 0 and a
 * missing value as null.
 */
package com.callaren.da.models.reportmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportInternalModel {

    @SerializedName("report_id")
    @Expose
    private int reportId;

    @SerializedName("value")
    @Expose
    private String value;

    public int getReportId() {
        return reportId;
    }

    public String getValue() {
        return value;
    }
}
