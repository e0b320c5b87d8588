/*
 * Pairs a title string with an int image value, both set only in the constructor and read through
 * getters.
 */
package com.callaren.da.models.memberprofilemodels;

public class ReportBlockModel {

    String title;
    int image;

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public ReportBlockModel(String title,int image) {
        this.title = title;
        this.image = image;
    }
}
