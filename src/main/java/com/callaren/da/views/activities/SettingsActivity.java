/*
 * Shows and edits account settings: contact details, push and email notification switches, a
 * Facebook link, legal pages, logout and account deletion. onResume refills the screen from the
 * cached UserMetaData each time. The two switches post changes through
 * SettingsViewModel.updateNotSettings, and so does the Facebook link once the Graph request
 * answers. The isFirstTimePush and isFirstTimeEmail flags keep the first programmatic setChecked
 * calls from being treated as user changes. Deletion goes through a confirm dialog and then
 * deleteAccount; on success it resets the login preferences and restarts at RegistrationActivity.
 */
package com.callaren.da.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdView;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.SettingsViewModel;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;
    private ImageView iv_close;
    private RelativeLayout lay_logout, parent, lay_terms, lay_policy, lay_delete,
            lay_email, lay_mobile;
    private SettingsViewModel settingsViewModel;

    private AdView adView;
    private AppCompatCheckBox sw_email, sw_push;
    /**
     * These start true so that the first setData pass, which calls setChecked on the switches,
     * sends no update; setData clears both after setting the switches.
     */
    boolean isFirstTimePush = true;
    boolean isFirstTimeEmail = true;
    private RelativeLayout connect_faccebook;
    /**
     * Created fresh on each Facebook tap in loginFb; onActivityResult passes every result to it.
     */
    private CallbackManager callbackManager;
    /**
     * Filled from the login result before the Graph request runs; callAPI sends nothing while it
     * is empty.
     */
    String fbToken = "";
    /**
     * Holds the 0 or 1 that callWebToUpdateSet last put into a request.
     */
    int value = 0;
    private TextView tv_mobilevalue, tv_emailvalue, tv_versionvalue,tv_connect_fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        mContext = SettingsActivity.this;
        init();
    }

    private void init() {
        settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        iv_close = findViewById(R.id.iv_close);
        lay_logout = findViewById(R.id.lay_logout);
        parent = findViewById(R.id.parent);
        lay_terms = findViewById(R.id.lay_terms);
        lay_policy = findViewById(R.id.lay_policy);
        lay_delete = findViewById(R.id.lay_delete);
        lay_email = findViewById(R.id.lay_email);
        lay_mobile = findViewById(R.id.lay_mobile);
        adView = findViewById(R.id.adView_settings);
        sw_email = findViewById(R.id.sw_email);
        sw_push = findViewById(R.id.sw_push);
        connect_faccebook = findViewById(R.id.connect_faccebook);
        tv_mobilevalue = findViewById(R.id.tv_mobilevalue);
        tv_emailvalue = findViewById(R.id.tv_emailvalue);
        tv_connect_fb = findViewById(R.id.tv_connect_fb);
        tv_versionvalue = findViewById(R.id.tv_versionvalue);
        tv_versionvalue.setText(Utils.appVersion(mContext));
        iv_close.setOnClickListener(this);
        lay_logout.setOnClickListener(this);
        lay_policy.setOnClickListener(this);
        lay_email.setOnClickListener(this);
        lay_mobile.setOnClickListener(this);
        lay_delete.setOnClickListener(this);
        sw_email.setOnCheckedChangeListener(this);
        lay_terms.setOnClickListener(this);
        sw_push.setOnCheckedChangeListener(this);
        connect_faccebook.setOnClickListener(this);
        loadAd();

    }

    public void loadAd() {
        Utils.loadAd(adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, so the shown values are read from the cache again
        // rather than only once in onCreate.
        setData();
    }

    private void setData() {
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            // An empty email or country code shows a prompt instead. The phone text is country
            // code, a dash, then the number, e.g. "1-5550100".
            if (!userMetaData.getEmail().isEmpty()) {
                tv_emailvalue.setText(userMetaData.getEmail());
            } else {
                tv_emailvalue.setText("Add email address");
            }
            if (!userMetaData.getCountryCode().isEmpty()) {
                tv_mobilevalue.setText(userMetaData.getCountryCode() + "-" + userMetaData.getPhoneNumber());
            } else {
                tv_mobilevalue.setText("Add phone number");
            }
            // Only the value 1 counts as connected; any other value shows Connect.
            if (userMetaData.getIs_fb_verified() ==1){
                tv_connect_fb.setText("Connected");
            }else {
                tv_connect_fb.setText("Connect");
            }
            int is_push = userMetaData.getIs_push();
            int is_email = userMetaData.getIs_email();
            // Any value other than 1 leaves the switch off. Each flag is cleared only after its
            // setChecked, so the change event that call may fire still meets the first-time guard.
            if (is_push == 1) {
                sw_push.setChecked(true);
                isFirstTimePush = false;
            } else {
                sw_push.setChecked(false);
                isFirstTimePush = false;
            }
            if (is_email == 1) {
                sw_email.setChecked(true);
                isFirstTimeEmail = false;
            } else {
                sw_email.setChecked(false);
                isFirstTimeEmail = false;
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.lay_logout:
                Utils.clearLogoutData(SettingsActivity.this);
                // Runs after Utils.clearLogoutData, and finishAffinity closes the activities below
                // this one in the task as well.
                finishAffinity();
                break;
            case R.id.lay_terms:
                // Both legal pages open in WebViewActivity, with the address passed in the "link"
                // extra.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("link", Constant.TERMS_POLICY);
                startActivity(intent);
                break;
            case R.id.lay_policy:
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                intent2.putExtra("link", Constant.PRIVACY_POLICY);
                startActivity(intent2);
                break;
            case R.id.lay_delete:
                showSearchSaveDialog();
                break;
            case R.id.lay_email:
                Intent intent21 = new Intent(mContext, UpdateEmailActivity.class);
                startActivity(intent21);
                break;
            case R.id.lay_mobile:
                Intent intent22 = new Intent(mContext, ChangeMobileNumberActivity.class);
                startActivity(intent22);
                break;
            case R.id.connect_faccebook:
                loginFb();
                break;
        }

    }

    private void loginFb() {
        // Set permissions
        callbackManager = CallbackManager.Factory.create();
        // Login asks for email and public_profile. The outcome comes back through
        // onActivityResult, which hands it to callbackManager and from there to the callback
        // registered below.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("loginResult", "success");
                        // The token is stored first because callAPI, reached through
                        // setFacebookData, reads fbToken.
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
        // callbackManager is assigned only in loginFb, so forwarding here relies on a Facebook tap
        // having happened in this activity instance.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        Log.e("loginResult", data.toString());
    }

    private void setFacebookData(LoginResult loginResult) {
        // newMeRequest fetches the logged-in profile with the login's access token; the lambda
        // runs when the response arrives.
        GraphRequest request = GraphRequest.newMeRequest(
                loginResult.getAccessToken(),
                (object, response) -> {
                    String email = "";
                    try {
                        // A missing email field, or a JSONException while reading it, leaves email
                        // empty, and callAPI then sends the token alone.
                        if (object.has("email"))
                            email = object.getString("email");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callAPI(email);
                });
        Bundle parameters = new Bundle();
        // Of these fields, only email is read in the callback.
        parameters.putString("fields", "id,name,email,link");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void callAPI(String email) {
        // Nothing is sent without a token, e.g. when the login callback never stored one.
        if (!fbToken.isEmpty()) {
            HashMap<String, Object> input = new HashMap<>();
            input.put("fb_token", fbToken);
            if (!email.isEmpty()) {
                input.put("email", email);
            }
            Log.e("inputFacebook", input.keySet().toString());
            settingsViewModel.updateNotSettings(input);
            // updateNotSettings makes a new LiveData, so this observer sees only this request's
            // answer.
            settingsViewModel.getSettingsUpdateStatus().observe(SettingsActivity.this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    // The reply is compared to "success" ignoring case; any other reply is shown
                    // as the snackbar text itself.
                    if (s.equalsIgnoreCase("success")) {
                        Utils.showSnackBar(parent, "Great!, Facebook connected.");
                    } else {
                        Utils.showSnackBar(parent,s);
                    }
                }
            });
        }

    }

    private void showSearchSaveDialog() {
        // Only the save button leads to callDeleteApi; cancel or back just closes the dialog.
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog_beforedelete);
        // A transparent window background leaves only the custom layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout lay_cancel = dialog.findViewById(R.id.lay_cancel);
        LinearLayout lay_save = dialog.findViewById(R.id.lay_save);

        lay_cancel.setOnClickListener(view -> dialog.dismiss());
        lay_save.setOnClickListener(v -> {
            dialog.dismiss();
            callDeleteApi();
        });
        dialog.show();

    }

    private void callDeleteApi() {
        settingsViewModel.deleteAccount();
        // Any reply other than "success" shows nothing on this screen.
        settingsViewModel.getDeleteStatus().observe(SettingsActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s.equalsIgnoreCase("success")) {
                    Utils.showSnackBar(parent, "Your account is deleted from Lovebook.");

                    // The one-second delay keeps the snackbar visible before the preferences are
                    // reset and the task is replaced by RegistrationActivity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the stored login and first-run flags before registration is
                            // shown.
                            MTPreferences.putInteger(mContext, "is_logged", 0);
                            MTPreferences.putBoolean(mContext, "first_time", false);
                            MTPreferences.putBoolean(mContext, "tutorial_show",false);
                            startActivity(new Intent(mContext, RegistrationActivity.class));
                            finishAffinity();

                        }
                    }, 1000);


                }
            }
        });
    }


    /**
     * The observer sets the switch from isChecked, the state this call sent. E.g. isPush true
     * with isChecked true sends {"is_push": 1}.
     */
    private void callWebToUpdateSet(boolean isPush, boolean isChecked) {
        if(isChecked){
            value=1;
        }else{
            value =0;
        }
        HashMap<String, Object> input = new HashMap<>();
        if(isPush){
            input.put("is_push",value);
        }else{
            input.put("is_email",value);
        }
        settingsViewModel.updateNotSettings(input);
        // On failure the switch keeps the user's toggle and only a snackbar reports it. On
        // success, setting a switch to the state it already has fires no change event, so no
        // second request follows.
        settingsViewModel.getSettingsUpdateStatus().observe(SettingsActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s.equalsIgnoreCase("success")) {
                    Utils.showSnackBar(parent, "Settings updated.");
                    if(isPush){
                        if(isChecked){
                            sw_push.setChecked(true);
                        }else {
                            sw_push.setChecked(false);
                        }
                    }else{
                        if(isChecked){
                            sw_email.setChecked(true);
                        }else {
                            sw_email.setChecked(false);
                        }
                    }
                } else {
                    Utils.showSnackBar(parent, "Error, try update again.");
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
        // Switch changes arrive here from taps and from setChecked in setData and in the update
        // observer; the first-time flags are what separate the initial fill from user changes.
        switch (compoundButton.getId()) {
            case R.id.sw_email:
                if (!isFirstTimeEmail) {
                    callWebToUpdateSet(false, value);
                }
                break;
            case R.id.sw_push:
                if (!isFirstTimePush) {
                    callWebToUpdateSet(true, value);
                }
                break;
        }
        Log.e("came","true");
    }
}
