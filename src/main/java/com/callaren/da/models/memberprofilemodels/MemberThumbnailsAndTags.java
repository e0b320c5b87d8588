/*
 * Bundles a member's thumbnail image list, a percentage string and a list of attribute-select
 * tags. All three are fixed at construction, since the class offers only getters.
 */
package com.callaren.da.models.memberprofilemodels;

import com.callaren.da.models.memberprofilemodel.MemberProfileAttrSelectModel;
import com.callaren.da.models.profilemodels.UserImageModel;

import java.util.ArrayList;

public class MemberThumbnailsAndTags {

    ArrayList<UserImageModel> imageList;
    /**
     * Kept as a String, so no numeric range or format is enforced here.
     */
    String percentage;

    public String getPercentage() {
        return percentage;
    }

    public ArrayList<UserImageModel> getImageList() {
        return imageList;
    }

    public ArrayList<MemberProfileAttrSelectModel> getTagList() {
        return tagList;
    }

    ArrayList<MemberProfileAttrSelectModel> tagList;

    public MemberThumbnailsAndTags(ArrayList<UserImageModel> imageList, String percentage, ArrayList<MemberProfileAttrSelectModel> tagList) {
        this.imageList = imageList;
        this.percentage = percentage;
        this.tagList = tagList;
    }
}
