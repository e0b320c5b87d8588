/*
 * Sends registration and one-time-code requests to the backend and reports each outcome through a
 * LiveData<String>. That LiveData starts empty and is filled once when the asynchronous Retrofit
 * callback runs. Each public method enqueues its own call from the interface built in the
 * constructor, so the calls share no state inside this class. A successful registration is the
 * only path that writes more than the LiveData: it stores the returned metadata and profile
 * completion steps in the ModelManager cache and saves the bearer token in preferences. Results
 * are string codes, so observers must compare against the exact literals each method sets.
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.entryreglog.RegisterModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationRepository {
    private static final String TAG = "RegistrationRepository";
    private ApiCallInterface apiInterface;

    public RegistrationRepository() {
        super();
        // Built once per repository instance. Every method enqueues a fresh call from this
        // interface.
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * Returns at once. The LiveData later receives one value: "success"; the server's JSON error
     * as compact text; or "fail" when the error body is not JSON or the request never completed.
     */
    public LiveData<String> postUser(HashMap<String, Object> map) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.register(map);
        // Every callback in this file uses setValue, which LiveData only allows on the main
        // thread, so these methods rely on Retrofit delivering callbacks there.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestPostUser","" + response.raw().request().url());
                if (response.isSuccessful()){
                    String jsonString = response.body();
                    Log.e("successRegUser", "registration response received");
                    RegisterModel registerResponse = new Gson().fromJson(jsonString,RegisterModel.class); // create object from json string
                    // The metadata and completion steps go into the cache before the token is
                    // saved and before observers are told. A screen reacting to "success" can
                    // therefore already read them.
                    ModelManager.getInstance().getCacheManager().setUserMetaData(registerResponse.getMetadata());
                    ModelManager.getInstance().getCacheManager().setProfileCompletionStepsData(registerResponse.getProfileCompletionSteps());
                    // The token is stored with its scheme prefix, in preferences reached through
                    // the cache manager's context. A returned token abc is saved as the string
                    // "Bearer abc" under the key "jwt_token".
                    MTPreferences.putString(ModelManager.getInstance().getCacheManager().getmContext(),"jwt_token","Bearer "+registerResponse.getResponse().getToken());
                    data.setValue("success");
                }else{
                    String errorBody = Utils.convertErrorBodyToString(response);
                    try {
                        Log.e("failRegUser", errorBody);
                        // Parsing as a JSONObject both checks that the error body is JSON and
                        // re-serialises it. For example, a body {"message":"Taken"} reaches the
                        // observer as that JSON text, which observers must tell apart from the
                        // fixed "success" and "fail" codes.
                        JSONObject errr= new JSONObject(errorBody);
                        data.setValue(errr.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An error body that is not valid JSON is reduced to the generic "fail"
                        // code.
                        data.setValue("fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                // Transport-level problems, such as no connection or a timeout, arrive here rather
                // than in onResponse. They get the same "fail" code as an unparseable error body.
                Log.e("failureAttr","failed"+t.getMessage());
                data.setValue("fail");
            }
        });

        return data;
    }

    /**
     * Only the HTTP status matters here. Any 2xx status gives "success", and its body is logged
     * but never parsed; every other outcome gives "fail".
     */
    public LiveData<String> sendOTP(HashMap<String, Object> map) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.sendOTP(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestSendOTP","" + response.raw().request().url());
                if (response.isSuccessful()){
                    Log.e("successOTP", "" + response.body());
                    data.setValue("success");
                }else{
                    Log.e("failOTP", Utils.convertErrorBodyToString(response));
                    data.setValue("fail");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureOTP","failed"+t.getMessage());
                data.setValue("fail");
            }
        });

        return data;
    }

    /**
     * Same contract as sendOTP, but it calls the email endpoint. Its error branch logs under the
     * same "failOTP" tag as the phone variant.
     */
    public LiveData<String> sendOTPEmail(HashMap<String, Object> map) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.sendEmailOTP(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestEmailOTP","" + response.raw().request().url());
                if (response.isSuccessful()){
                    Log.e("successEmailOTP", "" + response.body());
                    data.setValue("success");
                }else{
                    Log.e("failOTP", Utils.convertErrorBodyToString(response));
                    data.setValue("fail");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureEmailOTP","failed"+t.getMessage());
                data.setValue("fail");
            }
        });

        return data;
    }

    /**
     * On a rejected code, this method passes on the server's message text itself rather than a
     * fixed code. An error body {"message":"Invalid OTP"} sets "Invalid OTP".
     */
    public LiveData<String> verifyOTP(HashMap<String, Object> map) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.verifyOTP(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestVerifyOTP","" + response.raw().request().url());
                if (response.isSuccessful()){
                    Log.e("successVerifyOTP", "" + response.body());
                    data.setValue("success");
                }else{
                    String errorBody = Utils.convertErrorBodyToString(response);
                    Log.e("failVerifyOTP", errorBody);

                    try {
                        JSONObject errr = new JSONObject(errorBody);
                        if (errr.has("message")){
                            data.setValue(errr.getString("message"));
                        }else {
                            // A JSON error without a message field yields "Fail" with a capital F.
                            // The non-JSON case below yields lowercase "fail", so a case-sensitive
                            // comparison sees these as different values.
                            data.setValue("Fail");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        data.setValue("fail");
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureVerify","failed"+t.getMessage());
                data.setValue("fail");
            }
        });

        return data;
    }
}
