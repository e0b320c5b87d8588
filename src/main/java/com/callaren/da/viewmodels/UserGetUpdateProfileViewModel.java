/*
 * Wraps one UserProfileRepository and keeps the LiveData returned by each profile, photo, selfie
 * and access-list request so a screen can observe the results. Each request method overwrites its
 * field with a new LiveData from the repository, so callers run the request first and then fetch
 * and observe the getter again. Observers on an earlier instance see no later results. Getters
 * return null until their request has run.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.models.profilemodels.GetProfileModel;
import com.callaren.da.repositories.UserProfileRepository;

import java.io.File;
import java.util.HashMap;

public class UserGetUpdateProfileViewModel extends AndroidViewModel {

    private UserProfileRepository userProfileRepository;
    private LiveData<GetProfileModel> getUserProfileData;
    private LiveData<String> updateUserProfileData, uploadImageUser, uploadImageUserPrivate, uploadSelfie, accessPrivateList, deletePhotoData, defaultPhotoData;

    public UserGetUpdateProfileViewModel(Application application) {
        super(application);
        userProfileRepository = new UserProfileRepository();
    }

    public LiveData<String> deleteProfilePhoto() {
        return deletePhotoData;
    }

    public LiveData<String> defaultProfilePhoto() {
        return defaultPhotoData;
    }

    public LiveData<GetProfileModel> getUserProfileData() {
        return getUserProfileData;
    }

    public LiveData<String> getUpdateUserProfileData() {
        return updateUserProfileData;
    }

    public void updateUserImage(File imageFile) {
        // The literal "image" is passed to the repository with the file, the same value the
        // private and selfie uploads use.
        uploadImageUser = userProfileRepository.updateUserImage(imageFile, "image");
    }

    public void updateUserImagePrivate(File imageFile) {
        uploadImageUserPrivate = userProfileRepository.updateUserImagePrivate(imageFile, "image");
    }

    public void updateUserSelfie(File imageFile) {
        uploadSelfie = userProfileRepository.updateUserSelfie(imageFile, "image");
    }

    /**
     * showLoader and page go straight to the repository, and the status arrives through
     * getAccessListStatus, which is replaced on each page request.
     */
    public void getAccessList(boolean showLoader, int page) {
        accessPrivateList = userProfileRepository.getPrivatePhotoAccessList(showLoader, page);
    }

    public LiveData<String> getAccessListStatus() {
        return accessPrivateList;
    }

    public LiveData<String> getUpdateUserImage() {
        return uploadImageUser;
    }

    public LiveData<String> getUpdateUserImagePrivate() {
        return uploadImageUserPrivate;
    }

    public LiveData<String> getUpdateSelfie() {
        return uploadSelfie;
    }

    public void updateUserProfile(HashMap<String, Object> hashMap) {
        updateUserProfileData = userProfileRepository.updateUserProfile(hashMap);
    }

    public void fetchUserProfile() {
        getUserProfileData = userProfileRepository.getUserProfile();
    }

    public void deletePhoto(String photoId) {
        deletePhotoData = userProfileRepository.deleteUserPhoto(photoId);
    }

    /**
     * Writes the same field as deletePhoto, so deleteProfilePhoto returns whichever deletion ran
     * last, public or private.
     */
    public void deletePhotoPrivate(String photoId) {
        deletePhotoData = userProfileRepository.deleteUserPrivatePhoto(photoId);
    }

    public void defaultPhoto(String photoId) {
        defaultPhotoData = userProfileRepository.makeDefaultPhoto(photoId);
    }
}
