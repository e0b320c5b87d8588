/*
 * End-to-end Robolectric tests that drive the app's sign-up and onboarding screens against the
 * test server, then check what the server stored through REST calls. The static helpers walk the
 * screens the way a user would: tap idles the main looper before clicking, next polls for the
 * following started activity, follow builds that activity from the same intent, and sendPhone
 * chains the start screen into the phone-number step. The nested shadows stand in for services the
 * host lacks: a fixed geocoder, a Facebook Graph answer for "me", and an ImageDecoder that decodes
 * files as streams. Tests that need them name them in @Config.
 */
package com.callaren.da;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.customviews.chip.HashtagView;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.views.activities.*;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.internal.FacebookInitProvider;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import net.fitken.mlselfiecamera.selfie.SelfieActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SignUpTest extends AppTest {

    /** The title and text of the alert banner the activity shows, or "". */
    static String banner(Activity activity) {
        // findViewWithTag returns null while no banner is shown, and the loop condition checks for
        // that, so the result is then "". Each child is cast to TextView, so the banner must hold
        // only text views.
        View banner = activity.getWindow().getDecorView().findViewWithTag("com.tapadoo.alerter.Alerter");
        StringBuilder text = new StringBuilder();
        // Two children "Error" and "Wrong code" give "Error\nWrong code\n", which is why callers
        // test with contains rather than equals.
        for (int i = 0; banner != null && i < ((ViewGroup) banner).getChildCount(); i++)
            text.append(((TextView) ((ViewGroup) banner).getChildAt(i)).getText()).append('\n');
        return text.toString();
    }

    /** The next activity the app starts (once its short delays have passed), leaving out the system's permission prompts. */
    static Intent next(Activity from) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Each check moves the main looper clock on by 100 ms, so starts the app posts with a
            // delay come due while waitFor keeps checking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity takes the intent off the recorded queue, so a skipped
            // permission prompt is gone and the check after it sees the next start.
            next[0] = shadowOf(from).getNextStartedActivity();
            // Permission requests are recorded as started intents with ACTION_REQUEST_PERMISSIONS.
            // They are passed over, so tests need not grant permissions first.
            return next[0] != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction());
        });
        return next[0];
    }

    static void assertNext(Activity from, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), next(from).getComponent().getClassName());
    }

    /** Opens the activity the app starts next, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = next(from);
        // An implicit intent such as a mailto has no component. Its own text is then compared
        // instead, so the assertion fails with the intent in the message rather than with a
        // NullPointerException.
        assertEquals(expected.getName(), String.valueOf(next.getComponent() == null ? next : next.getComponent().getClassName()));
        // The started intent is passed on so its extras reach the new activity, and setup runs it
        // through create, start and resume.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view (after the click debounce of the previous tap has passed). */
    static void tap(Activity activity, int id) {
        // Running the queued main-looper tasks first lets the previous tap's debounce end before
        // this click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /** From the app's start, the phone button: the number is entered and sent. */
    static EnterMobileNumberActivity sendPhone(String number) throws Exception {
        Activity start = launch();
        tap(start, R.id.bt_phonenumber);
        EnterMobileNumberActivity phone = follow(start, EnterMobileNumberActivity.class);
        ((CountryCodePicker) phone.findViewById(R.id.ccp)).setCountryForNameCode("GH");
        type(phone, R.id.et_mobile, number);
        tap(phone, R.id.button_sendotp);
        return phone;
    }

    @Test
    @Config(shadows = KumasiGeocoder.class)
    public void phoneSignUpChecksTheCode() throws Exception {
        EnterMobileNumberActivity phone = sendPhone("201234567");
        waitFor(() -> phone.findViewById(R.id.lay_otp).getVisibility() == View.VISIBLE);
        // The app's own geocoding path is called directly with coordinates, and KumasiGeocoder
        // turns them into the city the final assertion reads.
        phone.getAddress(6.69, -1.62); // as a location fix would (the fused provider gives none here)
        String code = server.lastCode("+233201234567");
        // A code certain to be wrong: if the real code is 123456 the test types 654321, otherwise
        // 123456.
        type(phone, R.id.otp_view, code.equals("123456") ? "654321" : "123456");
        waitFor(() -> banner(phone).contains("The verification code enter by you is wrong"));
        type(phone, R.id.otp_view, code);
        waitFor(() -> MTPreferences.readInt(phone, "is_logged") == 1);
        follow(phone, ChooseGenderActivity.class);
        // The first seven characters of the stored value are dropped, leaving the bare token that
        // call takes.
        String token = MTPreferences.readString(phone, "jwt_token").substring(7);
        assertEquals("Kumasi", call("GET", "profile", token, null).getAsJsonObject("response").get("city").getAsString());
    }

    @Test
    public void emailSignUpThenSignInAgain() throws Exception {
        // Round 0 signs up a new address and round 1 signs in with the same address again.
        for (int round = 0; round < 2; round++) {
            Activity start = launch();
            tap(start, R.id.bt_email);
            EnterEmailAddressActivity email = follow(start, EnterEmailAddressActivity.class);
            type(email, R.id.et_email, "ann@example");
            tap(email, R.id.button_sendotp);
            assertEquals("Invalid email address", ((TextView) email.findViewById(R.id.tv_required)).getText().toString());
            // The malformed address is rejected on the device, so the server never issued a code
            // for it.
            assertEquals(null, server.lastCode("ann@example"));
            type(email, R.id.et_email, "ann@example.com");
            tap(email, R.id.button_sendotp);
            waitFor(() -> email.findViewById(R.id.lay_otp).getVisibility() == View.VISIBLE);
            type(email, R.id.otp_view, server.lastCode("ann@example.com"));
            if (round == 0) {
                // the account gets its gender, so the server no longer counts it new
                ChooseGenderActivity gender = follow(email, ChooseGenderActivity.class);
                tap(gender, R.id.iv_girl);
                tap(gender, R.id.button_next);
                assertNext(gender, UpdateLocationActivity.class);
            } else {
                // In the second round the account already has its gender, so the app skips
                // onboarding and opens MainActivity.
                assertNext(email, MainActivity.class);
            }
        }
    }

    @Test
    @Config(shadows = FacebookGraph.class, instrumentedPackages = "com.facebook")
    public void facebookLoginRegistersANewMember() throws Exception {
        // Facebook's servers can't be had: the SDK's other network tasks are dropped, and its Graph
        // "me" request is answered by FacebookGraph.
        FacebookSdk.setExecutor(task -> { });
        Robolectric.setupContentProvider(FacebookInitProvider.class); // the platform starts it with the app
        Activity start = launch();
        tap(start, R.id.bt_facebook);
        Intent login = next(start);
        // The calling activity must be set before setup so FacebookActivity has a caller to return
        // its result to.
        ActivityController<FacebookActivity> controller = Robolectric.buildActivity(FacebookActivity.class, login);
        shadowOf(controller.get()).setCallingActivity(start.getComponentName());
        FacebookActivity facebook = controller.setup().get();
        // The SDK asks the Facebook app to log in, and reads the token from its answer.
        String user = Base64.encodeToString("{\"user_id\":\"1001\"}".getBytes(), Base64.NO_WRAP);
        shadowOf(facebook).receiveResult(next(facebook), Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-ann")
                .putExtra("expires_in", "5183999").putExtra("signed_request", "sig." + user));
        // Results between separately built activities are not delivered by the framework, so the
        // Facebook result is handed back to the start screen by hand as the answer to login.
        shadowOf(start).receiveResult(login, Activity.RESULT_OK, shadowOf(facebook).getResultIntent());
        // The app registers with the token, and a new member goes on to choose a gender.
        assertNext(start, ChooseGenderActivity.class);
        String token = MTPreferences.readString(start, "jwt_token").substring(7);
        // Registering again with the same Facebook token returns a token for the account that
        // token belongs to, so equal ids show the app registered that account.
        String again = call("POST", "auth/register", null, Map.of("fb_token", "fb-ann")).getAsJsonObject("response").get("token").getAsString();
        assertEquals(id(again), id(token)); // the account of that Facebook token
    }

    @Test
    public void deletedAccountOffersToMailSupport() throws Exception {
        // With this switch set to "0", sending a number signs in without the code step, so the app
        // reaches the server's answer for the deleted account directly.
        server.setSwitch("enable_otp", "0");
        String token = call("POST", "auth/register", null, Map.of("phone_number", "241111111", "country_code", "233"))
                .getAsJsonObject("response").get("token").getAsString();
        // The account is deleted before the app signs in with the same number.
        call("DELETE", "users/account", token, null);
        EnterMobileNumberActivity phone = sendPhone("241111111");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("If you wish to regain access to your account, please contact customer care.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button starts a mail intent with a mailto address, and the user
        // stays logged out.
        Intent mail = next(phone);
        assertTrue(mail.toString(), mail.getData().toString().startsWith("mailto:"));
        assertEquals(0, MTPreferences.readInt(phone, "is_logged"));
    }

    @Test
    public void storedLoginGoesStraightToMain() throws Exception {
        // A stored login for a fresh member makes the start screen skip sign-up entirely.
        loginAs(RuntimeEnvironment.getApplication(), member("ann"));
        Activity start = launch();
        assertNext(start, MainActivity.class);
    }

    @Test
    public void selfieVerificationUploadsForReview() throws Exception {
        // Tina gets an about text, an uploaded image and moderation status 1 so that she shows up
        // in search results.
        String tina = member("tina", "about", "Hello from tina");
        upload(tina, "profile/images");
        server.moderate("profile", server.userIdByToken(tina), 1);
        // Sam never sent a selfie, which is what sends him to verification below.
        String token = member("sam");
        loginAs(RuntimeEnvironment.getApplication(), token);
        MainActivity main = follow(launch(), MainActivity.class);
        // a member who never sent a selfie is sent to verification when opening a member found by search
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_search);
        // The search list is filled asynchronously, so the test waits until it exists and has
        // bound at least one row.
        waitFor(() -> main.findViewById(R.id.rv_search) != null && ((RecyclerView) main.findViewById(R.id.rv_search)).getChildCount() > 0);
        ((RecyclerView) main.findViewById(R.id.rv_search)).getChildAt(0).performClick();
        Intent verify = next(main);
        assertEquals(SelfieVerificationActivity.class.getName(), verify.getComponent().getClassName());
        SelfieVerificationActivity selfie = Robolectric.buildActivity(SelfieVerificationActivity.class, verify).setup().get();
        // Permissions are granted before the tap so the camera screen can open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(selfie, R.id.startVerification);
        Intent camera = next(selfie);
        SelfieActivity shot = Robolectric.buildActivity(SelfieActivity.class, camera).setup().get();
        // A Button that find locates in the camera screen's views is clicked to take the shot.
        find(shot.getWindow().getDecorView(), Button.class).performClick();
        // The camera's result code and intent are passed back to the verification screen by hand,
        // which then shows the preview.
        shadowOf(selfie).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        assertEquals(View.VISIBLE, selfie.findViewById(R.id.lay_previewselfie).getVisibility());
        tap(selfie, R.id.proceed);
        // The verification result is likewise handed to MainActivity, which answers with the
        // review notice.
        shadowOf(main).receiveResult(verify, shadowOf(selfie).getResultCode(), shadowOf(selfie).getResultIntent());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith("You will get a notification of photo verification soon."));
        // The server now holds the selfie with status "0".
        assertEquals("0", call("GET", "profile", token, null).getAsJsonObject("response").get("selfie_status").getAsString());
    }

    /** The geocoder of the place the members are in (the platform's knows no places here). */
    @Implements(Geocoder.class)
    public static class KumasiGeocoder {
        /** While set, the lookup fails as the platform's does without its service. */
        static boolean unavailable;

        /**
         * The coordinates and max are ignored: it always returns one address, with locality Kumasi
         * in Ghana.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
            // unavailable is static and outlives a single test, so a test that sets it must clear
            // it again, as onboardingStepsLandOnTheServer does.
            if (unavailable)
                throw new IOException("Service not Available");
            Address address = new Address(Locale.UK);
            address.setLocality("Kumasi");
            address.setCountryName("Ghana");
            return List.of(address);
        }
    }

    /**
     * Facebook's Graph API, which can't be had here: it answers the "me" request as Facebook does, with
     * the logged-in user's id, name and email; other requests are dropped.
     */
    @Implements(GraphRequest.class)
    public static class FacebookGraph {
        /**
         * Robolectric fills this with the GraphRequest instance being shadowed.
         */
        @RealObject
        GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws JSONException {
            // Only the "me" request with a callback is answered. Any other request gets no
            // callback at all.
            if ("me".equals(request.getGraphPath()) && request.getCallback() != null) {
                // The id comes from the current access token, which is 1001 from the signed
                // request built in facebookLoginRegistersANewMember.
                JSONObject me = new JSONObject().put("id", AccessToken.getCurrentAccessToken().getUserId())
                        .put("name", "Ann").put("email", "ann@example.com");
                // The answer is posted to the main looper, so the callback runs asynchronously,
                // once the test next idles.
                new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me)));
            }
            // No task is returned, so callers get null from executeAsync.
            return null;
        }
    }

    /** Robolectric's ImageDecoder lacks the file decoder of this platform version: it reads the file as a stream. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            // The file descriptor is wrapped in a stream and handed to the stream decoder with an
            // 8192-byte buffer.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
        }
    }

    static void pick(Activity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_options);
        // Without an explicit measure and layout the list has no size and no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        // A fixed 1000 by 2000 area lays out the rows, so the position must lie among the rows
        // that fit in it.
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lay_bg).performClick();
    }

    @Test
    @Config(shadows = {KumasiGeocoder.class, FileImageDecoder.class})
    public void onboardingStepsLandOnTheServer() throws Exception {
        server.setSwitch("enable_otp", "0");
        // Bella takes the username tried later in this test, so that choice is rejected as taken.
        member("bella");
        EnterMobileNumberActivity phone = sendPhone("209876543");
        waitFor(() -> MTPreferences.readInt(phone, "is_logged") == 1);
        String token = MTPreferences.readString(phone, "jwt_token").substring(7);
        // The completion score before onboarding, compared with the one at the end.
        int before = completion(token);

        ChooseGenderActivity gender = follow(phone, ChooseGenderActivity.class);
        tap(gender, R.id.iv_girl);
        // Offline, the tap gives touch back at once and hides the progress bar.
        ConnectivityManager cm = (ConnectivityManager) gender.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network. The next tap must not leave the screen untouchable or the progress
        // bar showing.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(gender, R.id.button_next);
        assertEquals(View.GONE, gender.findViewById(R.id.pb_bartags).getVisibility());
        assertEquals(0, gender.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The saved network is restored, and the same tap now reaches the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        tap(gender, R.id.button_next);
        waitFor(() -> gender.findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE);

        UpdateLocationActivity location = follow(gender, UpdateLocationActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(location, R.id.bt_allowloc);
        // The fused provider gives no fix here (nothing is sent); the fix is geocoded as its callback would.
        KumasiGeocoder.unavailable = true;
        location.getAddress(6.69, -1.62);
        assertTrue(shows(location.getWindow().getDecorView(), "Please try again."));
        // Cleared again so the retry and later tests get the Kumasi address.
        KumasiGeocoder.unavailable = false;
        location.getAddress(6.69, -1.62);
        waitFor(() -> location.findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE);

        ChooseAgesActivity ages = follow(location, ChooseAgesActivity.class);
        // Row 7 is picked; the profile check at the end expects age 25.
        pick(ages, 7);
        ChooseLookingForGenderAndAgesActivity lookingFor = follow(ages, ChooseLookingForGenderAndAgesActivity.class);
        tap(lookingFor, R.id.bt_cont);
        // With the range left as it is, the stored maximum is its top, 80.
        assertEquals("80", MTPreferences.readString(lookingFor, "max_age")); // the untouched range's top
        ChooseUnameActivity name = follow(lookingFor, ChooseUnameActivity.class);
        // "ab" is shorter than three characters and is rejected on the device with a banner.
        type(name, R.id.et_uname, "ab");
        tap(name, R.id.button_sendotp);
        assertTrue(banner(name).contains("Username should be minimum of 3 characters."));
        type(name, R.id.et_uname, "bella");
        tap(name, R.id.button_sendotp);
        // "bella" is taken, so the server's answer shows the unique-username notice, and "carla"
        // then passes.
        waitFor(() -> ((TextView) name.findViewById(R.id.tv_required)).getText().toString().equals(name.getString(R.string.choose_uniqueuname)));
        type(name, R.id.et_uname, "carla");
        tap(name, R.id.button_sendotp);

        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir("picker");
        pictures.mkdirs();
        // A 600 by 800 JPEG is written into the app's external picker folder before the picture
        // screen opens; FileImageDecoder lets it be decoded from its file.
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChooseProfilePictureActivity picture = follow(name, ChooseProfilePictureActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The picture screen opens a dialog whose content view is a grid; clicking item 0 leads on
        // to the crop screen.
        GridView grid = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ProfileCropActivity crop = follow(picture, ProfileCropActivity.class);
        tap(crop, R.id.tv_save);

        ChooseAboutMeActivity about = follow(crop, ChooseAboutMeActivity.class);
        // An about text containing a phone number is rejected as invalid, and the plain text after
        // it is accepted.
        type(about, R.id.et_aboutme, "Call me on 0244123456 any day of the week");
        tap(about, R.id.button_aboutme);
        assertTrue(banner(about).contains("Invalid Description"));
        type(about, R.id.et_aboutme, "I like long walks and good books.");
        tap(about, R.id.button_aboutme);

        ChooseStepsActivity steps = follow(about, ChooseStepsActivity.class);
        ((HashtagView) steps.findViewById(R.id.hashtags5)).getChildAt(1).performClick();
        tap(steps, R.id.button_savetags);
        waitFor(() -> steps.findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE);
        // The seven steps follow one after another on the same screen. Relationship is skipped, so
        // its profile entry has no id, and every other step picks row 1.
        for (String key : new String[]{"ethnicity", "relationship", "height", "body_type", "language", "religion", "education"}) {
            // Moving the clock on one second lets the previous step's transition finish before the
            // next pick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (key.equals("relationship")) {
                tap(steps, R.id.tv_skip);
            } else {
                pick(steps, 1);
                // Each pick is confirmed once row 1 shows its tick, meaning the step was saved.
                waitFor(() -> ((ViewGroup) steps.findViewById(R.id.rv_options)).getChildAt(1).findViewById(R.id.iv_tick).getVisibility() == View.VISIBLE);
            }
        }
        assertNext(steps, MainActivity.class);
        JsonObject profile = call("GET", "profile", token, null).getAsJsonObject("response");
        assertEquals("Kumasi", profile.get("city").getAsString());
        assertEquals("carla", profile.get("updated_username").getAsString());
        assertEquals("I like long walks and good books.", profile.get("updated_about").getAsString());
        assertTrue(profile.getAsJsonObject("updated_avatar").has("id"));
        assertEquals("Female 25 Male", profile.getAsJsonObject("gender").get("value").getAsString() + " "
                + profile.getAsJsonObject("age").get("value").getAsString() + " " + profile.getAsJsonObject("gender_preference").get("value").getAsString());
        assertEquals(1, profile.getAsJsonArray("looking_for_tags").size());
        assertTrue(profile.getAsJsonObject("education").has("id"));
        assertTrue(!profile.getAsJsonObject("relationship").has("id"));
        // Completion must have grown by more than 80 points; the message shows both values if not.
        assertTrue(completion(token) + " after " + before, completion(token) > before + 80);
    }

    static int completion(String token) throws Exception {
        // The score is read from the profile's metadata rather than its response object.
        return call("GET", "profile", token, null).getAsJsonObject("metadata").get("profile_completion").getAsInt();
    }
}
