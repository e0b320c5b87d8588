/*
 * Collects an email address, asks the backend to send a verification code to it, then submits that
 * code with the device's location so the user can register or log in. Each edit to the email field
 * is validated and dims or restores the send button. sendOTP posts the email through
 * RegisterViewModel, and getOTPResult swaps the email layout for the code layout and starts a
 * countdown that swaps them back when it ends. Completing the code view submits email, code,
 * country, city and coordinates, and getPostUserResult stores the user id and routes onward.
 * Meanwhile init starts the location chain (permission, settings prompt, last known fix,
 * background geocoding), which overwrites the fields that the registration request later reads.
 */
package com.callaren.da.views.activities;

import android.Manifest;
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
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.RegisterViewModel;

import de.cketti.mailto.EmailIntentBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button and the resend text, and as the TextWatcher for
 * live validation of the email field.
 */
public class EnterEmailAddressActivity extends BaseActivityBeforeMain implements View.OnClickListener, TextWatcher {

    @BindView(R.id.et_email)
    EditText mEtEmail;

    @BindView(R.id.tv_required)
    TextView tv_required;

    @BindView(R.id.tv_title)
    TextView tv_title;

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

    private Context mContext;

    private RegisterViewModel registerViewModel;

    /**
     * Passed to requestPermissions and compared again in onRequestPermissionsResult, so the two
     * must stay equal.
     */
    private final int PERMISSION_REQUEST_CODE = 1;

    FusedLocationProviderClient fusedLocationProviderClient;

    /**
     * Kept in a field so onDestroy can cancel it; otherwise ticks would keep writing to this
     * activity's views after it is destroyed.
     */
    private CountDownTimer countDownTimer;

    /**
     * Defaults sent with the registration when no location fix or geocoder result has arrived by
     * the time the code is entered; getLatLonCurrent and getAddress overwrite them, and getAddress
     * does so on a background thread.
     */
    String latitude = "28.7041";
    String longitude = "77.1025";
    String city = "Unknown";
    String country = "Global";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_email_address);
        init();
    }

    private void init() {
        mContext = this;
        ButterKnife.bind(this);
        // The ViewModel is scoped to this activity, so the LiveData observed in getOTPResult and
        // getPostUserResult belongs to the same instance that the hit calls update.
        registerViewModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        mEtEmail.requestFocus();
        iv_back.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        mEtEmail.addTextChangedListener(this);
        // Location is requested as soon as the screen opens, so coordinates and city are likely
        // filled in before the user finishes the email and code steps.
        getLocation();
        otpCompletion();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5 is the request code that displayLocationSettingsRequest passes to
        // startResolutionForResult; RESULT_OK means the user accepted the settings change, so the
        // fix can now be read.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            getLatLonCurrent();
        }
    }

    private void otpCompletion() {
        this.otp_view.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                String email = mEtEmail.getEditableText().toString();
                // An empty code only shows the hint; a non-empty code still needs network and a
                // valid email before anything is sent.
                if (!otp.isEmpty()) {
                    if (Utils.isNetworkAvailable(mContext)) {
                        tv_required.setVisibility(View.GONE);

                        // The email is validated again here because this listener fires on code
                        // entry, independently of the checks in sendOTP.
                        if (!(email.isEmpty()) && email.matches(Constant.EMAILPATTEREN)) {
                            if (Utils.isNetworkAvailable(mContext)) {
                                tv_required.setVisibility(View.GONE);
                                Utils.showLoader(mContext);
                                // Reads country, latitude and longitude at this moment, so if the
                                // background geocoder has not finished, the default values go into
                                // the request.
                                registerViewModel.hitRegister(makeRequestParamEntry(email, country, latitude, longitude, otp));
                                // The result arrives through LiveData observed with this activity
                                // as lifecycle owner, so the callback stops once the activity is
                                // destroyed.
                                getPostUserResult();

                            } else {
                                Utils.ShowAlerter(EnterEmailAddressActivity.this, "No Internet", "You are offline, please connect to internet!");
                            }
                        } else if (email.isEmpty()) {
                            tv_required.setVisibility(View.VISIBLE);
                        } else if (!(email.matches(Constant.EMAILPATTEREN))) {
                            tv_required.setVisibility(View.VISIBLE);
                            tv_required.setText("Invalid email address");
                        }
                    } else {
                        Utils.ShowAlerter(EnterEmailAddressActivity.this, "No Internet", "You are offline, please connect to internet!");
                    }
                } else {
                    tv_required.setVisibility(View.VISIBLE);
                    tv_required.setText("Enter verification code sent on your email address.");
                }
            }
        });
    }


    @OnClick(R.id.button_sendotp)
    void sendOTP() {
        String email = mEtEmail.getEditableText().toString();

        // Only a non-empty email that matches Constant.EMAILPATTEREN reaches the network call; the
        // two else branches just show the matching hint.
        if (!(email.isEmpty()) && email.matches(Constant.EMAILPATTEREN)) {
            if (Utils.isNetworkAvailable(mContext)) {
                tv_required.setVisibility(View.GONE);
                Utils.showLoader(mContext);
                registerViewModel.hitSendOTPEmail(makeRequestParamOTPEmail(email));
                getOTPResult();

            } else {
                Utils.ShowAlerter(EnterEmailAddressActivity.this, "No Internet", "You are offline, please connect to internet!");
            }
        } else if (email.isEmpty()) {
            tv_required.setVisibility(View.VISIBLE);
        } else if (!(email.matches(Constant.EMAILPATTEREN))) {
            tv_required.setVisibility(View.VISIBLE);
            tv_required.setText("Invalid email address");
        }
    }

    private void getOTPResult() {

        registerViewModel.getSendOtpStatusEmail().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String response) {
                // The loader is dismissed first, so it closes whether the send succeeded or
                // failed.
                Utils.dismissLoader(mContext);

                String email = mEtEmail.getEditableText().toString();
                // Only the exact string "success", in any letter case, switches to the code
                // screen; any other response shows a retry alert and leaves the email layout
                // visible.
                if (response.equalsIgnoreCase("success")) {

                    lay_phone.setVisibility(View.INVISIBLE);
                    lay_otp.setVisibility(View.VISIBLE);
                    tv_title.setText("Verification code");
                    tv_desc.setVisibility(View.VISIBLE);
                    button_sendotp.setVisibility(View.INVISIBLE);
                    tv_timer.setVisibility(View.VISIBLE);
                    tv_timer.setText("5:00");
                    tv_desc.setText("Please type the verification code sent to \n" + email + ".\nCheck your email inbox and fill code here.");
                    otp_view.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(otp_view, InputMethodManager.SHOW_IMPLICIT);
                    startTimer();
                } else {
                    Utils.ShowAlerter(EnterEmailAddressActivity.this, "Error", "Some error occurred, Please try sending again!");
                }
            }
        });
    }

    private void startTimer() {
        // 350000 ms with a 1000 ms tick runs for 5 minutes 50 seconds, so the first tick
        // overwrites the "5:00" label set in getOTPResult.
        countDownTimer = new CountDownTimer(350000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Minutes are whole minutes left, and seconds are the remainder after those
                // minutes. For example, 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, shown
                // as "2:5" because %d does not zero-pad.
                tv_timer.setText("" + String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            // When time runs out, the email layout returns and the button reads "Resend Code", so
            // the user must request a fresh code through sendOTP.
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

    private void getPostUserResult() {
        registerViewModel.getPostUserLive().observe(this, response -> {
            Utils.dismissLoader(mContext);
            // The response is one of three kinds: "success", "fail", or any other string, which is
            // parsed as a JSON object.
            if (response.equalsIgnoreCase("success")) {
                // User data is read from the shared cache manager, not from the response string,
                // so the id stored under "uid" is whatever the cache holds at this point.
                UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                int userid = userMetaData.getId();
                Log.e("userID===>", userid + "response===>" + response);
                MTPreferences.putInteger(mContext, "uid", userid);

                redirectAfterRegister(userMetaData);

            } else if (response.equalsIgnoreCase("fail")) {
                Utils.ShowAlerter(this, "Error", "Failed to login, try again later!");
            } else {
                try {
                    JSONObject jobjdata = new JSONObject(response);
                    if (jobjdata.has("message")) {
                        // The dialog appears only for a body whose "message" equals "deleted user"
                        // (any case) and whose "response" is a JSON object; other bodies are
                        // dropped silently, and parse errors are only printed.
                        if (jobjdata.getString("message").equalsIgnoreCase("deleted user")) {
                            if (jobjdata.has("response") && jobjdata.get("response") instanceof JSONObject) {
                                JSONObject jsonObject = jobjdata.getJSONObject("response");
                                // A missing id or username becomes an empty string and appears
                                // that way in the prefilled support email.
                                this.showDialogBut("Your account has been deleted on Lovebook earlier.", "If you wish to regain access to your account, please contact customer care.", jsonObject.has("id") ? jsonObject.getString("id") : "", jsonObject.has("username") ? jsonObject.getString("username") : "");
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
     * The dialog has only an "Email" button, which opens a mail composer to Constant.EMAILADDRESS
     * with a fixed subject; the title is skipped when null.
     */
    public void showDialogBut(String title, CharSequence msg, final String userid, final String username) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (title != null) builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Email", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Username and user id go in the body so the support team can identify the account
                // to restore.
                String bodyTxt = "Hello Lovebook Team\n" + "Issue Description - Please help me to restore my account!" + "\n\n" + "Regards" + "\n\n" + "Username" + " ==> " + username + "." + "\n" + "UserId ==> " + userid;
                EmailIntentBuilder.from(mContext)
                        .to(Constant.EMAILADDRESS)
                        .subject("Attention: Account Restore on Lovebook")
                        .body(bodyTxt).start();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void redirectAfterRegister(UserMetaData userMetaData) {
        // The logged-in flag is written before navigation; this activity is not finished, so it
        // stays on the back stack.
        MTPreferences.putInteger(mContext, "is_logged", 1);
        // An isNewUser value of 0 goes to MainActivity; every other value goes to
        // ChooseGenderActivity.
        if (userMetaData.getIsNewUser() == 0) {
            Intent iLogin = new Intent(mContext, MainActivity.class);
            startActivity(iLogin);
        } else {
            Intent iHome = new Intent(mContext, ChooseGenderActivity.class);
            startActivity(iHome);
        }
    }

    @Override
    public void onClick(View view) {
        // Every view routed here, namely the back button and the resend text, simply closes the
        // activity.
        finish();
    }

    private void getLocation() {
        operateLoc();
    }

    /**
     * Chooses between three paths: without permission it requests it; with permission it reads the
     * fix when Utils.getLocation returns true, and otherwise it first shows the location-settings
     * prompt.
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
        // A new client is created and stored on every call.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        return fusedLocationProviderClient;
    }

    @SuppressWarnings("MissingPermission")
    private void getLatLonCurrent() {
        Log.e("reach", "yes");
        // Either fine or coarse location is enough; only when both are denied does the flow go
        // back to the permission request.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissionLocation();
        } else {
            (this.instanceOfApiClientLocation().getLastLocation()).addOnSuccessListener(this, (location) -> {
                try {
                    // getLastLocation can yield null when no fix is cached, and then the default
                    // coordinates are kept.
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        this.latitude = String.valueOf(latitude);
                        this.longitude = String.valueOf(longitude);
                        // Runs the blocking geocoder lookup on a background thread while the
                        // coordinates are saved to preferences.
                        new Thread(() -> this.getAddress(latitude, longitude)).start();
                        // Coordinates are also saved as strings under "latitude" and "longitude"
                        // so they persist beyond this screen.
                        MTPreferences.putString(mContext, "latitude", this.latitude);
                        MTPreferences.putString(mContext, "longitude", this.longitude);
                        Log.e("location", "lat" + latitude + "lng" + longitude);
                    } else {
                        Log.e("location", "elseLoc");
                    }
                } catch (Exception e) {
                    Log.e("location", "exc");
                }
            });
        }
    }

    /**
     * Fine or coarse is enough; with neither the flow goes back through the permission request.
     */
    private boolean checkPermissionLocationPermission() {
        int locationFinePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int locationCoarsePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        return locationFinePermission == PackageManager.PERMISSION_GRANTED || locationCoarsePermission == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkPermissionSMS() {
        int smsPermissionRECEIVE = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECEIVE_SMS);
        int smsPermissionREAD = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_SMS);
        int smsPermissionSEND = ContextCompat.checkSelfPermission(mContext, Manifest.permission.SEND_SMS);
        // Returns true only when all three SMS permissions are granted.
        return smsPermissionRECEIVE == PackageManager.PERMISSION_GRANTED && smsPermissionREAD == PackageManager.PERMISSION_GRANTED && smsPermissionSEND == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionLocation() {
        // Fine is requested before coarse, and onRequestPermissionsResult reads grantResults[0]
        // and [1] in this same order.
        this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, which Android delivers when the request is interrupted, is
        // ignored.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean locationFineAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean locationCoarseAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (locationFineAccepted || locationCoarseAccepted) {
                if (Utils.getLocation(mContext)) {
                    getLatLonCurrent();
                } else {
                    displayLocationSettingsRequest();
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                // A false rationale after a denial means the system will not show the prompt
                // again, so the alert points the user to the settings screen instead.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Utils.showalert(mContext, "Permission Turned off", "Lovebook needs to access your location, Please allow permissions from settings to access location.");
                }
            }
        }
    }

    private void displayLocationSettingsRequest() {
        // The client is used only for this one settings check and is disconnected as soon as the
        // result arrives.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        googleApiClient.disconnect();
                        final Status status = result.getStatus();
                        // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other status does
                        // nothing, and the default location values stay.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                getLatLonCurrent();
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    // Shows the system dialog for enabling location; its outcome
                                    // comes back to onActivityResult with request code 5.
                                    status.startResolutionForResult(EnterEmailAddressActivity.this, 5);
                                } catch (IntentSender.SendIntentException e) {
                                }
                                break;
                        }
                    }
                });
    }

    public void getAddress(double lat, double lng) {
        try {
            // Geocoder.getFromLocation blocks, which is why getLatLonCurrent calls this method on
            // a new thread. Locale.UK fixes the language of the returned names.
            Geocoder geocoder = new Geocoder(mContext, Locale.UK);
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses.size() > 0) {
                Address obj = addresses.get(0);
                city = obj.getLocality();
                try {
                    // A null locality throws here and falls back to the admin area; an empty
                    // locality falls back to the feature name.
                    city = city.isEmpty() ? obj.getFeatureName() : city;
                } catch (Exception e) {
                    // locality was null
                    city = obj.getAdminArea();
                }
                // The country is written to the field read by the registration request and also
                // pushed into the shared cache manager.
                country = obj.getCountryName();
                ModelManager.getInstance().getCacheManager().setCountryName(country);
                Log.e("location", "country" + country + "city" + city);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * city is read from the field rather than from a parameter, so it reflects the geocoder result
     * at the moment the map is built.
     */
    private HashMap<String, Object> makeRequestParamEntry(String email, String country, String latitude, String longitude, String otp) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("verification_otp", otp);
        params.put("country", country);
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("city", city);
        return params;
    }

    private HashMap<String, Object> makeRequestParamOTPEmail(String email) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        Log.e("inputPost", params.toString());
        return params;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The text is trimmed only for this check. The 0.3 alpha dims the button but does not disable
     * it, so sendOTP repeats the validation on tap.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String email = s.toString().trim();
        if (email.length() == 0) {
            tv_required.setVisibility(View.VISIBLE);
            tv_required.setText("This is required");
            button_sendotp.setAlpha(0.3f);
        } else if (!(email.matches(Constant.EMAILPATTEREN))) {
            tv_required.setVisibility(View.VISIBLE);
            tv_required.setText("Invalid email address");
            button_sendotp.setAlpha(0.3f);
        } else {
            tv_required.setVisibility(View.INVISIBLE);
            button_sendotp.setAlpha(1f);
        }
    }
}
