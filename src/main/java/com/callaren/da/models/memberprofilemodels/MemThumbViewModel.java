/*
 * Wraps one UserImageModel in a single field, despite the plural field name. The getter and setter
 * read and replace that one reference.
 */
package com.callaren.da.models.memberprofilemodels;

import com.callaren.da.models.profilemodels.UserImageModel;

public class MemThumbViewModel {

    UserImageModel userImageModels;

    public MemThumbViewModel( UserImageModel userImageModels) {
        this.userImageModels = userImageModels;
    }

    public UserImageModel getUserImageModels() {
        return userImageModels;
    }

    public void setUserImageModels(UserImageModel userImageModels) {
        this.userImageModels = userImageModels;
    }
}
