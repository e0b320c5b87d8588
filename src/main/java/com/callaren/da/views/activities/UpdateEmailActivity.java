/*
 * Lets the user enter a new email address and sends it through SettingsViewModel.updateNotSettings
 * as an "email" entry. A text watcher checks each edit against Constant.EMAILPATTEREN, showing a
 * message and dimming the update button. The click handler runs the same check again before
 * sending, because dimming with alpha does not disable the button. On a "success" reply the screen
 * shows a snackbar and closes after 600 ms; any other reply is shown with a note that the address
 * may already exist.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.callaren.da.R;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.SettingsViewModel;

import java.util.HashMap;

public class UpdateEmailActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText et_uname;
    private ConstraintLayout container;
    private ImageView iv_back;
    private Button button_update;
    private Context mContext;
    private TextView tv_required,later;
    private SettingsViewModel settingsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_update_email);
        mContext =UpdateEmailActivity.this;
        init();

    }

    private void init() {
        settingsViewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        et_uname = findViewById(R.id.et_uname);
        button_update = findViewById(R.id.button_update);
        tv_required = findViewById(R.id.tv_required);
        container = findViewById(R.id.container);
        iv_back = findViewById(R.id.iv_back);
        later = findViewById(R.id.later);
        button_update.setOnClickListener(this);
        later.setOnClickListener(this);
        et_uname.addTextChangedListener(this);
        iv_back.setOnClickListener(this);
        // Focus plus SHOW_IMPLICIT asks for the keyboard to open on arrival; the system may ignore
        // an implicit request.
        et_uname.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_uname, InputMethodManager.SHOW_IMPLICIT);

    }
    private void getPostUserResult() {
        // This check decides whether any request is sent, whatever the watcher last showed.
        String uName = et_uname.getEditableText().toString();
        if (!uName.isEmpty() && uName.matches(Constant.EMAILPATTEREN)) {
            tv_required.setVisibility(View.GONE);
            // The loader stays up until the observer's first reply dismisses it.
            Utils.showLoader(mContext);
            settingsViewModel.updateNotSettings(makeRequestParamEntry(uName));
            settingsViewModel.getSettingsUpdateStatus().observe(UpdateEmailActivity.this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    Utils.dismissLoader(mContext);
                    if (s.equalsIgnoreCase("success")) {
                        Utils.showSnackBar(container, "Email address updated.");
                        // The 600 ms delay keeps the success snackbar on screen briefly before the
                        // activity closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 600);
                    } else {
                        Utils.showSnackBar(container, s+" Or This email address already exists.");
                    }

                }
            });
        } else {
            // Empty input shows tv_required with whatever text it last held, while the invalid
            // case sets its text explicitly.
            if (uName.isEmpty()) {
                tv_required.setVisibility(View.VISIBLE);
            } else if (!uName.matches(Constant.EMAILPATTEREN)) {
                tv_required.setText("Invalid email address");
                tv_required.setVisibility(View.VISIBLE);
            }

        }

    }

    private HashMap<String, Object> makeRequestParamEntry(String email) {
        HashMap<String, Object> input = new HashMap<>();
        input.put("email", email);
        Log.e("inputPost", input.toString());
        return input;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_update:
                getPostUserResult();
                break;
            case R.id.iv_back:
            // Back and later both close without saving.
            case R.id.later:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The trimmed text falls into one of three cases: empty, not matching the pattern, or
        // valid. Only a valid address restores full opacity and hides the message, and INVISIBLE
        // keeps its layout space.
        String uName = editable.toString().trim();
        if (uName.length() == 0) {
            tv_required.setVisibility(View.VISIBLE);
            tv_required.setText("This is required");
            button_update.setAlpha(0.3f);
        } else if (!uName.matches(Constant.EMAILPATTEREN)) {
            tv_required.setVisibility(View.VISIBLE);
            button_update.setAlpha(0.3f);
            tv_required.setText("Invalid email address");
        }  else {
            tv_required.setVisibility(View.INVISIBLE);
            button_update.setAlpha(1);
        }
    }
}
