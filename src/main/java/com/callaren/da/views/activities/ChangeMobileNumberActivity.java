/*
 * Lets the user submit a new phone number with a country code. sendOTP refuses an empty field;
 * otherwise it shows a loader, sends phone_number and country_code through
 * SettingsViewModel.updateNotSettings and observes the status. "success" shows a snackbar and
 * finishes the screen 600 ms later, while any other status is shown as-is in a snackbar. The back
 * button just closes the activity.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hbb20.CountryCodePicker;
import com.callaren.da.R;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.SettingsViewModel;

import java.util.HashMap;

public class ChangeMobileNumberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.tv_required)
    TextView tv_required;
    @BindView(R.id.ccp)
    CountryCodePicker mEtCCP;
    @BindView(R.id.iv_back)
    RelativeLayout iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.container)
    ConstraintLayout container;

    private Context mContext;
    private SettingsViewModel settingsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_mobile_number);
        init();
    }

    /**
     * ButterKnife.bind must run before the bound fields, such as tv_title, are used.
     */
    private void init() {
        mContext = this;
        ButterKnife.bind(this);
        tv_title.setText("Change phone number");
        settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        mEtMobile.requestFocus();
        iv_back.setOnClickListener(this);
    }

    @OnClick(R.id.tv_send)
    void sendOTP() {
        String countryCode = mEtCCP.getSelectedCountryCode();
        String contactNo = mEtMobile.getEditableText().toString();

        // Only an empty string is refused, and any other text is sent as typed. The required hint
        // is hidden again once a value goes out.
        if (!contactNo.isEmpty()) {
            tv_required.setVisibility(View.GONE);
            Utils.showLoader(mContext);
            settingsViewModel.updateNotSettings(makeRequestParamEntry(contactNo, countryCode));
            getPostUserResult();
        } else {
            tv_required.setVisibility(View.VISIBLE);
        }
    }

    private void getPostUserResult() {
        settingsViewModel.getSettingsUpdateStatus().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Utils.dismissLoader(mContext);
                if (s.equalsIgnoreCase("success")) {
                    Utils.showSnackBar(container,"Mobile number updated.");
                    Handler handler = new Handler();
                    // The 600 ms delay gives the snackbar time on screen before the activity
                    // finishes.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 600);
                } else {
                    Utils.showSnackBar(container,s);
                }
            }
        });
    }

    /**
     * msg holds the phone number. Both values go under the request keys phone_number and
     * country_code, and the map is logged before it is returned.
     */
    private HashMap<String, Object> makeRequestParamEntry(String msg, String countryCode) {

        HashMap<String, Object> settings = new HashMap<>();
        settings.put("phone_number", msg);
        settings.put("country_code", countryCode);
        Log.e("inputPost", settings.toString());
        return settings;
    }

    /**
     * Only the back button is registered with this listener, so any click here finishes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
