/*
 * Loads member profile data and report reasons, and sends the report, block, unblock and
 * private-photo-access requests for a member. Every method enqueues one Retrofit call whose body
 * arrives as a JSON String and returns a new LiveData that the callback fills later. Profile and
 * report-reason bodies are parsed with Gson, and parts of them are written into the shared cache
 * through ModelManager before the value is posted. The action methods post only a status word, and
 * no method here checks the error body for an expired session. Apart from the API interface built
 * in the constructor, the class holds no state between calls.
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.memberprofilemodel.MemberProfileModel;
import com.callaren.da.models.reportmodel.ReportModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberProfileRepository {

    private static final String TAG = MemberProfileRepository.class.getSimpleName();
    private ApiCallInterface apiInterface;

    public MemberProfileRepository() {
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * HTTP errors and network failures both post null, so observers cannot tell them apart, and a
     * successful empty body also gives null because Gson returns null for it.
     */
    public LiveData<MemberProfileModel> getMemberProfile(String userId) {

        final MutableLiveData<MemberProfileModel> data = new MutableLiveData<>();

        apiInterface.getMemberProfile(userId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestMemberProfile", "" + response.raw().request().url());
                if (response.isSuccessful()) {

                    String jsonResponse = response.body();
                    Log.e("successMemProfile", "" + jsonResponse);

                    Gson gson = new Gson();
                    MemberProfileModel memberProfileModel = gson.fromJson(jsonResponse, MemberProfileModel.class);

                    if (memberProfileModel != null) {
                        // Metadata is cached before posting so it is in place by the time
                        // observers react to the profile.
                        ModelManager.getInstance().getCacheManager().setUserMetaData(memberProfileModel.getMetadata());
                    }

                    data.postValue(memberProfileModel);
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureMemProfile", jsonResponse);
                    data.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failureWinks", "failed" + throwable.getMessage());
                data.postValue(null);
            }
        });

        return data;
    }

    /**
     * Three outcomes reach observers: "success", "error" for a non-2xx status, and null when the
     * request fails without a response, so null must be handled separately from "error".
     */
    public LiveData<String> requestPrivatePhotoAccess(String userId) {

        final MutableLiveData<String> data = new MutableLiveData<>();

        apiInterface.requestPrivatePhotoAceess(userId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestMemberPhoto", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successMemberPhoto", "" + response.body());
                    data.postValue("success");
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failMemberPhoto", jsonResponse);
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failMemberPhoto", "failed" + throwable.getMessage());
                data.postValue(null);
            }
        });

        return data;
    }

    /**
     * Parses the same MemberProfileModel as getMemberProfile and updates the cached metadata the
     * same way, but the request takes no user id.
     */
    public LiveData<MemberProfileModel> getUserProfilePreview() {

        final MutableLiveData<MemberProfileModel> data = new MutableLiveData<>();

        apiInterface.getUserProfileData().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserPreview", "" + response.raw().request().url());
                if (response.isSuccessful()) {

                    String jsonResponse = response.body();
                    Log.e("successUserPreview", "" + jsonResponse);

                    Gson gson = new Gson();
                    MemberProfileModel memberProfileModel = gson.fromJson(jsonResponse, MemberProfileModel.class);

                    if (memberProfileModel != null) {
                        ModelManager.getInstance().getCacheManager().setUserMetaData(memberProfileModel.getMetadata());
                    }

                    data.postValue(memberProfileModel);
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureUserProfile", jsonResponse);
                    data.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failureUP", "failed" + throwable.getMessage());
                data.postValue(null);
            }
        });

        return data;
    }

    /**
     * Besides posting the model, the reason list is written straight into the cache's
     * reportModelArrayList field.
     */
    public LiveData<ReportModel> getReportReason() {

        final MutableLiveData<ReportModel> data = new MutableLiveData<>();

        apiInterface.getReportReasons().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestReportReasons", "" + response.raw().request().url());
                if (response.isSuccessful()) {

                    String jsonResponse = response.body();
                    Log.e("successReportReason", "" + jsonResponse);

                    Gson gson = new Gson();
                    ReportModel reportModel = gson.fromJson(jsonResponse, ReportModel.class);

                    if (reportModel != null) {
                        // Assigned whenever the model parsed, even if getResponse returns null, so
                        // a reply without reasons replaces any list cached earlier.
                        ModelManager.getInstance().getCacheManager().reportModelArrayList = reportModel.getResponse();
                    }

                    data.postValue(reportModel);
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureRepoReason", jsonResponse);
                    data.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failureReasons", "failed" + throwable.getMessage());
                data.postValue(null);
            }
        });

        return data;
    }

    /**
     * isReport chooses the endpoint: reportMember sends params, while blockMember sends only the
     * member id and params is not used. Both calls share one callback, so observers get "success"
     * or "failure" either way.
     */
    public LiveData<String> reportBlockMember(boolean isReport, String memberId, HashMap<String, Object> params) {

        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call;

        if (isReport) {
            call = apiInterface.reportMember(memberId, params);
        } else {
            call = apiInterface.blockMember(memberId);
        }

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestReportMem", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successReportBlockMem", "" + response.body());
                    data.postValue("success");
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureRepoBlockMem", jsonResponse);
                    data.postValue("failure");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failureBlockMem", "failed" + throwable.getMessage());
                data.postValue("failure");
            }
        });

        return data;
    }

    /**
     * Mirrors the block path of reportBlockMember: no body is parsed, and only the HTTP status or
     * a network failure decides between "success" and "failure".
     */
    public LiveData<String> unBlockMember(String memberId) {

        final MutableLiveData<String> data = new MutableLiveData<>();

        apiInterface.unblockMember(memberId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUnblock", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successUnBlock", "" + response.body());
                    data.postValue("success");
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureUnBlock", jsonResponse);
                    data.postValue("failure");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failureUnBlock", "failed" + throwable.getMessage());
                data.postValue("failure");
            }
        });

        return data;
    }
}
