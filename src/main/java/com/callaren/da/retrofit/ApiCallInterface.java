/*
 * Retrofit turns each method into one HTTP request, and a returned Call does nothing until it is
 * enqueued or executed. @Path values are URL-encoded into the path, @Query values become query
 * parameters, and each @Part and each @PartMap entry of a @Multipart method is sent as a separate
 * form-data part.
 */
package com.callaren.da.retrofit;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The backend calls, relative to Constant.BASE_URL. Every call answers with the raw body as a
 * String, which the callers parse themselves. JSON bodies are HashMaps serialised by Gson, so
 * String[] values become arrays and nested maps objects. The calls taking a @Url get a relative
 * path with its query already built by the caller.
 */
public interface ApiCallInterface {

    // Sign-up and login (no token needed)
    @POST("auth/register")
    Call<String> register(@Body HashMap<String, Object> body);

    @POST("auth/send-otp")
    Call<String> sendOTP(@Body HashMap<String, Object> body);

    @POST("auth/send-email-otp")
    Call<String> sendEmailOTP(@Body HashMap<String, Object> body);

    /**
     * Like the two send calls, the body here is a HashMap built by the caller and sent as JSON.
     * While no jwt_token is stored, ApiClient adds no Authorization header.
     */
    @POST("auth/verify-otp")
    Call<String> verifyOTP(@Body HashMap<String, Object> body);

    @GET("profile-attributes")
    Call<String> getProfileAttr();

    // Own profile
    @GET("profile")
    Call<String> getUserProfileData();

    /**
     * Uses the same path as getUserProfileData, but with POST. Gson writes only the entries the
     * caller puts in the map.
     */
    @POST("profile")
    Call<String> editProfile(@Body HashMap<String, Object> body);

    @Multipart
    @POST("profile/images")
    Call<String> uploadImage(@Part MultipartBody.Part image);

    @Multipart
    @POST("profile/private-images")
    Call<String> uploadImagePrivate(@Part MultipartBody.Part image);

    /**
     * Sends the image part plus one form field for each PartMap entry, with each field named by
     * its map key.
     */
    @Multipart
    @POST("profile/selfie")
    Call<String> uploadSelfie(@Part MultipartBody.Part image, @PartMap HashMap<String, RequestBody> parts);

    /**
     * Both delete calls hit the same path. deleteImagePrivate also adds is_private to the query,
     * so an id of "42" with 1 becomes profile/images/42?is_private=1.
     */
    @DELETE("profile/images/{id}")
    Call<String> deleteImage(@Path("id") String imageId);

    @DELETE("profile/images/{id}")
    Call<String> deleteImagePrivate(@Path("id") String imageId, @Query("is_private") int isPrivate);

    /**
     * A POST without a body parameter, so Retrofit sends an empty request body.
     */
    @POST("profile/images/{id}/default")
    Call<String> makeDefaultImage(@Path("id") String imageId);

    /**
     * The page is added as ?page=N. Because it is a primitive int, it is always sent.
     */
    @GET("profile/private-access")
    Call<String> privatePhotoList(@Query("page") int page);

    @POST("users/device-token")
    Call<String> deviceTokenPush(@Body HashMap<String, Object> body);

    // Locations
    @GET("locations/countries")
    Call<String> getCountries();

    @GET("locations/countries/{id}/cities")
    Call<String> getCities(@Path("id") String countryId);

    // Members: "profile/matches?..", "profile/my-matches?page=N" and "profile/search?.."
    @GET
    Call<String> getMatches(@Url String url);

    @GET("members/{id}")
    Call<String> getMemberProfile(@Path("id") String memberId);

    @POST("members/{id}/favourite")
    Call<String> favUnFav(@Path("id") String memberId, @Body HashMap<String, Object> body);

    /** type is "likedme", "visitors" or "mylikes". */
    @GET("profile/winks")
    Call<String> getWinks(@Query("type") String type);

    /**
     * Another POST without a body parameter, so only the member id in the path varies.
     */
    @POST("members/{id}/private-photos/request")
    Call<String> requestPrivatePhotoAceess(@Path("id") String memberId);

    @GET("report-reasons")
    Call<String> getReportReasons();

    @POST("members/{id}/report")
    Call<String> reportMember(@Path("id") String memberId, @Body HashMap<String, Object> body);

    /**
     * Block and unblock share one path and differ only in their HTTP method, POST versus DELETE.
     */
    @POST("members/{id}/block")
    Call<String> blockMember(@Path("id") String memberId);

    @DELETE("members/{id}/block")
    Call<String> unblockMember(@Path("id") String memberId);

    // Messages, keyed by the other member's id; inbox: "users/message-list?page=N[&unread=1|&online=1]"
    @GET
    Call<String> getInboxList(@Url String url);

    /**
     * The member id goes in the path and the page goes in the query, so "7" with 2 becomes
     * users/messages/7?page=2.
     */
    @GET("users/messages/{id}")
    Call<String> getChatList(@Path("id") String memberId, @Query("page") int page);

    /**
     * Uses the same path as getChatList, but as a POST with a JSON body.
     */
    @POST("users/messages/{id}")
    Call<String> sendMessage(@Path("id") String memberId, @Body HashMap<String, Object> body);

    @Multipart
    @POST("users/messages/{id}/image")
    Call<String> sendImageInsta(@Path("id") String memberId, @Part MultipartBody.Part image);

    /**
     * A POST with a caller-built body to the image-seen sub-path of the same conversation.
     */
    @POST("users/messages/{id}/image-seen")
    Call<String> deleteInstaPhoto(@Path("id") String memberId, @Body HashMap<String, Object> body);

    /**
     * A DELETE on the same path that getChatList reads and sendMessage posts to.
     */
    @DELETE("users/messages/{id}")
    Call<String> deleteConversation(@Path("id") String memberId);

    /**
     * This is the only body typed as HashMap<String, String>, so Gson writes every value as a JSON
     * string.
     */
    @POST("users/messages/{id}/private-access")
    Call<String> allowDenyPrivatePhotoAccess(@Path("id") String memberId, @Body HashMap<String, String> body);

    // Settings
    @POST("users/settings")
    Call<String> userSettings(@Body HashMap<String, Object> body);

    /**
     * A DELETE with no parameters and no body.
     */
    @DELETE("users/account")
    Call<String> deleteUserAccount();

    // Payment
    @GET("packages")
    Call<String> getPackages();

    @POST("users/upgrade")
    Call<String> upgradeUser(@Body HashMap<String, Object> body);

    // Lovebook: "posts?filters=<json>&sorting=<json>&page=N"
    @Multipart
    @POST("posts")
    Call<String> addPost(@Part MultipartBody.Part image1, @Part MultipartBody.Part image2, @PartMap HashMap<String, RequestBody> parts);

    // Retrofit leaves out a null part, so either image may be null here.
    @Multipart
    @POST("posts")
    Call<String> addPost(@Part MultipartBody.Part image1, @Part MultipartBody.Part image2, @Part MultipartBody.Part video, @PartMap HashMap<String, RequestBody> parts);

    /**
     * The four addPost overloads share one POST. Each sends the PartMap form fields plus three,
     * two, one or zero file parts.
     */
    @Multipart
    @POST("posts")
    Call<String> addPost(@Part MultipartBody.Part image1, @PartMap HashMap<String, RequestBody> parts);

    /**
     * Sends only the form fields, with no file part.
     */
    @Multipart
    @POST("posts")
    Call<String> addPost(@PartMap HashMap<String, RequestBody> parts);

    /**
     * The caller passes the whole relative path and query. Retrofit resolves it against BASE_URL,
     * so a leading slash would resolve from the host root and drop the api/ segment.
     */
    @GET
    Call<String> fetchPosts(@Url String url);

    /**
     * getSinglePost and deletePost share the posts/{id} path and use GET and DELETE.
     */
    @GET("posts/{id}")
    Call<String> getSinglePost(@Path("id") String postId);

    @DELETE("posts/{id}")
    Call<String> deletePost(@Path("id") String postId);

    @POST("posts/{id}/reaction")
    Call<String> reactionOnPost(@Path("id") String postId, @Body HashMap<String, Object> body);

    /**
     * Paged with ?page=N, in the same way as the follower lists below.
     */
    @GET("posts/{id}/likes")
    Call<String> getMembersWhoLiked(@Path("id") String postId, @Query("page") int page);

    /**
     * Uses the users/{id} paths, so the id here fills a users/ segment, unlike the members/ routes
     * above.
     */
    @GET("users/{id}/liked-posts")
    Call<String> getLikedPosts(@Path("id") String userId, @Query("page") int page);

    /**
     * A POST with a JSON body built by the caller.
     */
    @POST("users/{id}/follow")
    Call<String> followMember(@Path("id") String userId, @Body HashMap<String, Object> body);

    /**
     * getFollowers and getFollowing differ only in their final path segment, and both are paged
     * with ?page=N.
     */
    @GET("users/{id}/followers")
    Call<String> getFollowers(@Path("id") String userId, @Query("page") int page);

    @GET("users/{id}/following")
    Call<String> getFollowing(@Path("id") String userId, @Query("page") int page);
}
