/*
 * Holds the result of registering a push token with the user profile repository.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.repositories.UserProfileRepository;

import java.util.HashMap;

public class CommonViewModel extends AndroidViewModel {
    private UserProfileRepository userProfileRepository = new UserProfileRepository();

    public CommonViewModel(@NonNull Application application) {
        super(application);
    }

    private LiveData<String> updateTokenData;

    public LiveData<String> getPushTokeUpdate() {
        return updateTokenData;
    }

    /**
     * Each call replaces the LiveData. getPushTokeUpdate returns null before the first call and
     * must be read again after each call to follow the new request.
     */
    public void updatePushToken(HashMap<String, Object> updateTokenParam) {
        updateTokenData = userProfileRepository.registerPushToken(updateTokenParam);
    }
}
