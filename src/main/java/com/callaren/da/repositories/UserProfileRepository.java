/*
 * Reads and edits the signed-in user's profile and photos, registers a push token, and pages
 * through the private-photo access list. Each method enqueues one Retrofit call and returns a
 * LiveData that later receives a single value. That value is mostly a string code such as
 * "success", "fail" or "error". For photo deletion and default-photo selection it is the raw
 * response body instead. Several successful responses are parsed with Gson to refresh the user
 * metadata held in the ModelManager cache. The only state kept between calls is the access list,
 * which grows across pages until a call asks for a fresh start.
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.models.common.PushTokenModel;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profilemodels.GetProfileModel;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.models.profiles.ProfilesModel;
import com.callaren.da.models.profiles.UpdateProfileModel;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileRepository {
    private static final String TAG = "UserProfileRepository";
    private ApiCallInterface apiInterface;

    /**
     * Accumulates profiles across getPrivatePhotoAccessList calls. A first-page call replaces it
     * with a new list, and later calls append to it. Paging therefore only accumulates correctly
     * when every page is fetched through the same repository instance.
     */
    ArrayList<ProfileModel> listSearchAccess = new ArrayList<>();

    public UserProfileRepository() {
        super();
         apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * Posts the parsed profile on success. Posts null both for rejected responses and for
     * transport failures, so observers cannot tell the two apart and must treat null as no
     * profile.
     */
    public LiveData<GetProfileModel> getUserProfile() {
        final MutableLiveData<GetProfileModel> data = new MutableLiveData<>();

        Call<String> call = apiInterface.getUserProfileData();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserProf", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    Log.e("successUserPro", "" + jsonString);
                    GetProfileModel getProfileModel = new Gson().fromJson(jsonString, GetProfileModel.class); // create object from json string
                    // Gson yields null for an empty body. The cache is then left as it was, and
                    // observers receive null just as on failure.
                    if (getProfileModel != null) {
                        ModelManager.getInstance().getCacheManager().setUserMetaData(getProfileModel.getMetadata());
                        ModelManager.getInstance().getCacheManager().setProfileCompletionStepsData(getProfileModel.getProfileCompletionSteps());
                    }
                    data.postValue(getProfileModel);
                } else {
                    String errorString = Utils.convertErrorBodyToString(response);
                    Log.e("failureUserProf", errorString);
                    data.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureUP","failed"+t.getMessage());
                data.postValue(null);
            }
        });

        return data;
    }

    /**
     * isFirstTime chooses between starting a new list and appending this page to the profiles
     * already fetched; pageNumber goes to the request as given. Example: a first call for page 1
     * returning 10 profiles leaves 10. A following call with isFirstTime false for page 2
     * returning 10 more leaves 20, and all 20 are handed to the cache. The observer only gets a
     * code, so the profiles themselves must be read from the cache.
     */
    public LiveData<String> getPrivatePhotoAccessList(boolean isFirstTime, int pageNumber) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.privatePhotoList(pageNumber);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestAccess", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    // The reset happens only after a 2xx response. A failed first-page request
                    // therefore keeps whatever list was there before.
                    if (isFirstTime) {
                        listSearchAccess = new ArrayList<>();
                    }
                    Log.e("successAccess", "" + jsonString);
                    ProfilesModel getMatchMadeResponse = new Gson().fromJson(jsonString, ProfilesModel.class); // create object from json string
                    // A null model or a missing wrapper adds nothing, yet the call still counts as
                    // "success".
                    if (getMatchMadeResponse != null && getMatchMadeResponse.getMatchesResponseModels() != null) {
                        listSearchAccess.addAll(getMatchMadeResponse.getMatchesResponseModels().getProfiles());
                    }
                    // The same list instance is passed to the cache after every page, whether or
                    // not this page added profiles.
                    ModelManager.getInstance().getCacheManager().setAccessList(listSearchAccess);
                    data.postValue("success");
                } else {
                    String errorStr = Utils.convertErrorBodyToString(response);
                    Log.e("failureAccess", errorStr);
                    data.postValue("fail");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureAccess", "failed" + t.getMessage());
                data.postValue("fail");
            }
        });

        return data;
    }

    /**
     * On a 2xx response, only the returned metadata is kept, and only when the body parses to a
     * model. The observer just sees "success" or "fail".
     */
    public LiveData<String> registerPushToken(HashMap<String, Object> map) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.deviceTokenPush(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestPushToken","" + response.raw().request().url());
                if (response.isSuccessful()){
                    String jsonString = response.body();
                    Log.e("successPushToken", "" + jsonString);
                    PushTokenModel registerResponse = new Gson().fromJson(jsonString,PushTokenModel.class); // create object from json string
                    if (registerResponse != null) {
                        ModelManager.getInstance().getCacheManager().setUserMetaData(registerResponse.getMetadata());
                    }
                    data.postValue("success");
                }else{
                    String errorBody = Utils.convertErrorBodyToString(response);
                    Log.e("failurePushToken", errorBody);
                    data.postValue("fail");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failurePushToken","failed"+t.getMessage());
                data.postValue("fail");
            }
        });

        return data;
    }

    /**
     * Both failure paths here post "error" rather than "fail". Its observers therefore compare
     * against a different code than those of registerPushToken or getPrivatePhotoAccessList.
     */
    public LiveData<String> updateUserProfile(HashMap<String, Object> map) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.editProfile(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserProf", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    Log.e("successUpdateProfile", "" + jsonString);
                    UpdateProfileModel updateProfileModel = new Gson().fromJson(jsonString, UpdateProfileModel.class); // create object from json string
                    if (updateProfileModel!=null) {
                        ModelManager.getInstance().getCacheManager().setUserMetaData(updateProfileModel.getMetadata());
                    }
                    data.postValue("success");
                } else {
                    String errorString = Utils.convertErrorBodyToString(response);
                    Log.e("failureUpdateProfile", errorString);
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureUpdateProfile", "failed" + t.getMessage());
                data.postValue("error");
            }
        });

        return data;
    }

    /**
     * On success the observer receives the response body itself, not a code, and must parse that
     * text. Failures post "error".
     */
    public LiveData<String> deleteUserPhoto(String imageID) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.deleteImage(imageID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestDeletPhoto", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    Log.e("successDeletPhoto", "" + jsonString);
                    data.postValue(jsonString);
                } else {
                    String errorString = Utils.convertErrorBodyToString(response);
                    Log.e("failDeletePhoto", errorString);
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failDeletePhoto", "failed" + t.getMessage());
                data.postValue("error");
            }
        });

        return data;
    }


    /**
     * Same contract as deleteUserPhoto, but it calls the private-photo endpoint with a fixed
     * second argument of 1.
     */
    public LiveData<String> deleteUserPrivatePhoto(String imageID) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.deleteImagePrivate(imageID,1);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestDeletPhoto", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    Log.e("successDeletPhoto", "" + jsonString);
                    data.postValue(jsonString);
                } else {
                    String errorString = Utils.convertErrorBodyToString(response);
                    Log.e("failDeletePhoto", errorString);
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failDeletePhoto", "failed" + t.getMessage());
                data.postValue("error");
            }
        });

        return data;
    }

    /**
     * Success delivers the raw response body for the caller to parse, and failure delivers
     * "error", as with the delete methods.
     */
    public LiveData<String> makeDefaultPhoto(String imageID) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        Call<String> call = apiInterface.makeDefaultImage(imageID);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestDefaultPhoto", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    Log.e("successDefaultPhoto", "" + jsonString);
                    data.postValue(jsonString);
                } else {
                    String errorString = Utils.convertErrorBodyToString(response);
                    Log.e("failDefaultPhoto", errorString);
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failDefaultPhoto", "failed" + t.getMessage());
                data.postValue("error");
            }
        });

        return data;
    }

    public LiveData<String> updateUserImage(File file, String partNam) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        // OkHttp reads the file when the request body is written, not here. The file must
        // therefore still exist when the enqueued call runs.
        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData(partNam, file.getName(), reqFile);

        Call<String> call = apiInterface.uploadImage(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserImage", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    Log.e("successImageUpload", "" + jsonString);
                    data.postValue("success");
                } else {
                    String errorString = Utils.convertErrorBodyToString(response);
                    Log.e("failedImageUpload", errorString);
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureUpdateProfile", "failed" + t.getMessage());
                data.postValue("error");
            }
        });

        return data;
    }

    /**
     * Identical to updateUserImage except for the private upload endpoint and the log tags.
     */
    public LiveData<String> updateUserImagePrivate(File file, String partNam) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData(partNam, file.getName(), reqFile);

        Call<String> call = apiInterface.uploadImagePrivate(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserPImage", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    Log.e("successPImageUpload", "" + jsonString);
                    data.postValue("success");
                } else {
                    String errorString = Utils.convertErrorBodyToString(response);
                    Log.e("failedPImageUpload", errorString);
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failedPImageUpload", "failed" + t.getMessage());
                data.postValue("error");
            }
        });

        return data;
    }

    /**
     * Wraps a plain string as a text/plain part for form fields sent alongside a file in a
     * multipart request.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * Uploads the file the same way as updateUserImage, but adds an is_selfie form field holding
     * "1". On success it also tries to refresh the cached metadata from the response.
     */
    public LiveData<String> updateUserSelfie(File file, String partNam) {
        final MutableLiveData<String> data = new MutableLiveData<>();

        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData(partNam, file.getName(), reqFile);

        HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
        // String.valueOf(1) gives the text "1", which toRequestBody wraps as a text/plain part.
        requestBodyHashMap.put("is_selfie", toRequestBody(String.valueOf(1)));

        Call<String> call = apiInterface.uploadSelfie(body, requestBodyHashMap);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("requestUserSelfie", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    String jsonString = response.body();
                    Log.e("successImageSelfe", "" + jsonString);
                    // Parsing problems are swallowed inside parseResponseAndCache. The observer is
                    // therefore told "success" for every 2xx response, even when nothing was
                    // cached.
                    parseResponseAndCache(jsonString);
                    data.postValue("success");
                } else {
                    String errorString = Utils.convertErrorBodyToString(response);
                    Log.e("failedImageSelfe", errorString);
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                //Error
                call.cancel();
                Log.e("failureUpdateSelfe", "failed" + t.getMessage());
                data.postValue("error");
            }
        });

        return data;
    }

    /**
     * Updates the cached metadata only when the body is a JSON object whose status equals "ok" in
     * any letter case and which carries a metadata object. For example,
     * {"status":"OK","metadata":{...}} refreshes the cache, while {"status":"error"} or a body
     * without metadata leaves it untouched. Every parse error is printed and otherwise ignored.
     */
    private void parseResponseAndCache(String jsonString) {
        try {
            JSONObject reader = new JSONObject(jsonString);
            if (reader.has("status")) {
                String status = reader.getString("status");
                if (status.equalsIgnoreCase("Ok")) {
                    try {
                        if (reader.has("metadata")) {
                            JSONObject metaDataObj = reader.getJSONObject("metadata");
                            UserMetaData userMetaData = new Gson().fromJson(metaDataObj.toString(), UserMetaData.class); // create object from json string
                            ModelManager.getInstance().getCacheManager().setUserMetaData(userMetaData);
                        }
                    }catch (Exception ne) {
                        ne.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
