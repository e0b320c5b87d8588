/*
 * Declares two Retrofit GET calls to the playlistItems endpoint, each typed to return its body as
 * a String: one fetches the first page, and the other adds a pageToken query parameter to fetch a
 * later page.
 */
package com.callaren.da.lovebook.classes.interfaces;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YoutubeAPI {
    /**
     * Same query as getAnswersFirst plus pageToken, which selects the page to return.
     */
    @GET("playlistItems")
    Call<String> getAnswers(@Query("key") String key, @Query("playlistId") String playlistId, @Query("part") String part, @Query("maxResults") String maxResults, @Query("pageToken") String pageToken );

    @GET("playlistItems")
    Call<String> getAnswersFirst(@Query("key") String key, @Query("playlistId") String playlistId, @Query("part") String part, @Query("maxResults") String maxResults);
}
