/*
 * Loads profile attribute data as ProfileAttrModel LiveData.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.models.profileattributes.ProfileAttrModel;
import com.callaren.da.repositories.PARepository;

public class PAViewModel extends AndroidViewModel {

    private PARepository paRepository = new PARepository();

    public PAViewModel(@NonNull Application application) {
        super(application);
    }

    private LiveData<ProfileAttrModel> profileATTRLiveData;

    public LiveData<ProfileAttrModel> getProfileAttrLiveData() {
        return profileATTRLiveData;
    }

    /**
     * Must run before getProfileAttrLiveData is used, since that getter returns null until then.
     * Each call replaces the stored LiveData.
     */
    public void hitProfileAttr() {

        profileATTRLiveData = paRepository.getProfileAttr();
    }
}
