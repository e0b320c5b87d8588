/*
 * Holds a SettingsRepository created once per view model and exposes the LiveData it returns for
 * notification-setting updates and account deletion. Each action method replaces the stored
 * LiveData, so the matching getter yields null before the action runs, and callers must observe
 * the instance fetched after each call.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.repositories.SettingsRepository;

import java.util.HashMap;

public class SettingsViewModel extends AndroidViewModel {

    private SettingsRepository settingsRepository;
    private LiveData<String> updateNotificationSettings;
    private LiveData<String> deleteAccount;

    public SettingsViewModel(Application application) {
        super(application);
        settingsRepository = new SettingsRepository();
    }

    public LiveData<String> getSettingsUpdateStatus(){
        return updateNotificationSettings;
    }

    public LiveData<String> getDeleteStatus(){
        return deleteAccount;
    }

    public void updateNotSettings(HashMap<String, Object> hashMap){
        updateNotificationSettings = settingsRepository.updateSettings(hashMap);
    }

    public void deleteAccount(){
        deleteAccount = settingsRepository.deleteAccount();
    }
    }
