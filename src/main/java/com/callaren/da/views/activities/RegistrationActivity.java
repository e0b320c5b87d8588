/*
 * Serves as the sign-in entry screen. On create it asks for location permission, reads the last
 * known fix into the shared latitude and longitude fields, and reverse-geocodes that fix into city
 * and country; the preset values stay if no fix arrives. On resume, when online, it fetches
 * profile attributes. Their arrival sets which of the phone, email and Facebook buttons show,
 * plays the fade animation, and opens MainActivity if "is_logged" is 1. The Facebook path logs in,
 * reads the profile, then posts the token with the location fields through RegisterViewModel,
 * whose observed reply routes onward or shows an error or a deleted-account dialog.
 */
package com.callaren.da.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profileattributes.CustomSwitch;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.PatternEditableBuilder;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.PAViewModel;
import com.callaren.da.viewmodels.RegisterViewModel;

import de.cketti.mailto.EmailIntentBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its three login buttons and dispatches on the clicked view's id.
 */
public class RegistrationActivity extends BaseActivityBeforeMain implements View.OnClickListener {
    @BindView(R.id.bt_phonenumber)
    Button mBtPhoneNumber;
    @BindView(R.id.bt_email)
    Button mBtEmailAddress;
    @BindView(R.id.bt_facebook)
    Button mBtFacebook;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.pb_bar)
    ProgressBar pb_bar;
    @BindView(R.id.iv_splash)
    ImageView iv_splash;
    @BindView(R.id.iv_sp)
    ImageView iv_sp;
    @BindView(R.id.logoname)
    TextView logoname;
    private PAViewModel loginViewModel;
    private RegisterViewModel registerViewModel;
    private CallbackManager callbackManager;
    private Context mContext;
    /**
     * Default coordinates that init caches into preferences; getLatLonCurrent overwrites both the
     * fields and the preferences once a fix arrives.
     */
    String latitude = "28.7041";
    String longitude = "77.1025";
    /**
     * Defaults sent in the register request if getAddress never completes; getAddress replaces
     * them, possibly from a worker thread.
     */
    String city = "Unknown";
    String country = "Global";

    /**
     * Stays empty until Facebook login succeeds; callAPI sends nothing while it is empty.
     */
    String fbToken = "";

    /**
     * Matched in onRequestPermissionsResult to recognise the location permission reply.
     */
    private final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Reassigned with a fresh client on every instanceOfApiClientLocation call.
     */
    FusedLocationProviderClient fusedLocationProviderClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        mContext = this;
        // The location lookup starts before the views are bound. Its success listener is tied to
        // this activity and can only run after onCreate returns, so a real fix overwrites the
        // defaults that init caches.
        operateLoc();
        init();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity finishes every activity in this task below this one too, so back leaves
        // the flow instead of returning to an earlier screen.
        finishAffinity();
    }
    private void init() {
        // Must run before the listeners are set, because the bound view fields are null until it
        // does.
        ButterKnife.bind(this);

        mBtFacebook.setOnClickListener(this);
        mBtPhoneNumber.setOnClickListener(this);
        mBtEmailAddress.setOnClickListener(this);

        //View Models provider
        loginViewModel = ViewModelProviders.of(this).get(PAViewModel.class);
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);


        clickOnSpan();
        // Caches the default coordinates so preferences hold values even if no location fix ever
        // arrives.
        MTPreferences.putString(mContext, "latitude", latitude);
        MTPreferences.putString(mContext, "longitude", longitude);


    }
    @Override
    protected void onResume() {
        super.onResume();
        // When offline nothing is fetched, so the buttons and progress bar keep their layout
        // visibility and no auto-login check runs.
        if(Utils.isNetworkAvailable(mContext)){
            pb_bar.setVisibility(View.VISIBLE);
            loginViewModel.hitProfileAttr();
            getProfileAttr();
        }

    }
    /**
     * Runs once profile attributes arrive. One shared set fades the progress bar, splash image and
     * logo name in over 2000 ms, then out over 2000 ms starting at 2000 ms, about 4 s in total. A
     * stored "is_logged" of 1 then opens MainActivity without finishing this screen.
     */
    private void checkForAutoLogin() {
        iv_sp.setVisibility(View.VISIBLE);
        logoname.setVisibility(View.GONE);
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(2000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(2000);
        fadeOut.setDuration(2000);

        // Passing false lets each child animation keep its own interpolator, decelerating in and
        // accelerating out.
        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);
        pb_bar.setAnimation(animation);
        pb_bar.setVisibility(View.GONE);

        iv_sp.setAnimation(animation);
        logoname.setAnimation(animation);

        if (MTPreferences.readInt(mContext, "is_logged") == 1) { // if already logged in go inside
            startActivity(new Intent(mContext, MainActivity.class));
        }

    }
    /**
     * Builds the register body from fbToken, the given country and coordinates, and the city
     * field. An empty city falls back to the country name. For example, if the city field is empty
     * and country is "Global", the body carries city "Global".
     */
    private HashMap<String, Object> makeRequestParamEntry(String countryName, String latitute, String longitude) {
        HashMap<String, Object> arg = new HashMap<>();
        arg.put("fb_token", fbToken);
        arg.put("country", countryName);
        if (com.callaren.da.utils.Utils.isEmpty(city)) {
            arg.put("city", countryName);
        } else {
            arg.put("city", city);
        }
        arg.put("lat", latitute);
        arg.put("lng", longitude);
        // the access token is kept out of the log
        HashMap<String, Object> logged = new HashMap<>(arg);
        logged.remove("fb_token");
        Log.e("inputPost",logged.toString());
        return arg;
    }

    @Override
    public void onClick(View v) {
        // Only the Facebook case checks connectivity first; the phone and email buttons open their
        // entry screens regardless.
        switch (v.getId()) {
            case R.id.bt_phonenumber:
                startActivity(new Intent(mContext, EnterMobileNumberActivity.class));
                break;
            case R.id.bt_facebook:
                if (Utils.isNetworkAvailable(mContext))
                    loginFb();
                else
                    Utils.ShowAlerter((Activity) mContext, "No Internet", "You are offline, please connect to internet!");
                break;
            case R.id.bt_email:
                startActivity(new Intent(mContext, EnterEmailAddressActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The observer ignores the delivered model and acts on data already in the cache manager,
     * which checkToShowOptions reads.
     */
    private void getProfileAttr() {
        loginViewModel.getProfileAttrLiveData().observe(this, profileAttrModel -> {
            checkToShowOptions();
            checkForAutoLogin();
        });
    }

    /**
     * Each switch defaults to "1" and is overridden by any cached entry with a matching name,
     * case-insensitively, with later duplicates winning. Only a value equal to "1" keeps a button
     * visible. For example, show_facebook "0" hides the Facebook button while the other two stay
     * visible. A null or empty list leaves all visibility as it was.
     */
    private void checkToShowOptions() {
        ArrayList<CustomSwitch> customSwitches = ModelManager.getInstance().getCacheManager().customSwitchGlobal;
        if (customSwitches != null && !customSwitches.isEmpty()) {
            String showMobileLogin = "1";
            String showFacebook = "1";
            String showEmailLogin = "1";
            for (CustomSwitch customSwitch : customSwitches) {
                if (customSwitch.getName().equalsIgnoreCase("show_mobile_login")) {
                    showMobileLogin = customSwitch.getValue();
                }
                if (customSwitch.getName().equalsIgnoreCase("show_facebook")) {
                    showFacebook = customSwitch.getValue();
                }
                if (customSwitch.getName().equalsIgnoreCase("show_email_login")) {
                    showEmailLogin = customSwitch.getValue();
                }
            }
            if (showMobileLogin.equalsIgnoreCase("1")) {
                mBtPhoneNumber.setVisibility(View.VISIBLE);
            } else {
                mBtPhoneNumber.setVisibility(View.GONE);
            }
            if (showFacebook.equalsIgnoreCase("1")) {
                mBtFacebook.setVisibility(View.VISIBLE);
            } else {
                mBtFacebook.setVisibility(View.GONE);
            }
            if (showEmailLogin.equalsIgnoreCase("1")) {
                mBtEmailAddress.setVisibility(View.VISIBLE);
            } else {
                mBtEmailAddress.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Creates a new CallbackManager on each tap. The callback can be registered after the login
     * starts because the result is only delivered later through onActivityResult.
     */
    private void loginFb() {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("loginResult", "success");
                        // The token is stored before the profile request because callAPI refuses
                        // to register while it is empty.
                        fbToken = loginResult.getAccessToken().getToken();

                        setFacebookData(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("loginResult", "cancelled");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("loginResult", exception.toString());
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login reports back through activity results, so without this forwarding its
        // callback never fires. The enable-location dialog's result comes back as request code 5.
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the one displayLocationSettingsRequest passes for the enable-location
        // dialog; only an accepted dialog triggers a fresh location read.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            getLatLonCurrent();
        }
    }

    //on facebook login getting data
    private void setFacebookData(final LoginResult loginResult) {
        // Asks the Graph API for id, name, email and link. Email is read only when present in the
        // reply, and a JSONException leaves it empty. Either way the flow continues to passRes on
        // the request's callback.
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (object, response) -> {
                    String email = "";
                    try {
                        if (object.has("email")) {
                            email = object.getString("email");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //calling register API
                    passRes(email, response.toString());
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,link");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Continues to callAPI, which builds the request from fbToken and the location fields rather
     * than from these arguments.
     */
    private void passRes(String email, String fb_response) {
//hit register api, getting facebook response
        callAPI();
    }

    /**
     * Offline, it shows an alert. Online with an empty token, it does nothing. Otherwise it fires
     * the register call and then attaches the result observer.
     */
    private void callAPI() {

        if(Utils.isNetworkAvailable(mContext)){
            if (!fbToken.isEmpty()) {
                registerViewModel.hitRegister(makeRequestParamEntry(country, latitude, longitude));
                getPostUserResult();
            }
        }else
            Utils.ShowAlerter((Activity) mContext, "No Internet", "You are offline, please connect to internet!");

    }
    /**
     * Has three outcomes: with neither permission it asks for them; with permission but
     * Utils.getLocation false it opens the location settings check; otherwise it reads the last
     * fix.
     */
    private void operateLoc() {
        if (checkPermissionLocationPermission()) {
            if (Utils.getLocation(mContext)) {
                getLatLonCurrent();
            } else {
                displayLocationSettingsRequest();
            }
        } else {
            requestPermissionLocation();
        }
    }

    /**
     * Builds a new fused location client on every call and stores it in the field before returning
     * it.
     */
    public FusedLocationProviderClient instanceOfApiClientLocation() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        return fusedLocationProviderClient;
    }
    private void getLatLonCurrent() {
        Log.e("reach","yes");
        // Bails out and asks again only when both fine and coarse permission are denied; either
        // grant is enough to proceed.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLocation();
            return;
        }
        // The last known location can be null when the device has no cached fix. The else branch
        // then only logs, leaving the previous or default coordinates in place.
        Task<Location> myloc = instanceOfApiClientLocation().getLastLocation();
        myloc.addOnSuccessListener(this, location -> {
            try {
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    this.latitude = String.valueOf(latitude);
                    this.longitude = String.valueOf(longitude);
                    // Reverse-geocodes the same fix on a background thread, so the country and
                    // city match these coordinates.
                    new Thread(() -> getAddress(latitude, longitude)).start();

                    MTPreferences.putString(mContext, "latitude", this.latitude);
                    MTPreferences.putString(mContext, "longitude", this.longitude);

                    Log.e("location", "lat" + latitude+"lng"+longitude);
                } else {
                    Log.e("location", "elseLoc");
                }
            } catch (Exception e) {
                Log.e("location", "exc");
            }
        });
    }
    private boolean checkPermissionLocationPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);

        // True when fine or coarse permission is granted.
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Requests fine then coarse permission; the reply arrives in onRequestPermissionsResult with
     * this request code.
     */
    private void requestPermissionLocation() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);

    }

    /**
     * Results follow the requested order: index 0 is fine and index 1 is coarse. Either grant
     * continues as operateLoc does. When both are denied and the rationale is not to be shown, as
     * after "don't ask again", an alert directs the user to settings.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] resultsGrant) {
        if (requestCode == PERMISSION_REQUEST_CODE && resultsGrant.length > 0) {
            boolean locationaccepted = resultsGrant[0] == PackageManager.PERMISSION_GRANTED;
            boolean coarseAccepted = resultsGrant[1] == PackageManager.PERMISSION_GRANTED;
            if (locationaccepted || coarseAccepted) {
                if (Utils.getLocation(mContext)) {
                    getLatLonCurrent();
                } else {
                    displayLocationSettingsRequest();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        Utils.showalert(mContext, "Permission Turned off", "Lovebook needs to access your location, Please allow permissions from settings to access location.");
                    }
                }

            }
        }


    }


    //location setting via google api to check for turning on gps
    private void displayLocationSettingsRequest() {
        // Builds a high-accuracy request with a 10 s interval and a 5 s fastest interval, used
        // only to check whether device settings can satisfy it. setAlwaysShow(true) keeps the
        // resolution dialog from offering a "never" choice.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(mContext).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is disconnected as soon as the one result arrives. SUCCESS reads the
                // fix, RESOLUTION_REQUIRED shows the system dialog that reports back through
                // onActivityResult, and SETTINGS_CHANGE_UNAVAILABLE leaves the defaults.
                googleApiClient.disconnect();
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getLatLonCurrent();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult((Activity) mContext, 5);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }
    /**
     * The reply string is matched in order. "success" reads the user from the cache manager,
     * stores its id as "uid" and redirects; "fail" shows an alert. Any other text is parsed as
     * JSON, and only a "deleted user" message with a response object opens the restore dialog.
     * Other JSON or unparsable text is logged and ignored.
     */
    private void getPostUserResult() {
        registerViewModel.getPostUserLive().observe(this, s -> {
            Utils.dismissLoader(mContext);
            if (s.equalsIgnoreCase("success")) {

                UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                int userId = userMetaData.getId();
                Log.e("userID===>", userId + "response===>"+s);
                MTPreferences.putInteger(mContext, "uid", userId);
                redirectAfterRegister(userMetaData);
            } else if (s.equalsIgnoreCase("fail")) {
                Utils.ShowAlerter((Activity) mContext, "Error", "Failed to login, try again later!");
            } else {
                try {
                    JSONObject jobjerrors = new JSONObject(s);
                    if (jobjerrors.has("message")) {
                        if (jobjerrors.getString("message").equalsIgnoreCase("deleted user")) {
                            if (jobjerrors.has("response")) {
                                if (jobjerrors.get("response") instanceof JSONObject) {
                                    JSONObject jsonObject = jobjerrors.getJSONObject("response");
                                    String userId="";
                                    String name="";
                                    if (jsonObject.has("id")){
                                        userId = jsonObject.getString("id");
                                    }
                                    if (jsonObject.has("username")){
                                        name = jsonObject.getString("username");
                                    }

                                    showDialogBut("Your account has been deleted on Lovebook earlier.", "If you wish to regain access to your account, please contact customer care.",userId,name);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The dialog has only an "Email" button. It opens a mail composer addressed to
     * Constant.EMAILADDRESS with the username and id embedded in the body, then dismisses itself.
     */
    public void showDialogBut(String title, CharSequence message, final String userId, final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (title != null) builder.setTitle(title);

        builder.setMessage(message);
        builder.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String body="Hello Lovebook Team\nIssue Description - " +
                        "Please help me to restore my account!\n\nRegards\n\nUsername ==> "+name+".\nUserId ==> "+userId;
                EmailIntentBuilder.from(mContext)
                        .to(Constant.EMAILADDRESS)
                        .subject("Attention: Account Restore on Lovebook")
                        .body(body)
                        .start();
                dialog.dismiss();
            }
        });

//Display the dialog
        builder.show();

    }

    private void redirectAfterRegister(UserMetaData userMetaData) {
        // "is_logged" is set before navigating, so the next auto-login check on this screen goes
        // straight to MainActivity.
        MTPreferences.putInteger(mContext, "is_logged", 1);
        // An isNewUser of 0 means an existing account; any other value sends the user to gender
        // selection first.
        if (userMetaData.getIsNewUser() == 0) {
            startActivity(new Intent(mContext, MainActivity.class));
        } else {//new user
            startActivity(new Intent(mContext, ChooseGenderActivity.class));
        }
    }

    /**
     * Locale.UK fixes the language of the returned names regardless of device locale. Only the
     * first match is used. An empty list or a failed lookup leaves city and country unchanged.
     * Country is always overwritten and cached, and so is city.
     */
    public void getAddress(double lat, double lng) {
        try {
            // getFromLocation blocks on a lookup, which is why the caller runs this on a worker
            // thread. The city and country fields written here are later read on the main thread
            // by makeRequestParamEntry.
            Geocoder geoCoder = new Geocoder(mContext, Locale.UK);
            List<Address> list = geoCoder.getFromLocation(lat, lng, 1);
            if (list.size() > 0) {
                Address address = list.get(0);

                city = address.getLocality();

                try {
                    // Falls back to the feature name when the locality is an empty string.
                    if (city.isEmpty()) {
                        city = address.getFeatureName();
                    }
                } catch (Exception exc) {

                }
                country = address.getCountryName();
                ModelManager.getInstance().getCacheManager().setCountryName(country);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Colours the literal phrases "Terms of Service" and "Privacy Policy" inside tv_privacy and
     * makes each open WebViewActivity with its link in the "link" extra. A phrase not present in
     * the text gets no span.
     */
    private void clickOnSpan() {
        new PatternEditableBuilder().
                addPattern(Pattern.compile("Terms of Service"), getResources().getColor(R.color.colorPrimary),
                        text -> {
                            Intent i = new Intent(mContext, WebViewActivity.class);
                            i.putExtra("link", Constant.TERMS_POLICY);
                            startActivity(i);
                        })
                .addPattern(Pattern.compile("Privacy Policy"), getResources().getColor(R.color.colorPrimary),
                        text -> {
                            Intent i = new Intent(mContext, WebViewActivity.class);
                            i.putExtra("link", Constant.PRIVACY_POLICY);
                            startActivity(i);
                        })
                .into(tv_privacy);
    }

    /**
     * Shows a full-screen dialog that cannot be cancelled by back or an outside touch, so only the
     * agree button closes it.
     */
    private void showGuidelines(){
        final Dialog dialog = new Dialog(mContext,R.style.DialogThemeFullScreen);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_guidelines);
        TextView tv_description=dialog.findViewById(R.id.tv_description);
        Button btn_submit=dialog.findViewById(R.id.button_iagree);
        // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists from API 24; older
        // devices use the single-argument form with the same markup.
        if (Build.VERSION.SDK_INT >= 24) {
            tv_description.setText(Html.fromHtml("Thanks for joining our <font color='#A6275A'>"+"Lovebook Dating App"+"</font>." +
                            "<font color='black'><br/><br/>Read the following guidelines before joining</font>."+"<font color='#eda100'><br/><br/>" +
                            "Note: This page only appears once. Please read each line carefully, then " +
                            "click <font color='#A6275A'>'I AGREE'</font> to continue</font>. <font color='black'><br/><br/>" +
                            "You must be 18 years old to use <font color='#A6275A'>Lovebook</font></font>.<br/><br/> <font color='#A6275A'>"+
                            "Lovebook" +
                            "</font>" +
                            " is a dating app, not escort service.<br/><br/> Don't be abusive.<br/><br/> " +
                            "No scammers, frauds & catfishing.<br/><br/>No low quality photos"

                    , Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
        } else {
            tv_description.setText(Html.fromHtml("Thanks for joining our <font color='#A6275A'>"+"Lovebook Dating App"+"</font>." +
                    "<font color='black'><br/><br/>Read the following guidelines before joining</font>."+"<font color='#eda100'><br/><br/>" +
                    "Note: This page only appears once. Please read each line carefully, then " +
                    "click <font color='#A6275A'>'I AGREE'</font> to continue</font>. <font color='black'><br/><br/>" +
                    "You must be 18 years old to use <font color='#A6275A'>Lovebook</font></font>.<br/><br/> <font color='#A6275A'>"+
                    "Lovebook" +
                    "</font>" +
                    " is a dating app, not escort service.<br/><br/> Don't be abusive.<br/><br/> " +
                    "No scammers, frauds & catfishing.<br/><br/>No low quality photos"
            ), TextView.BufferType.SPANNABLE);
        }
        btn_submit.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }
}
