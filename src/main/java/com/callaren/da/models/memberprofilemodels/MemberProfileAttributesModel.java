/*
 * Holds one labeled profile attribute: a display label, its value and an int icon id. Its fields
 * are public. Value and iconId have setters, while label changes only through the constructor or
 * direct field access.
 */
package com.callaren.da.models.memberprofilemodels;

public class MemberProfileAttributesModel {
    public String getValue() {
        return value;
    }

    public String value;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getLabel() {
        return label;
    }

    public int iconId;
    public String label;

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The argument order is value, then label, then icon id.
     */
    public MemberProfileAttributesModel(String value, String label, int iconId) {
        this.value = value;
        this.label = label;
        this.iconId = iconId;
    }
}
