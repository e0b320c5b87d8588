/*
 * Holds one int resource id, set once in the constructor and read through its getter.
 */
package com.callaren.da.models.memberprofilemodels;

public class MemberThumbsModels {

    int resourceId;

    public int getResourceId() {
        return resourceId;
    }

    public MemberThumbsModels(int resourceId) {
        this.resourceId = resourceId;
    }
}
