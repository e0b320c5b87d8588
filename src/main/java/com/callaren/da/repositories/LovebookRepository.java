/*
 * Wraps the app's post and social REST calls in methods that each enqueue one asynchronous
 * Retrofit request and return a new LiveData that later receives one status string. Each method
 * builds the request from its arguments and logs the raw String response. For list endpoints it
 * parses the response with Gson, appends the items to a list held on this instance, and pushes
 * that list into the cache reached through ModelManager, along with user metadata where the
 * response carries it. Callers observe the returned LiveData for the status and then read the data
 * itself from that cache. Paging depends on a first-time flag that starts a new list before
 * appending, and three methods share one member list.
 */
package com.callaren.da.repositories;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.callaren.da.lovebook.classes.models.GetPostsMainModel;
import com.callaren.da.lovebook.classes.models.LikeMemberModel;
import com.callaren.da.lovebook.classes.models.LikesModel;
import com.callaren.da.lovebook.classes.models.PostsResponseModel;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.retrofit.ApiCallInterface;
import com.callaren.da.retrofit.ApiClient;
import com.callaren.da.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody.Part;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LovebookRepository {

    private static final String TAG = "LovebookRepository";

    /**
     * Each of these post lists grows by one page per successful call and is replaced only when the
     * caller passes the first-time flag. No copy is made here before the list is handed to the
     * cache setter. Pages build up only across calls made on the same repository object.
     */
    ArrayList<PostsResponseModel> fetchAllPostList = new ArrayList<>();
    ArrayList<PostsResponseModel> fetchMyLikedList = new ArrayList<>();
    ArrayList<PostsResponseModel> fetchSinglePostList = new ArrayList<>();

    /**
     * getFollowers, getFollowing and getMemLiked all write to this list. Moving from one of them
     * to another without passing isFirstTime as true appends the new page to members left by the
     * previous endpoint.
     */
    ArrayList<LikeMemberModel> likeMemberModelArrayList = new ArrayList<>();

    private ApiCallInterface apiInterface;

    /**
     * Every method below sends its request through this interface, which is built once per
     * repository from the client returned by ApiClient.getClient().
     */
    public LovebookRepository() {
        apiInterface = ApiClient.getClient().create(ApiCallInterface.class);
    }

    /**
     * The endpoint overload depends on which image parts are set. With both parts it sends two
     * images, with only one it sends that one, and with neither it sends only the text fields in
     * map. Part names are "image1" and "image2". The outcome is posted as "success" or "error".
     * The other methods post "failure" instead, so observers have to match the string used by the
     * method they call.
     */
    public LiveData<String> addPost(HashMap<String, RequestBody> map, File file1, File file2) {
        MutableLiveData<String> data = new MutableLiveData<>();
        // A part stays null for any missing file. The branches below test the RequestBody
        // variables, which are set together with the parts, to pick the overload.
        Part bodyImage1 = null, bodyImage2 = null;
        RequestBody requestFile1 = null, requestFile2 = null;
        if (file1 != null) {
            requestFile1 = RequestBody.create(MediaType.parse("image/*"), file1);
            bodyImage1 = Part.createFormData("image1", file1.getName(), requestFile1);
        }
        if (file2 != null) {
            requestFile2 = RequestBody.create(MediaType.parse("image/*"), file2);
            bodyImage2 = Part.createFormData("image2", file2.getName(), requestFile2);
        }
        Call<String> call = null;
        if (requestFile1 != null && requestFile2 != null) {
            call = apiInterface.addPost(bodyImage1, bodyImage2, map);
        } else if (requestFile1 != null || requestFile2 != null) {
            // Example: with file1 null and file2 set, the single-image overload receives
            // bodyImage2, so its part is still named image2 rather than image1.
            call = apiInterface.addPost(requestFile1 != null ? bodyImage1 : bodyImage2, map);
        } else if (requestFile1 == null && requestFile2 == null) {
            call = apiInterface.addPost(map);
        }
        // enqueue returns at once, so the LiveData is returned empty and gets a value only when
        // one of the two callbacks runs.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.e("requestPostUrl", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successPost", "" + response.body());
                    // postValue hands the value over for delivery on the main thread, so observers
                    // receive it even though it is set inside a network callback.
                    data.postValue("success");
                } else {
                    // Non-2xx responses arrive here rather than in onFailure. onFailure covers
                    // requests that got no HTTP response, such as network errors.
                    Log.e("failedPost", Utils.convertErrorBodyToString(response));
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                call.cancel();
                Log.e("failedPost", "failed" + t.getMessage());
                data.postValue("error");

            }
        });
        // Each call creates its own LiveData, so an observer attached to an earlier call's result
        // never sees this call's status.
        return data;
    }

    /**
     * Builds and sends the same request as the three-argument overload, with the same part names,
     * endpoint choice and status strings, and adds file3, the post's video, as the "video" part.
     */
    public LiveData<String> addPost(HashMap<String, RequestBody> map, File file1, File file2, File file3) {
        MutableLiveData<String> data = new MutableLiveData<>();
        Part bodyImage1 = null, bodyImage2 = null;
        RequestBody requestFile1 = null, requestFile2 = null;
        if (file1 != null) {
            requestFile1 = RequestBody.create(MediaType.parse("image/*"), file1);
            bodyImage1 = Part.createFormData("image1", file1.getName(), requestFile1);
        }
        if (file2 != null) {
            requestFile2 = RequestBody.create(MediaType.parse("image/*"), file2);
            bodyImage2 = Part.createFormData("image2", file2.getName(), requestFile2);
        }
        Call<String> call = null;
        if (requestFile1 != null && requestFile2 != null) {
            call = apiInterface.addPost(bodyImage1, bodyImage2, map);
        } else if (requestFile1 != null || requestFile2 != null) {
            call = apiInterface.addPost(requestFile1 != null ? bodyImage1 : bodyImage2, map);
        } else if (requestFile1 == null && requestFile2 == null) {
            call = apiInterface.addPost(map);
        }
        // When file3 is set, the call chosen by the image checks above is replaced with the
        // four-part overload. That overload receives bodyImage1 and bodyImage2 as they are, so an
        // image that was not given goes in as null.
        if (file3 != null) {
            call = apiInterface.addPost(bodyImage1, bodyImage2,
                    Part.createFormData("video", file3.getName(), RequestBody.create(MediaType.parse("video/*"), file3)), map);
        }
        // Only the last call assigned is enqueued, so each invocation sends at most one request.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                Log.e("requestPostUrl", "" + response.raw().request().url());
                if (response.isSuccessful()) {
                    Log.e("successPost", "" + response.body());
                    data.postValue("success");
                } else {
                    Log.e("failedPost", Utils.convertErrorBodyToString(response));
                    data.postValue("error");
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                call.cancel();
                Log.e("failedPost", "failed" + t.getMessage());
                data.postValue("error");

            }
        });
        return data;
    }

    /**
     * args is appended after posts? to form the relative path. For example, args page=2&limit=10
     * gives posts?page=2&limit=10, so args must be a query string without a leading question mark.
     * With isFirstTime true the pages collected so far are discarded; with false the new page is
     * appended to them.
     */
    public LiveData<String> fetchAllPosts(String args, boolean isFirstTime) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .fetchPosts("posts?" + args)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        // response.raw() exposes the underlying OkHttp response, whose request URL
                        // shows the final path built from args.
                        Log.e("requestFetchPosts", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            Log.e("successFetchPosts", responseString);

                            // Gson returns null for an empty body. In that case nothing is added
                            // or cached and success is still posted, but a first-time call has
                            // already swapped in a new empty list below.
                            GetPostsMainModel getPostsMainModel = new Gson().fromJson(responseString, GetPostsMainModel.class);
                            if (isFirstTime) {
                                fetchAllPostList = new ArrayList<>();
                            }

                            if (getPostsMainModel != null) {
                                fetchAllPostList.addAll(getPostsMainModel.getResponse());
                                // The whole accumulated list is stored each time, not just the new
                                // page, so on this path the cache holds every page loaded since
                                // the last first-time call.
                                ModelManager.getInstance().getCacheManager().setResponsePosts(fetchAllPostList);

                                if (getPostsMainModel != null) {
                                    // Each page's metadata overwrites the cached user metadata, so
                                    // with overlapping requests the response that arrives last
                                    // wins.
                                    ModelManager.getInstance().getCacheManager().setUserMetaData(getPostsMainModel.getMetadata());
                                }
                            }
                            // Success is posted after the cache writes, so an observer that reads
                            // the cache when it gets this signal sees the new page.
                            data.postValue("success");
                        } else {
                            Log.e("failureFetchPosts", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureFetchPosts", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * userID is converted to a string and pageLoad is passed to getLikedPosts unchanged.
     * isFirstTImeCome works like isFirstTime in fetchAllPosts and resets fetchMyLikedList before
     * the page is added.
     */
    public LiveData<String> getMyLikedPosts(int userID, boolean isFirstTImeCome, int pageLoad) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .getLikedPosts(String.valueOf(userID), pageLoad)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestLikedPosts", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            Log.e("successLikedPosts", responseString);

                            GetPostsMainModel getPostsMainModel = new Gson().fromJson(responseString, GetPostsMainModel.class);
                            if (isFirstTImeCome) {
                                fetchMyLikedList = new ArrayList<>();
                            }
                            if (getPostsMainModel != null) {
                                fetchMyLikedList.addAll(getPostsMainModel.getResponse());
                                // The liked posts go to their own cache entry, apart from the feed
                                // list. The metadata below still goes to the same user-metadata
                                // slot that the feed methods write.
                                ModelManager.getInstance().getCacheManager().setMyLikedPosts(fetchMyLikedList);

                                if (getPostsMainModel != null) {
                                    ModelManager.getInstance().getCacheManager().setUserMetaData(getPostsMainModel.getMetadata());
                                }
                            }
                            data.postValue("success");
                        } else {
                            Log.e("failureLikedPosts", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureLikedPosts", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * This method calls the same posts? path as fetchAllPosts and parses the same model. It
     * differs only in which instance list and cache entry receive the results, so its pages never
     * mix with the feed list.
     */
    public LiveData<String> fetchSingleUser(String args, boolean isFirstTime) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .fetchPosts("posts?" + args)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestFetchPost", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            Log.e("successFetchPost", responseString);

                            GetPostsMainModel getPostsMainModel = new Gson().fromJson(responseString, GetPostsMainModel.class);
                            if (isFirstTime) {
                                fetchSinglePostList = new ArrayList<>();
                            }

                            if (getPostsMainModel != null) {
                                fetchSinglePostList.addAll(getPostsMainModel.getResponse());
                                ModelManager.getInstance().getCacheManager().setSinglePostsResponsedata(fetchSinglePostList);

                                if (getPostsMainModel != null) {
                                    ModelManager.getInstance().getCacheManager().setUserMetaData(getPostsMainModel.getMetadata());
                                }
                            }
                            data.postValue("success");
                        } else {
                            Log.e("failureFetchPost", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureFetchPosts", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * This method reports only whether the request succeeded. The body is logged but neither
     * parsed nor cached, so the post itself cannot be obtained through this method.
     */
    public LiveData<String> fetchSinglePost(String id) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .getSinglePost(id)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestFetchPost", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            Log.e("successFetchPost", "" + response.body());
                            data.postValue("success");
                        } else {
                            Log.e("failureFetchPost", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureFetchPost", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * map is sent as given through reactionOnPost, with postId converted to a string. The response
     * body is only logged, so nothing in it reaches the cache.
     */
    public LiveData<String> saveReaction(int postId, HashMap<String, Object> map) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .reactionOnPost(String.valueOf(postId), map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestSaveReaction", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            Log.e("successSaveReaction", "" + response.body());
                            data.postValue("success");
                        } else {
                            Log.e("failureSaveReaction", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureSaveReaction", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * The response is only scanned for metadata through parseResponseAndCache. The cached post
     * lists are not touched here, so a deleted post stays in them until a list is reloaded with
     * the first-time flag.
     */
    public LiveData<String> deletePost(int postID) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .deletePost(String.valueOf(postID))
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestDeletePost", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            Log.e("successDeletePost", responseString);
                            parseResponseAndCache(responseString);
                            // Success reflects only the HTTP status. A body whose status is not
                            // Ok, or that fails to parse, still posts success.
                            data.postValue("success");
                        } else {
                            Log.e("failureDeletePost", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureDeletePost", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * Updates the cached user metadata only when the body has a status field equal to Ok in any
     * letter case and also a metadata object. For example, status OK with metadata stores it,
     * while status Error or a missing metadata key leaves the cache unchanged. Malformed JSON is
     * caught and printed, so the caller carries on as if nothing happened.
     */
    private void parseResponseAndCache(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("status")) {
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("Ok")) {
                    if (jsonObject.has("metadata")) {
                        JSONObject metadataObject = jsonObject.getJSONObject("metadata");
                        // The org.json metadata object is written back to a string so that Gson
                        // can map it onto UserMetaData.
                        UserMetaData metaData = new Gson().fromJson(metadataObject.toString(), UserMetaData.class);

                        ModelManager.getInstance().getCacheManager().setUserMetaData(metaData);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * map is passed to followMember as given, with userId converted to a string. A successful
     * response is handled like deletePost's and refreshes only the cached user metadata.
     */
    public LiveData<String> followMember(int userId, HashMap<String, Object> map) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .followMember(String.valueOf(userId), map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestFOllOW", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            Log.e("successFOllOW", responseString);

                            parseResponseAndCache(responseString);
                            data.postValue("success");
                        } else {
                            Log.e("failureFOllOW", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureFOllOW", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * Follower pages are parsed with LikesModel, so the response must match that model's shape for
     * any members to be added.
     */
    public LiveData<String> getFollowers(int userId, boolean isFirstTime, int pageLoad) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .getFollowers(String.valueOf(userId), pageLoad)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestFOllOWers", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            Log.e("successFOllOWers", responseString);

                            // The reset runs before the body is parsed. A first-time response that
                            // parses to null therefore leaves an empty list on the instance while
                            // the cache keeps its previous members.
                            if (isFirstTime) {
                                likeMemberModelArrayList = new ArrayList<>();
                            }
                            LikesModel membersModel = new Gson().fromJson(responseString, LikesModel.class);

                            if (membersModel != null) {
                                likeMemberModelArrayList.addAll(membersModel.getLikeMemberModelArrayList());
                                // getFollowing and getMemLiked write to the same cache slot, so
                                // whichever of the three finishes last decides what the cache
                                // holds.
                                ModelManager.getInstance().getCacheManager().setLikeMemberModelArrayList(likeMemberModelArrayList);
                            }
                            data.postValue("success");
                        } else {
                            Log.e("failureFOllOWers", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureFOllOWers", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * Matches getFollowers except for the endpoint and the log tags. Both write the same instance
     * list and the same cache slot.
     */
    public LiveData<String> getFollowing(int userId, boolean isFirstTime, int pageLoad) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .getFollowing(String.valueOf(userId), pageLoad)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestFOllOWING", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            Log.e("successFOllOWING", responseString);

                            if (isFirstTime) {
                                likeMemberModelArrayList = new ArrayList<>();
                            }
                            LikesModel membersModel = new Gson().fromJson(responseString, LikesModel.class);

                            if (membersModel != null) {
                                likeMemberModelArrayList.addAll(membersModel.getLikeMemberModelArrayList());
                                ModelManager.getInstance().getCacheManager().setLikeMemberModelArrayList(likeMemberModelArrayList);
                            }
                            data.postValue("success");
                        } else {
                            Log.e("failureFOllOWING", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureFOllOWING", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

    /**
     * postId selects the post whose likers are fetched. Unless isFirstTime is true, a page here is
     * appended after any followers or following loaded earlier into the shared member list.
     */
    public LiveData<String> getMemLiked(int postId, boolean isFirstTime, int pageLoad) {
        MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface
                .getMembersWhoLiked(String.valueOf(postId), pageLoad)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        Log.e("requestLikedWho", "" + response.raw().request().url());
                        if (response.isSuccessful()) {
                            String responseString = response.body();
                            Log.e("successLikedWho", responseString);

                            if (isFirstTime) {
                                likeMemberModelArrayList = new ArrayList<>();
                            }
                            LikesModel membersModel = new Gson().fromJson(responseString, LikesModel.class);

                            if (membersModel != null) {
                                likeMemberModelArrayList.addAll(membersModel.getLikeMemberModelArrayList());
                                ModelManager.getInstance().getCacheManager().setLikeMemberModelArrayList(likeMemberModelArrayList);
                            }
                            data.postValue("success");
                        } else {
                            Log.e("failureLikedWho", Utils.convertErrorBodyToString(response));
                            data.postValue("failure");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        call.cancel();
                        Log.e("failureLikedWho", "failed" + t.getMessage());
                        data.postValue("failure");
                    }
                });
        return data;
    }

}
