/*
 * Fetches lists of profiles from the server and reports each result to the caller as LiveData that
 * gets its value asynchronously. Each public method creates its own MutableLiveData, enqueues one
 * Retrofit call that returns the raw JSON body as a String, and returns at once; the callback
 * later posts a parsed model, a status word or null. Successful list responses also write metadata
 * and lists into the shared cache reached through ModelManager. The two paged methods keep
 * appending results to instance lists across calls, so pages must go through the same repository
 * instance, and a refresh request starts the list over.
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

public class MatchesRepository {

    private static final String TAG = MatchesRepository.class.getSimpleName();
    /**
     * Built once in the constructor and shared by every request this instance makes.
     */
    private ApiCallInterface apiInterface;

    /**
     * Accumulates match profiles across getMatchList pages. On refresh it is replaced by a new
     * list rather than cleared, so a list object handed out earlier is not emptied.
     */
    ArrayList<ProfileModel> matchList = new ArrayList<>();
    /**
     * Accumulates search results across getSearchList calls, with the same reset-on-refresh rule
     * as matchList.
     */
    ArrayList<ProfileModel> listSearch = new ArrayList<>();

    public MatchesRepository() {
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * queryParams is appended verbatim after "?", so it must already be an encoded query such as
     * "page=2&gender=f". Observers receive the parsed model, a model whose logout field is
     * "logout" when the session is rejected, or null for any other failure.
     */
    public LiveData<ProfilesModel> getMatchesList(String queryParams) {

        final MutableLiveData<ProfilesModel> data = new MutableLiveData<>();

        apiInterface.getMatches("profile/matches?" + queryParams).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestMatches", "" + response.raw().request().url());
                if (response.isSuccessful()) {

                    String jsonResponse = response.body();
                    Log.e("successMatches", "" + jsonResponse);

                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which is why the model is checked
                    // before its getters are used.
                    ProfilesModel profilesModel = gson.fromJson(jsonResponse, ProfilesModel.class);

                    if (profilesModel != null) {
                        // The cache is updated before postValue, so an observer that reads the
                        // cache when the value arrives already sees this response's metadata and
                        // completion steps.
                        ModelManager.getInstance().getCacheManager().setUserMetaData(profilesModel.getMetadata());
                        ModelManager.getInstance().getCacheManager().setProfileCompletionStepsData(profilesModel.getProfileCompletionSteps());
                    }

                    // postValue can be called from any thread and delivers on the main thread
                    // later; if two values are posted before delivery, observers see only the last
                    // one.
                    data.postValue(profilesModel);
                } else {
                    // A failed HTTP status still usually carries a JSON body, which is inspected
                    // to tell an expired session from other errors.
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureMatches", jsonResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.has("message")) {
                            // The match ignores case: {"message":"unauthenticated."} yields the
                            // logout model, while {"message":"Server error"} or a body without
                            // "message" yields null.
                            if (jsonObject.getString("message").equalsIgnoreCase("Unauthenticated.")) {
                                ProfilesModel logout = new ProfilesModel();
                                logout.setLogout("logout");
                                data.postValue(logout);
                            } else {
                                data.postValue(null);
                            }
                        } else {
                            data.postValue(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        data.postValue(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // onFailure covers requests that got no HTTP response at all, such as network or
                // conversion errors, and is reported the same way as a plain server error.
                call.cancel();
                Log.e("failureUP", "failed" + throwable.getMessage());
                data.postValue(null);
            }
        });

        return data;
    }

    /**
     * Unlike getMatchesList, the profiles are not returned: they go to the cache through
     * setMatchList, and observers get only "success", "logout" or "fail". page is added as the
     * page query value, e.g. page 3 requests "profile/my-matches?page=3".
     */
    public LiveData<String> getMatchList(boolean isRefresh, int page) {

        final MutableLiveData<String> data = new MutableLiveData<>();

        apiInterface.getMatches("profile/my-matches?page=" + page).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestMatchList", "" + response.raw().request().url());
                if (response.isSuccessful()) {

                    // The reset happens only once a successful response arrives, so a refresh that
                    // fails leaves the previously loaded pages in place.
                    if (isRefresh) {
                        matchList = new ArrayList<>();
                    }

                    String jsonResponse = response.body();
                    Log.e("successMatchList", "" + jsonResponse);

                    Gson gson = new Gson();
                    ProfilesModel matchListModel = gson.fromJson(jsonResponse, ProfilesModel.class);

                    if (matchListModel != null) {
                        ModelManager.getInstance().getCacheManager().setUserMetaData(matchListModel.getMetadata());
                    }

                    // Profiles are appended only when the response has a matches section;
                    // otherwise the existing list is kept unchanged.
                    if (matchListModel != null && matchListModel.getMatchesResponseModels() != null) {
                        matchList.addAll(matchListModel.getMatchesResponseModels().getProfiles());
                    }
                    // Stored even when nothing was appended, so the cache always receives the
                    // current accumulated list after a successful page.
                    ModelManager.getInstance().getCacheManager().setMatchList(matchList);

                    data.postValue("success");
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureMatchList", jsonResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.has("message")) {
                            if (jsonObject.getString("message").equalsIgnoreCase("Unauthenticated.")) {
                                data.postValue("logout");
                            } else {
                                data.postValue("fail");
                            }
                        } else {
                            data.postValue("fail");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        data.postValue("fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failureMatchList", "failed" + throwable.getMessage());
                data.postValue("fail");
            }
        });

        return data;
    }

    /**
     * Combines both behaviours: the parsed model is posted to observers as in getMatchesList, and
     * its profiles are also appended to listSearch and cached as in getMatchList. isRefresh is
     * read inside the callback, so the reset applies when the response arrives, not when the call
     * is made.
     */
    public LiveData<ProfilesModel> getSearchList(boolean isRefresh, String queryParams) {

        final MutableLiveData<ProfilesModel> data = new MutableLiveData<>();

        apiInterface.getMatches("profile/search?" + queryParams).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestSearch", "" + response.raw().request().url());
                if (response.isSuccessful()) {

                    if (isRefresh) {
                        listSearch = new ArrayList<>();
                    }

                    String jsonResponse = response.body();
                    Log.e("successSearch", "" + jsonResponse);

                    Gson gson = new Gson();
                    ProfilesModel profilesModel = gson.fromJson(jsonResponse, ProfilesModel.class);

                    if (profilesModel != null) {
                        ModelManager.getInstance().getCacheManager().setUserMetaData(profilesModel.getMetadata());
                        ModelManager.getInstance().getCacheManager().setProfileCompletionStepsData(profilesModel.getProfileCompletionSteps());
                    }

                    // With isRefresh false, e.g. a second page of 20 after a first of 20,
                    // listSearch grows to 40 entries before being cached.
                    if (profilesModel != null && profilesModel.getMatchesResponseModels() != null) {
                        listSearch.addAll(profilesModel.getMatchesResponseModels().getProfiles());
                    }
                    ModelManager.getInstance().getCacheManager().setSearchList(listSearch);

                    data.postValue(profilesModel);
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureSearch", jsonResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        if (jsonObject.has("message")) {
                            if (jsonObject.getString("message").equalsIgnoreCase("Unauthenticated.")) {
                                ProfilesModel logout = new ProfilesModel();
                                logout.setLogout("logout");
                                data.postValue(logout);
                            } else {
                                data.postValue(null);
                            }
                        } else {
                            data.postValue(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        data.postValue(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failureSearch", "failed" + throwable.getMessage());
                data.postValue(null);
            }
        });

        return data;
    }

    /**
     * The response body is never parsed; only the HTTP status decides between "success" and
     * "failure", and an expired session is reported as plain "failure".
     */
    public LiveData<String> opFavUnfav(String userId, HashMap<String, Object> params) {

        final MutableLiveData<String> data = new MutableLiveData<>();

        apiInterface.favUnFav(userId, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestFavUnFav", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successFavUnFav", "" + response.body());
                    data.postValue("success");
                } else {
                    String jsonResponse = Utils.convertErrorBodyToString(response);
                    Log.e("failureFavUnFav", jsonResponse);
                    data.postValue("failure");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                call.cancel();
                Log.e("failureFavUnFav", "failed" + throwable.getMessage());
                data.postValue("failure");
            }
        });

        return data;
    }


}
