/*
 * Holds a list of PostProfileResp set once by the constructor; the getter returns that same list,
 * so changes made by either holder are shared.
 */
package com.callaren.da.models.memberprofilemodel;

import com.callaren.da.lovebook.classes.models.PostProfileResp;

import java.util.ArrayList;

public class PostsMemberModel {


    ArrayList<PostProfileResp> postProfileResps;

    public ArrayList<PostProfileResp> getPostProfileResps() {
        return postProfileResps;
    }

    public PostsMemberModel(ArrayList<PostProfileResp> postProfileResps) {
        this.postProfileResps = postProfileResps;
    }
}
