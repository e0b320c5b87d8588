/*
 * getClient builds the OkHttp client and the Retrofit instance once, under the class lock, and
 * returns that same instance on later calls. The interceptor runs on every request, so a token
 * stored later is picked up without rebuilding the client.
 */
package com.callaren.da.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit of the backend. Every call sends the stored "jwt_token" (kept with its
 * "Bearer " prefix) as Authorization, plus the headers of Utils.makeHeaders(), and answers on the
 * main thread, as on a device.
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // The context comes from the shared CacheManager. Until one is set, no
                        // token is read and no Authorization header is sent.
                        Context context = ModelManager.getInstance().getCacheManager().getmContext();
                        String token = context == null ? "" : MTPreferences.readString(context, "jwt_token");
                        // An empty stored token adds no Authorization header at all, rather than
                        // an empty one.
                        if (!token.isEmpty())
                            request.header("Authorization", token);
                        // header() replaces any earlier value, so a key from makeHeaders overrides
                        // both Authorization and any header already on the call.
                        for (Map.Entry<String, String> header : Utils.makeHeaders().entrySet())
                            request.header(header.getKey(), header.getValue());
                        return chain.proceed(request.build());
                    })
                    .build();
            Handler mainThread = new Handler(Looper.getMainLooper());
            // Scalars is registered first so that Call<String> gets the raw body. HashMap request
            // bodies fall through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .client(client)
                    .callbackExecutor(mainThread::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
