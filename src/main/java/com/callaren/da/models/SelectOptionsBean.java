/*
 * Holds one selectable option row, combining an id/value pair, a name with an on flag, title and
 * description text, and display flags for expansion, underline, padding, selection and status.
 * Each constructor fills only one group of these fields and leaves the rest at their defaults. A
 * caller therefore reads only the fields that its constructor or later setters assigned.
 */
package com.callaren.da.models;

public class SelectOptionsBean {

    private int mId;
    private String mName;
    private boolean mIsOn;
    private String id, value,title,desc;
    /**
     * These defaults matter because most constructors skip them: underline shown, padding off and
     * not expanded.
     */
    private boolean expanded,mShowUnderline = true, mShowPadding = false;
    /**
     * Status starts as the string "0" rather than null, so getStatus returns a value even when it
     * was never set.
     */
    private String status = "0";
    private boolean isSelected = false;

    public String getId() {
        return id;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmIsOn(boolean mIsOn) {
        this.mIsOn = mIsOn;
    }

    public void setmShowUnderline(boolean mShowUnderline) {
        this.mShowUnderline = mShowUnderline;
    }

    public void setmShowPadding(boolean mShowPadding) {
        this.mShowPadding = mShowPadding;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public String getmName() {
        return mName;
    }

    public boolean ismIsOn() {
        return mIsOn;
    }

    public boolean ismShowUnderline() {
        return mShowUnderline;
    }

    public boolean ismShowPadding() {
        return mShowPadding;
    }

    public int getmId() {
        return mId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public SelectOptionsBean() {
    }

    public SelectOptionsBean(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public SelectOptionsBean(String id, String value, String mName) {
        this.id = id;
        this.value = value;
        this.mName = mName;
    }

    /**
     * This is the only way to set title and desc, which have no setters; value and mName stay null
     * here.
     */
    public SelectOptionsBean(String id, String title, String desc, boolean expanded) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The name and switch constructors leave id and value null, and they keep the underline and
     * padding defaults unless the longer forms override them.
     */
    public SelectOptionsBean(String mName, boolean mIsOn) {
        this.mName = mName;
        this.mIsOn = mIsOn;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public SelectOptionsBean(String mName, boolean mIsOn, boolean mShowUnderline) {
        this.mName = mName;
        this.mIsOn = mIsOn;
        this.mShowUnderline = mShowUnderline;
    }

    public SelectOptionsBean(String mName, boolean mIsOn, boolean mShowUnderline, boolean mShowPadding) {
        this.mName = mName;
        this.mIsOn = mIsOn;
        this.mShowUnderline = mShowUnderline;
        this.mShowPadding = mShowPadding;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
