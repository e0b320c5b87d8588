/*
 * Wraps a list of member profile attribute models as one object. There is a getter but no setter,
 * so the reference is fixed at construction, though the list itself can still be changed.
 */
package com.callaren.da.models.memberprofilemodels;

import java.util.ArrayList;

public class MemberPAListModel {

    ArrayList<MemberProfileAttributesModel> memberProfileAttributesModelArrayList;

    public ArrayList<MemberProfileAttributesModel> getMemberProfileAttributesModelArrayList() {
        return memberProfileAttributesModelArrayList;
    }

    public MemberPAListModel( ArrayList<MemberProfileAttributesModel> memberProfileAttributesModelArrayList) {
        this.memberProfileAttributesModelArrayList = memberProfileAttributesModelArrayList;
    }
}
