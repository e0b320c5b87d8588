/*
 * Exposes the winks list from a WinksRepository as LiveData. fetchWinks forwards its arguments
 * unchanged and replaces the stored LiveData, so getWinksData returns null before the first fetch
 * and must be re-observed after each one.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.repositories.WinksRepository;

public class WinksViewModel extends AndroidViewModel {

    private LiveData<String> getWinksData;
    private WinksRepository winksRepository;

    public WinksViewModel(Application application) {
        super(application);
        winksRepository = new WinksRepository();
    }

    public LiveData<String> getWinksData() {
        return getWinksData;
    }

    public void fetchWinks(int loadActionCode, boolean showLoader, String type) {
        getWinksData = winksRepository.getWinksList(loadActionCode, showLoader, type);
    }
}
