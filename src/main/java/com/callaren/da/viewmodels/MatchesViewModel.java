/*
 * Exposes match, search, favourite and match-list results from a MatchesRepository, each as the
 * LiveData the repository returns for the latest call. Getters return null until their fetch runs
 * and must be read again after each fetch.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.models.profiles.ProfilesModel;
import com.callaren.da.repositories.MatchesRepository;

import java.util.HashMap;

public class MatchesViewModel extends AndroidViewModel {
    private MatchesRepository matchesRepository = new MatchesRepository();
    private LiveData<ProfilesModel> getMatchesData;
    private LiveData<ProfilesModel> getSearchData;
    private LiveData<String> getMatchListData;

    public MatchesViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ProfilesModel> getMatchesData() {
        return getMatchesData;
    }

    public LiveData<ProfilesModel> getSearchData() {
        return getSearchData;
    }

    public void fetchMatches(String countryId) {
        getMatchesData = matchesRepository.getMatchesList(countryId);
    }

    /**
     * searchJsonPayload is passed through as given, and toReload goes to the repository unchanged.
     */
    public void fetchSearch(boolean toReload, String searchJsonPayload) {
        getSearchData = matchesRepository.getSearchList(toReload, searchJsonPayload);
    }

    private LiveData<String> favunFavStatus;

    public LiveData<String> getFavUnFavStatus() {
        return favunFavStatus;
    }

    /**
     * The result is read through getFavUnFavStatus, not through the ProfilesModel getters.
     */
    public void opFavUnFav(String recId, HashMap<String, Object> favParam) {
        favunFavStatus = matchesRepository.opFavUnfav(recId, favParam);
    }


    /**
     * Unlike fetchMatches, this list arrives as a String and is read with getMatchList.
     */
    public void newMatchList(boolean toReload, int pageSize) {
        getMatchListData = matchesRepository.getMatchList(toReload, pageSize);
    }

    public LiveData<String> getMatchList() {
        return getMatchListData;
    }

}
