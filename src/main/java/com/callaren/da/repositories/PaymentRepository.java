/*
 * Fetches the purchasable packages and submits user upgrades. Each method enqueues one Retrofit
 * call, parses a successful body with Gson into its model, stores the relevant part in
 * ModelManager's cache manager and posts "success". Error replies and network failures post
 * "failure". Callers read the packages or the updated metadata from the cache after they see
 * "success".
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.payment.PaymentModel;
import com.callaren.da.models.payment.UpgradeUserModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentRepository {
    private static final String TAG =PaymentRepository.class.getSimpleName();
    private ApiCallInterface apiInterface;
    public PaymentRepository(){
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * On success only PaymentModel.getResponse() is cached as the payment response. The LiveData
     * carries just "success" or "failure".
     */
    public LiveData<String> getPackageList(){
        MutableLiveData<String> data= new MutableLiveData();
        apiInterface.getPackages().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestPackages",""+response.raw().request().url());
                if (response.isSuccessful()) {
                    String result=response.body();
                    Log.e("successPackages", result);
                    Gson gson=new Gson();
                    PaymentModel model= gson.fromJson(result,PaymentModel.class);
                    // The cached payment response is replaced on every successful fetch.
                    ModelManager.getInstance().getCacheManager().setPaymentResponseModel(model.getResponse());
                    data.postValue("success");
                }
                else{
                    Log.e("failurePackages",Utils.convertErrorBodyToString(response));
                    data.postValue("failure");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failurePackages", "failed" + t.getMessage());
                data.postValue("failure");
            }
        });
        return data;
    }

    /**
     * map is sent unchanged to the upgradeUser endpoint. On success, the metadata in the reply
     * replaces the cached UserMetaData, which MessageRepository also sets from its inbox and chat
     * replies.
     */
    public LiveData<String> upgradeUser(HashMap<String,Object> map){
        MutableLiveData<String> data= new MutableLiveData();
        apiInterface.upgradeUser(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserUpgrade",""+response.raw().request().url());
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log.e("successUserUpgrade", result);
                    Gson gson = new Gson();
                    UpgradeUserModel model = gson.fromJson(result, UpgradeUserModel.class);
                    // Only the metadata part of UpgradeUserModel is kept; the rest of the parsed
                    // reply is dropped.
                    ModelManager.getInstance().getCacheManager().setUserMetaData(model.getMetadata());
                    data.postValue("success");
                } else {
                    Log.e("failureUserUpgrade", Utils.convertErrorBodyToString(response));
                    data.postValue("failure");
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                call.cancel();
                Log.e("failurePackages", "failed" + t.getMessage());
                data.postValue("failure");
            }
        });
        return data;
    }



}
