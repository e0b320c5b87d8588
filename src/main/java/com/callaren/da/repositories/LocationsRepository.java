/*
 * Fetches country and city data over Retrofit and returns each result as LiveData. Each method
 * makes a new MutableLiveData, queues an asynchronous call and returns at once; the callback then
 * posts one value. The country call parses the body with Gson, stores the list in the shared
 * CacheManager and reports only "success" or "fail". The city call posts the parsed model itself,
 * or null on failure.
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.locations.CitiesDataModel;
import com.callaren.da.models.locations.CountryDataModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationsRepository {
    private static final String TAG = "LocationsRepository";
    private ApiCallInterface apiInterface;

    /**
     * The API interface is built once, from ApiClient.getClient(), and every call made by this
     * repository reuses it.
     */
    public LocationsRepository() {
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * Observers must read the list from CacheManager after "success". If the body parses to null,
     * nothing is stored, yet "success" is still posted and the old cached value remains.
     */
    public LiveData<String> getCountryList() {

        final MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        Call<String> countryList = apiInterface.getCountries();
        countryList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestCountList", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log.e("successCounList", "" + result);
                    Gson gson = new Gson();
                    // Gson.fromJson returns null for a null body, which the check below relies on.
                    CountryDataModel countryDataModel = gson.fromJson(result, CountryDataModel.class);
                    if (countryDataModel != null) {
                        // Stores the list found at response, then city, then select as the country
                        // list, replacing any earlier list.
                        ModelManager.getInstance().getCacheManager().setCountryList(countryDataModel.getResponse().getCity().getSelect());
                    }
                    // postValue can be called from any thread and delivers on the main thread.
                    // Several quick posts to the same LiveData may merge, so only the latest is
                    // delivered.
                    mutableLiveData.postValue("success");
                } else {
                    Log.e("failureCounList", Utils.convertErrorBodyToString(response));
                    mutableLiveData.postValue("fail");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failureCounList", "failed" + t.getMessage());
                mutableLiveData.postValue("fail");
            }
        });
        return mutableLiveData;
    }

    /**
     * Returns null both on an HTTP error and on a network failure. Observers must check for null
     * and cannot tell the two cases apart.
     */
    public LiveData<CitiesDataModel> getCitiesList(String search_index) {
        final MutableLiveData<CitiesDataModel> mutableLiveData = new MutableLiveData<>();
        Call<String> citiesList = apiInterface.getCities(search_index);
        citiesList.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestCityList", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log.e("successCityList", result);
                    Gson gson = new Gson();
                    CitiesDataModel citiesDataModel = gson.fromJson(result, CitiesDataModel.class);
                    mutableLiveData.postValue(citiesDataModel);
                } else {
                    Log.e("failureCityList", Utils.convertErrorBodyToString(response));
                    mutableLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failureCityList", "failed" + t.getMessage());
                mutableLiveData.postValue(null);
            }
        });

        return mutableLiveData;
    }
}
