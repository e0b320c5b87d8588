package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.views.activities.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs each test against a fresh stub server on the port of the app's server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Gender option ids in the stub's attribute list (stub-data.json): Male, Female. */
    static final String MALE = "107", FEMALE = "108";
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

    /** The stub server's id of the member with that token. */
    int id(String token) {
        return server.userIdByToken(token);
    }

    /** The id the stub server gives an attribute option, e.g. option("gender", "Male"). */
    static String option(String list, String label) throws Exception {
        for (JsonElement o : call("GET", "profile-attributes", null, null).getAsJsonObject("response")
                .getAsJsonObject("profile-attributes").getAsJsonObject(list).getAsJsonArray("select"))
            if (o.getAsJsonObject().get("value").getAsString().equals(label))
                return o.getAsJsonObject().get("id").getAsString();
        throw new AssertionError(label);
    }

    /** Uploads a small image for the member as a multipart form, as its app does, to path (e.g. "profile/images"). */
    static void upload(String token, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("--b\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.png\"\r\n"
                    + "Content-Type: image/png\r\n\r\npng\r\n--b--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** A member the moderators approved (selfie too), with an avatar, that many more photos and private photos. */
    String approved(String name, String gender, int photos, int privates) throws Exception {
        String token = member(name, "gender", gender, "age", "10", "about", "Hello from " + name);
        for (int i = 0; i <= photos; i++)
            upload(token, "profile/images");
        for (int i = 0; i < privates; i++)
            upload(token, "profile/private-images");
        upload(token, "profile/selfie");
        server.moderate("profile", id(token), 1);
        return token;
    }

    /** The member's interest list of that type ("likedme", "visitors", ...) on the stub server. */
    static JsonArray winks(String token, String type) throws Exception {
        return call("GET", "profile/winks?type=" + type, token, null).getAsJsonObject("response").getAsJsonArray("profiles");
    }

    /** The activity the manifest marks MAIN/LAUNCHER, started after the profile attributes arrive. */
    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        ModelManager.getInstance().getCacheManager().setCustomSwitchGlobal(null);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        waitFor(() -> ModelManager.getInstance().getCacheManager().customSwitchGlobal != null);
        return activity;
    }

    /** Logged in as token: the launcher auto-logs in to MainActivity. */
    static MainActivity main(String token) throws Exception {
        loginAs(RuntimeEnvironment.getApplication(), token);
        return follow(launch(), MainActivity.class);
    }

    /** The next activity the given one started of that class (others started before are skipped). */
    static Intent started(Activity from, Class<?> cls) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
                return i;
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** Builds and sets up the activity of that class that the given one started (see started). */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    /** Follows the intent the activity started last, as Android would. */
    static Activity follow(Activity from) throws Exception {
        waitFor(() -> true);
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) // a permission request, not a screen
            next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        Activity to = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        waitFor(() -> true);
        return to;
    }

    /** The fragment of that class that the main screen shows. */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> cls) {
        return fragment(main.getSupportFragmentManager(), cls);
    }

    /** The fragment of that class among those of the manager, once the main looper is idle. */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : manager.getFragments())
            if (cls.isInstance(f))
                return cls.cast(f);
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The item of list at position, laid out on a 1080x1920 screen. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The item of list at position, scrolled to and laid out. */
    static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        return item(list, position);
    }

    /** The text of the TextView with that id under root, or null. */
    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Whether a visible text view under root holds text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return true;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            if (shows(((ViewGroup) root).getChildAt(i), text))
                return true;
        return false;
    }

    /** The first view of that class under root, or null. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root))
            return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Runs the main looper with its clock ms on. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The URL of the last request the app logged under the tag, e.g. "requestMatches". */
    static String lastRequest(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }
}
