/*
 * Collects a phone number with a country code and registers it with the backend, optionally after
 * the number is verified with an SMS code. On start it reads the cached enable_otp switch and
 * tries to get the device location, asking for permission or for location settings to be turned on
 * when needed. The coordinates and a geocoded city and country fill fields that start at fixed
 * fallback values. The send button either requests an OTP (when the switch is "1") or registers at
 * once; a filled OTP entry triggers verification, and a successful verification triggers
 * registration. Each request is fired on RegisterViewModel and its LiveData is then observed, and
 * a successful registration stores the user id and login flag before opening the next screen.
 */
package com.callaren.da.views.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.hbb20.CountryCodePicker;
import com.mukesh.OtpView;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profileattributes.CustomSwitch;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.RegisterViewModel;

import de.cketti.mailto.EmailIntentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterMobileNumberActivity extends BaseActivityBeforeMain implements View.OnClickListener {

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.tv_required)
    TextView tv_required;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ccp)
    CountryCodePicker mEtCCP;
    private RegisterViewModel registerViewModel;
    private Context mContext;
    private CountDownTimer countDownTimer;
    @BindView(R.id.iv_back)
    RelativeLayout iv_back;
    @BindView(R.id.lay_otp)
    LinearLayout lay_otp;
    @BindView(R.id.lay_phone)
    LinearLayout lay_phone;

    @BindView(R.id.tv_resend)
    TextView tv_resend;

    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.otp_view)
    OtpView otp_view;
    @BindView(R.id.button_sendotp)
    Button button_sendotp;

    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult; the settings
     * resolution uses the literal 5 instead, which onActivityResult matches.
     */
    final private int PERMISSION_REQUEST_CODE = 1;
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Fallback values sent with registration when no location fix or geocode result arrives;
     * getLatLonCurrent and getAddress overwrite them, the latter from a background thread.
     */
    String latitude = "28.7041", longitude = "77.1025", city = "Unknown", country = "Global";
    /**
     * Stays "0" unless customSwitchValue finds the switch; any value other than "1" (ignoring
     * case) sends the number straight to registration with no OTP step.
     */
    String enableOtp = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_mobile_number);
        init();
    }

    private void init() {
        mContext = this;
        ButterKnife.bind(this);
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);

        mEtMobile.requestFocus();
        iv_back.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        getLocation();
        customSwitchValue();
        otpCOmpletetion();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The timer's onFinish changes views, so it is cancelled to stop callbacks from arriving
        // after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs when the OtpView is completely filled. The number is sent as "+", country code and raw
     * digits, e.g. code 91 and 9876543210 give "+919876543210", the same form makeRequestParamOTP
     * uses, so both calls refer to the same number.
     */
    private void otpCOmpletetion() {
        otp_view.setOtpCompletionListener(otp -> {
            String ccpCode = mEtCCP.getSelectedCountryCode();
            String strMobile = mEtMobile.getEditableText().toString();
            if (!otp.isEmpty()) {
                if (Utils.isNetworkAvailable(mContext)) {
                    tv_required.setVisibility(View.GONE);
                    Utils.showLoader(mContext);
                    HashMap<String, Object> inputPost = new HashMap<>();
                    inputPost.put("phone_no", "+" + ccpCode + strMobile);
                    inputPost.put("otp", otp);
                    registerViewModel.hitVerifyOTP(inputPost);
                    // The observer is attached after the request is fired; LiveData hands its
                    // latest value to a newly active observer, so a result posted in between still
                    // arrives.
                    getVerifyOTPResult();
                } else {
                    Utils.ShowAlerter(EnterMobileNumberActivity.this, "No Internet", "You are offline, please connect to internet!");
                }
            } else {
                tv_required.setVisibility(View.VISIBLE);
                tv_required.setText("Enter verification code sent on your phone number.");
            }
        });
    }

    // The "enable_otp" switch decides whether the number has to be verified by OTP before registering
    private void customSwitchValue() {
        // Reads the switch list from the in-memory cache. When the list is null, empty or has no
        // entry named enable_otp (matched ignoring case), enableOtp keeps "0"; the first matching
        // entry wins.
        ArrayList<CustomSwitch> customSwitchGlobal = ModelManager.getInstance().getCacheManager().customSwitchGlobal;
        if (customSwitchGlobal != null && !customSwitchGlobal.isEmpty()) {
            for (CustomSwitch customSwitch : customSwitchGlobal) {
                if (customSwitch.getName().equalsIgnoreCase("enable_otp")) {
                    enableOtp = customSwitch.getValue();
                    break;
                }
            }
        }
    }


    /**
     * Bound to the send button through the view binding. In OTP mode it acts only while the phone
     * layout is visible, which is before a code is sent or after the timer restores that layout;
     * otherwise it registers directly with the current location fields.
     */
    @OnClick(R.id.button_sendotp)
    void sendOTP() {
        String ccpCode = mEtCCP.getSelectedCountryCode();
        String strMobile = mEtMobile.getEditableText().toString();

        if (enableOtp.equalsIgnoreCase("1")) {
            if (lay_phone.getVisibility() == View.VISIBLE) {
                if (!strMobile.isEmpty()) {
                    if (Utils.isNetworkAvailable(mContext)) {
                        tv_required.setVisibility(View.GONE);
                        Utils.showLoader(mContext);
                        registerViewModel.hitSendOTP(makeRequestParamOTP(strMobile, ccpCode));
                        getOTPResult();
                    } else {
                        Utils.ShowAlerter(EnterMobileNumberActivity.this, "No Internet", "You are offline, please connect to internet!");
                    }
                } else {
                    // Shows the required-field message with whatever text it holds; the OTP
                    // completion path may already have replaced that text.
                    tv_required.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (!strMobile.isEmpty()) {
                if (Utils.isNetworkAvailable(mContext)) {
                    tv_required.setVisibility(View.GONE);
                    Utils.showLoader(mContext);
                    registerViewModel.hitRegister(makeRequestParamEntry(strMobile, ccpCode, country, latitude, longitude));
                    getPostUserResult();
                } else {
                    Utils.ShowAlerter(EnterMobileNumberActivity.this, "No Internet", "You are offline, please connect to internet!");
                }
            } else {
                tv_required.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * On success it re-reads the number from the input and starts registration the same way as the
     * no-OTP branch of sendOTP. Failure text is picked by substring: a status containing "OTP does
     * not match." gets the wrong-code message, anything else a generic retry message.
     */
    private void getVerifyOTPResult() {
        registerViewModel.getVerifyOtpStatus().observe(this, status -> {
            Utils.dismissLoader(mContext);
            if (status.equalsIgnoreCase("success")) {
                String ccpCode = mEtCCP.getSelectedCountryCode();
                String strMobile = mEtMobile.getEditableText().toString();
                if (!strMobile.isEmpty()) {
                    if (Utils.isNetworkAvailable(mContext)) {
                        tv_required.setVisibility(View.GONE);
                        Utils.showLoader(mContext);
                        registerViewModel.hitRegister(makeRequestParamEntry(strMobile, ccpCode, country, latitude, longitude));
                        getPostUserResult();
                    } else {
                        Utils.ShowAlerter(EnterMobileNumberActivity.this, "No Internet", "You are offline, please connect to internet!");
                    }
                } else {
                    tv_required.setVisibility(View.VISIBLE);
                }
            } else {
                if (status.contains("OTP does not match.")) {
                    Utils.ShowAlerter(EnterMobileNumberActivity.this, "Error", "The verification code enter by you is wrong, Please enter correct code sent on you mobile number.");
                } else {
                    Utils.ShowAlerter(EnterMobileNumberActivity.this, "Error", "Some error occurred, Please try sending again!");
                }
            }
        });
    }

    /**
     * On success it swaps the phone layout for the OTP layout, hides the send button, shows the
     * number in the description and starts the countdown. The phone layout is set INVISIBLE, which
     * also makes sendOTP ignore clicks in OTP mode until the timer restores it.
     */
    private void getOTPResult() {
        registerViewModel.getSendOtpStatus().observe(this, status -> {
            Utils.dismissLoader(mContext);
            String ccpCode = mEtCCP.getSelectedCountryCode();
            String strMobile = mEtMobile.getEditableText().toString();
            if (status.equalsIgnoreCase("success")) {
                lay_phone.setVisibility(View.INVISIBLE);
                lay_otp.setVisibility(View.VISIBLE);
                tv_title.setText("Verification code");
                tv_desc.setVisibility(View.VISIBLE);
                button_sendotp.setVisibility(View.INVISIBLE);
                tv_timer.setVisibility(View.VISIBLE);
                tv_timer.setText("60");
                tv_desc.setText("Please type the verification code sent to your mobile number \n+" + ccpCode + " " + strMobile+". Check your SMS inbox and fill code here.");

                otp_view.requestFocus();
                // Focus alone does not open the keyboard, so the input method is asked to show it
                // for the OTP field.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(otp_view, InputMethodManager.SHOW_IMPLICIT);
                startTimer();
            } else {

                Utils.ShowAlerter(EnterMobileNumberActivity.this, "Error", "Some error occured, Please try sending again!");
            }
        });
    }

    /**
     * Counts 60 seconds in 1-second ticks, showing whole seconds left by integer division, e.g.
     * 59400 ms shows "59". On expiry the OTP layout is hidden and the phone layout and send button
     * return, relabelled "Resend Code", so a new code can be requested.
     */
    private void startTimer() {
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                tv_timer.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                tv_title.setText(getString(R.string.my_num_is));
                tv_desc.setVisibility(View.INVISIBLE);
                lay_otp.setVisibility(View.INVISIBLE);
                lay_phone.setVisibility(View.VISIBLE);
                tv_timer.setVisibility(View.INVISIBLE);
                tv_timer.setText("60");
                button_sendotp.setVisibility(View.VISIBLE);
                button_sendotp.setText("Resend Code");
            }
        }.start();
    }

    /**
     * The status is "success", "fail" or anything else, which is parsed as JSON. On success the
     * user metadata is read from the cache manager and its id saved under "uid". For JSON, only a
     * "deleted user" message with an object under "response" opens the restore dialog, passing its
     * id and username, or empty strings when absent; other messages do nothing, and text that is
     * not JSON is only printed as a stack trace.
     */
    private void getPostUserResult() {
        registerViewModel.getPostUserLive().observe(this, status -> {
            Utils.dismissLoader(mContext);
            if (status.equalsIgnoreCase("success")) {
                UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                int id = userMetaData.getId();
                Log.e("userID===>", id + "response===>" + status);
                MTPreferences.putInteger(mContext, "uid", id);
                redirectAfterRegister(userMetaData);
            } else if (status.equalsIgnoreCase("fail")) {
                Utils.ShowAlerter(EnterMobileNumberActivity.this, "Error", "Failed to login, try again later!");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(status);
                    if (jsonObject.has("message")) {
                        if (jsonObject.getString("message").equalsIgnoreCase("deleted user")) {
                            if (jsonObject.has("response") && jsonObject.get("response") instanceof JSONObject) {
                                JSONObject jsonObjUser = jsonObject.getJSONObject("response");
                                showDialogBut("Your account has been deleted on Lovebook earlier.", "If you wish to regain access to your account, please contact customer care.", jsonObjUser.has("id") ? jsonObjUser.getString("id") : "", jsonObjUser.has("username") ? jsonObjUser.getString("username") : "");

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
     * The single Email button opens a mail composer addressed to Constant.EMAILADDRESS with the
     * username and id in the body, then dismisses the dialog. A null title is skipped.
     */
    public void showDialogBut(String title, CharSequence message, String id, String username) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String emailBody = "Hello Lovebook Team\n" +
                        "Issue Description - Please help me to restore my account!\n" +
                        "\n" +
                        "Regards\n" +
                        "\n" +
                        "Username ==> " + username + ".\n" +
                        "UserId ==> " + id;
                EmailIntentBuilder.from(mContext)
                        .to(Constant.EMAILADDRESS)
                        .subject("Attention: Account Restore on Lovebook")
                        .body(emailBody)
                        .start();
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Sets the login flag before navigating, then routes by getIsNewUser: 0 goes to MainActivity,
     * any other value to ChooseGenderActivity.
     */
    private void redirectAfterRegister(UserMetaData userMetaData) {
        MTPreferences.putInteger(mContext, "is_logged", 1);
        if (userMetaData.getIsNewUser() == 0) {
            Intent mainIntent = new Intent(mContext, MainActivity.class);
            startActivity(mainIntent);
        } else {
            Intent mainIntent = new Intent(mContext, ChooseGenderActivity.class);
            startActivity(mainIntent);
        }
    }


    private void getLocation() {
        operateLoc();
    }


    /**
     * Checks permission first, then whether location is enabled through Utils.getLocation. Only
     * when both pass does it read the last known position; otherwise it asks for the missing
     * piece, and the permission and settings callbacks resume the same chain.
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

    public FusedLocationProviderClient instanceOfApiClientLocation() {

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        return fusedLocationProviderClient;
    }

    /**
     * Permission is checked again because this is also reached from the settings and
     * activity-result callbacks. getLastLocation can yield null when there is no cached fix, and
     * then the fallback coordinates stay. The success listener is bound to this activity, so the
     * Tasks API drops it when the activity stops.
     */
    private void getLatLonCurrent() {
        Log.e("reach", "yes");
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLocation();
            return;
        }
        instanceOfApiClientLocation().getLastLocation().addOnSuccessListener(this, location -> {
            try {
                if (location != null) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    latitude = String.valueOf(lat);
                    longitude = String.valueOf(lng);
                    // Resolves city and country on a background thread while the coordinates are
                    // saved. getAddress swallows its own failures.
                    new Thread(() -> getAddress(lat, lng)).start();
                    MTPreferences.putString(mContext, "latitude", latitude);
                    MTPreferences.putString(mContext, "longitude", longitude);
                    Log.e("location", "lat" + lat + "lng" + lng);
                } else {
                    Log.e("location", "elseLoc");
                }
            } catch (Exception e) {
                Log.e("location", "exc");
            }
        });

    }

    /**
     * Either permission is enough, so coarse-only access still counts as granted.
     */
    private boolean checkPermissionLocationPermission() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionLocation() {
        requestPermissions(
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follows the order of the requested array, index 0 for fine and index 1 for
        // coarse, and either grant continues into the same enabled check as operateLoc. When both
        // are denied and no rationale would be shown for fine location, as after the user chose
        // not to be asked again, an alert points the user to the settings.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (locationAccepted) {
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

    /**
     * Asks Play services whether the current settings allow a high-accuracy request with a 10 s
     * interval and 5 s fastest interval; setAlwaysShow makes the enable dialog appear. The
     * temporary client is disconnected in the callback. SUCCESS reads the location at once,
     * RESOLUTION_REQUIRED shows the system dialog under request code 5, and an unavailable change
     * does nothing, so the fallback location stays.
     */
    private void displayLocationSettingsRequest() {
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
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getLatLonCurrent();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(EnterMobileNumberActivity.this, 5);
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
     * Result of the settings dialog started with request code 5; the location read is retried only
     * when the user accepted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            getLatLonCurrent();
        }
    }

    /**
     * Called off the main thread because Geocoder.getFromLocation can block. Only the first result
     * is used: city prefers the locality, falls back to the feature name when the locality is
     * empty, and to the admin area when it is null, since isEmpty then throws into the inner
     * catch. The country is also stored in the cache manager. Any failure is swallowed, and an
     * empty result leaves city and country as they were.
     */
    public void getAddress(double lat, double lng) {

        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.UK);
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses.size() > 0) {
                Address obj = addresses.get(0);
                city = obj.getLocality();
                try {
                    if (city.isEmpty()) {
                        city = obj.getFeatureName();
                    }
                } catch (Exception e) {
                    city = obj.getAdminArea();
                }
                country = obj.getCountryName();
                ModelManager.getInstance().getCacheManager().setCountryName(country);
                Log.e("location", "country" + country + "city" + city);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Country and coordinates come in as parameters, but city is read from the field, so whatever
     * getAddress has set by the time of the call is sent. The number goes without the "+" prefix,
     * kept apart from its country code.
     */
    private HashMap<String, Object> makeRequestParamEntry(String mob, String mobCode, String country, String lat, String lon) {
        HashMap<String, Object> inputPost = new HashMap<String, Object>();
        inputPost.put("phone_number", mob);
        inputPost.put("country_code", mobCode);
        inputPost.put("country", country);
        inputPost.put("lat", lat);
        inputPost.put("lng", lon);
        inputPost.put("city", city);
        Log.e("inputPost", inputPost.toString());

        return inputPost;
    }

    /**
     * Joins "+", the country code and the number into one string, the same form the verification
     * request uses.
     */
    private HashMap<String, Object> makeRequestParamOTP(String mob, String mobCode) {
        HashMap<String, Object> inputPost = new HashMap<String, Object>();
        inputPost.put("phone_no", "+" + mobCode + mob);
        Log.e("inputPost", inputPost.toString());

        return inputPost;
    }

    /**
     * Handles both the back view and the resend text registered in init, and either one closes
     * this screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
