/*
 * Loads the profile attribute definitions and the user's profile from the API. getProfileAttr
 * parses the body with Gson, stores its profile attributes and custom switches in ModelManager's
 * cache manager, and hands the parsed model, or null on failure, to the returned LiveData.
 * getUserProfile only logs the reply.
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.profileattributes.ProfileAttrModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PARepository {
    private static final String TAG = PARepository.class.getSimpleName();
    private ApiCallInterface apiInterface;
    public PARepository(){
        apiInterface= ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * Unlike the status-string repositories, this emits the model itself; null stands for an error
     * reply or a network failure. A null result from Gson, given for a null or empty body, is
     * passed on as well, without caching.
     */
    public LiveData<ProfileAttrModel> getProfileAttr(){
        MutableLiveData<ProfileAttrModel> data = new MutableLiveData<>();
        apiInterface.getProfileAttr().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestProfileAttr",""+response.raw().request().url());
                if (response.isSuccessful()) {
                    String result=response.body();
                    Log.e("successProfAttr", "" + result);
                    Gson gson=new Gson();

                    ProfileAttrModel attrModel= gson.fromJson(result,ProfileAttrModel.class);
                    if (attrModel != null) {
                        // Attributes and custom switches are both taken from the same response
                        // object and stored as global cached values.
                        ModelManager.getInstance().getCacheManager().setProfileAttributeGlobal(attrModel.getResponse().getProfileAttributes());
                        ModelManager.getInstance().getCacheManager().setCustomSwitchGlobal(attrModel.getResponse().getCustomSwitches());
                    }
                    // setValue, unlike postValue, must run on the main thread, so this relies on
                    // the callback being delivered there.
                    data.setValue(attrModel);
                }
                else{
                    Log.e("failureProfAttr",Utils.convertErrorBodyToString(response));
                    data.setValue(null);
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failureAttr", "failed" + t.getMessage());
                data.setValue(null);
            }
        });

        return data;
    }

    /**
     * Returns nothing and caches nothing; a successful body is only logged, and errors only reach
     * the log.
     */
    public  void  getUserProfile(){
        apiInterface.getUserProfileData().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserProf",""+response.raw().request().url());
                if (response.isSuccessful()) {
                    String result=response.body();
                    Log.e("successUserPro", result);
                }
                else{
                    Log.e("failureUserProf",Utils.convertErrorBodyToString(response));
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failureUP", "failed" + t.getMessage());
            }
        });
    }

}
