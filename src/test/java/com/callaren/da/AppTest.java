package com.callaren.da;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.MTPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs each test against a fresh stub server on the port of the app's server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(Constant.SERVER_URL).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Calls the stub server as another member's app would (JSON body, bearer token) and returns
     * its JSON answer; a non-2xx answer fails the test.
     */
    public static JsonObject call(String method, String path, String token, Map<String, ?> body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        if (token != null)
            c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            JsonObject answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            if (code >= 400)
                throw new AssertionError(method + " " + path + " answered " + code + ": " + answer);
            return answer;
        }
    }

    /**
     * Registers a member on the stub server (by a Facebook token, the account's key there) with
     * the given profile fields as the app sends them (attribute ids from the stub data, e.g.
     * member("ann", "gender", "108")); returns its token.
     */
    public static String member(String name, String... profile) throws Exception {
        String token = call("POST", "auth/register", null, Map.of("fb_token", "fb-" + name,
                "lat", "28.7041", "lng", "77.1025", "country", "India", "city", "Delhi"))
                .getAsJsonObject("response").get("token").getAsString();
        Map<String, Object> edit = new java.util.HashMap<>();
        edit.put("username", name);
        for (int i = 0; i + 1 < profile.length; i += 2)
            edit.put(profile[i], profile[i + 1]);
        call("POST", "profile", token, edit);
        return token;
    }

    /** Stores a login as a successful register does, so the launcher goes on to MainActivity. */
    public static void loginAs(Context context, String token) {
        MTPreferences.putString(context, "jwt_token", "Bearer " + token);
        MTPreferences.putInteger(context, "is_logged", 1);
    }

    /** Runs the main looper until the condition holds, as the app's network answers arrive there. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
