/*
 * Exposes country and city lists from a LocationsRepository as LiveData. The LiveData is created
 * only when the matching load method runs.
 */
package com.callaren.da.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.callaren.da.models.locations.CitiesDataModel;
import com.callaren.da.repositories.LocationsRepository;

public class LocationsViewModel extends AndroidViewModel {
    private LiveData<String> countryDataModelLiveData;
    private LocationsRepository locationsRepository = new LocationsRepository();
    private LiveData<CitiesDataModel> citiesData;

    public LocationsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Null until getCountryData has run.
     */
    public LiveData<String> getCountriesData() {
        return countryDataModelLiveData;
    }

    public LiveData<CitiesDataModel> getCitiesData() {
        return citiesData;
    }

    /**
     * This void overload loads the cities for a country and replaces the field read by the
     * no-argument getter. Read that getter's result after this call.
     */
    public void getCitiesData(String countryId) {
        citiesData = locationsRepository.getCitiesList(countryId);
    }

    public void getCountryData() {
        countryDataModelLiveData = locationsRepository.getCountryList();
    }
}
