/*
 * Loads a user's winks list and sends favourite or unfavourite actions, reporting outcomes through
 * LiveData<String> values posted from Retrofit callbacks. Winks accumulate in an instance list
 * that a first-time call replaces and later calls extend. After each successful load, the whole
 * list and the returned metadata are pushed into the ModelManager cache, where observers read the
 * profiles. A rejected load whose server message is "Unauthenticated." is reported with the
 * distinct code "logout" instead of "fail".
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.models.profiles.ProfilesModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinksRepository {
    private static final String TAG = "WinksRepository";
    private ApiCallInterface apiInterface;

    /**
     * Shared across getWinksList calls on this instance. The same list object is handed to the
     * cache after each successful load.
     */
    ArrayList<ProfileModel> listInterest = new ArrayList<>();

    public WinksRepository() {
        super();
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * Posts "success", "logout" or "fail". The request itself is built from userId; isFirstTime
     * decides whether the fetched profiles replace or extend listInterest.
     */
    public LiveData<String> getWinksList(int pageNumber,boolean isFirstTime,String userId) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.getWinks(userId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestWinks","" + response.raw().request().url());
                if (response.isSuccessful()){
                    // The reset happens before parsing. A first-time call whose body parses to
                    // null therefore leaves this field empty, even though nothing is then sent to
                    // the cache.
                    if (isFirstTime) {
                        listInterest = new ArrayList<>();
                    }
                    String jsonString = response.body();
                    Log.e("successWinks", "" + jsonString);
                    ProfilesModel getMatchMadeResponse = new Gson().fromJson(jsonString,ProfilesModel.class); // create object from json string
                    // Gson returns null for an empty body, which ends the callback early with
                    // "fail" and leaves the cache untouched.
                    if (getMatchMadeResponse == null) {
                        data.postValue("fail");
                        return;
                    }
                    listInterest.addAll(getMatchMadeResponse.getMatchesResponseModels().getProfiles());
                    // The cache receives the list only after the new page has been appended.
                    ModelManager.getInstance().getCacheManager().setWinksList(listInterest);
                    if (getMatchMadeResponse != null) {
                        ModelManager.getInstance().getCacheManager().setUserMetaData(getMatchMadeResponse.getMetadata());
                    }
                    Log.e("fav_view_count",getMatchMadeResponse.getMetadata().getViewed_me()+"==>"+getMatchMadeResponse.getMetadata().getFavourited_me());

                    data.postValue("success");
                }else{
                    String errorBody = Utils.convertErrorBodyToString(response);
                    Log.e("failureWinks", errorBody);
                    try {
                        JSONObject failResponse= new JSONObject(errorBody);
                        // The comparison ignores letter case but otherwise needs an exact match,
                        // trailing dot included. "unauthenticated." posts "logout", while
                        // "Unauthenticated" without the dot posts "fail".
                        if (failResponse.has("message")) {
                            if(failResponse.getString("message")
                                    .equalsIgnoreCase("Unauthenticated.")) {
                                data.postValue("logout");
                            } else {
                                data.postValue("fail");
                            }
                        } else {
                            data.postValue("fail");
                        }


                    } catch (JSONException e) {
                        // An error body that is not JSON cannot carry the message, so it is
                        // treated as an ordinary failure.
                        e.printStackTrace();
                        data.postValue("fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureWinks","failed"+t.getMessage());
                data.postValue("fail");
            }
        });

        return data;
    }

    /**
     * likeType is passed to the endpoint ahead of the body map. Observers get "success" for any
     * 2xx status and "failure", not "fail", for rejected responses and transport errors alike.
     */
    public LiveData<String> opFavUnfav(String likeType, HashMap<String, Object> map) {
        final MutableLiveData<String> data = new MutableLiveData<>();
        Call<String> call = apiInterface.favUnFav(likeType,map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestFavUnFav","" + response.raw().request().url());
                if (response.isSuccessful()){
                    Log.e("successFavUnFav", "" + response.body());
                    data.postValue("success");
                }else{
                    String errorBody = Utils.convertErrorBodyToString(response);
                    Log.e("failureFavUnFav", errorBody);
                    data.postValue("failure");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureFavUnFav","failed"+t.getMessage());
                data.postValue("failure");
            }
        });

        return data;
    }

}
