/*
 * Sends user settings changes and account deletion to the backend, and reports each outcome
 * through a LiveData<String> filled by the asynchronous Retrofit callback. Both methods use
 * postValue, so they may complete on any thread while observers still receive the value on the
 * main thread. A successful settings update also refreshes the user metadata held in the
 * ModelManager cache; deletion changes no local state here.
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.SettingsModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsRepository {
    private static final String TAG = "SettingsRepository";
    /**
     * Created once in the constructor and shared by both methods. Each method enqueues its own
     * call from it.
     */
    private ApiCallInterface apiInterface;

    public SettingsRepository() {
        super();
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * Observers receive one of four values. They get "success"; the server's message field when
     * the error body is JSON carrying one; "Error updating" for other rejected responses; or
     * "fail" when the request itself fails. For example, an error body {"message":"Name too long"}
     * posts "Name too long", while {"errors":{}} posts "Error updating".
     */
    public LiveData<String> updateSettings(HashMap<String, Object> map) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.userSettings(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestSettings","" + response.raw().request().url());
                if (response.isSuccessful()){
                    String jsonString = response.body();
                    Log.e("successSettings", "" + jsonString);
                    SettingsModel settingsResponse = new Gson().fromJson(jsonString,SettingsModel.class); // create object from json string
                    // Gson returns null for an empty body. In that case the cache is left
                    // unchanged, but the update is still reported as "success".
                    if (settingsResponse != null) {
                        ModelManager.getInstance().getCacheManager().setUserMetaData(settingsResponse.getUserMetaData());
                    }
                    data.postValue("success");
                }else{
                    // This default survives both a JSON error without a message field and a body
                    // that is not JSON at all.
                    String msg = "Error updating";
                    String errorBody = Utils.convertErrorBodyToString(response);
                    Log.e("failureSettings", errorBody);
                    try {
                        JSONObject errr= new JSONObject(errorBody);
                        if (errr.has("message")){
                            msg = errr.getString("message");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only printed, and the method falls through to post the
                        // default message.
                        e.printStackTrace();
                    }
                    data.postValue(msg);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureSettings","failed"+t.getMessage());
                data.postValue("fail");
            }
        });

        return data;
    }

    /**
     * This method sends no body or parameters of its own. Any 2xx status posts "success", with the
     * response body only logged; every other outcome posts "fail".
     */
    public LiveData<String> deleteAccount() {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.deleteUserAccount();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestDelete","" + response.raw().request().url());
                if (response.isSuccessful()){
                    Log.e("successDelete", "" + response.body());
                    data.postValue("success");
                }else{
                    String errorBody = Utils.convertErrorBodyToString(response);
                    Log.e("failureDelete", errorBody);
                    data.postValue("fail");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureDelete","failed"+t.getMessage());
                data.postValue("fail");
            }
        });

        return data;
    }

}
