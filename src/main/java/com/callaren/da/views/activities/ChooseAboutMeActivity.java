/*
 * Collects a profile bio of 30 to 500 characters, uploads it as the "about" field and, once the
 * server answers with anything other than "error", moves on to ChooseStepsActivity. A text watcher
 * updates a live counter, a hint line and the submit button's opacity on every edit. A click
 * checks the same length bounds again, plus a digit check, before sending. updateToServer shows a
 * loader and starts the request through the shared view model, and getPostUserResult observes that
 * view model's result to dismiss the loader and route.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callaren.da.R;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;

import java.util.HashMap;

public class ChooseAboutMeActivity extends BaseActivityBeforeMain implements TextWatcher {
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private Context mContext;

    @BindView(R.id.et_aboutme)
    EditText et_aboutme;

    @BindView(R.id.tv_aboutme_error)
    TextView tv_aboutme_error;

    @BindView(R.id.tv_charcount)
    TextView tv_charcount;

    @BindView(R.id.button_aboutme)
    Button button_aboutme;

    @BindView(R.id.tv_top)
    TextView tv_top;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_aboutme);
        mContext = this;
        init();
    }

    /**
     * Binding must come first, since every later step touches bound views.
     */
    private void init() {
        ButterKnife.bind(this);
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
        et_aboutme.setCursorVisible(true);
        et_aboutme.requestFocus();
        et_aboutme.addTextChangedListener(this);
    }


    @OnClick(R.id.button_aboutme)
    void validateUname() {
        // Trimmed text is used for every check, so leading or trailing spaces do not count toward
        // the 30-character minimum.
        String uname = et_aboutme.getEditableText().toString().trim();

        if (uname.trim().length() > 0) {
            // When Utils.extractDigits reports true for the bio, an alert is shown and nothing is
            // sent, before any length check runs.
            if (Utils.extractDigits(uname)) {
                Utils.ShowAlerter(this,"Invalid Description","If you are trying to share Phone Number in description , your profile will be banned immediately.");
                return;
            }
        }

        if (uname.isEmpty()) {
            tv_aboutme_error.setVisibility(View.VISIBLE);

        } else if (uname.length() < 30) {
            tv_aboutme_error.setVisibility(View.VISIBLE);
            Utils.ShowAlerter(ChooseAboutMeActivity.this, "Error", "Bio should be at-least 30 characters");

        } else if (uname.length() > 500) {
            tv_aboutme_error.setVisibility(View.VISIBLE);
            Utils.ShowAlerter(ChooseAboutMeActivity.this, "Error", "Bio should be max 500 characters");

        } else if (uname.length() >= 30) {
            tv_aboutme_error.setVisibility(View.INVISIBLE);
            if (Utils.isNetworkAvailable(mContext)) {
                updateToServer("about", uname);
                // The observer is attached right after the request starts; the reply arrives
                // through the view model's data, not a return value.
                getPostUserResult();
            } else {
                Utils.ShowAlerter(this, "No Internet", "You are offline, please connect to internet!");
            }
        }
    }

    private void getPostUserResult() {
        updateProfileViewModel.getUpdateUserProfileData().observe(this, resUpdateAbout -> {
            Log.e("resUpdateAbout", resUpdateAbout);
            Utils.dismissLoader(mContext);

            // The comparison ignores case, so "ERROR" also keeps the user here with the error text
            // shown.
            if (!resUpdateAbout.equalsIgnoreCase("error")) {
                Intent i = new Intent(mContext, ChooseStepsActivity.class);
                startActivity(i);
            } else {
                tv_aboutme_error.setVisibility(View.VISIBLE);
                tv_aboutme_error.setText(getString(R.string.choose_aboutmeerror));
            }

        });
    }

    private void updateToServer(String RequestBody_Content, String inputBody) {
        // The body holds a single entry, for example the key about mapped to the bio text.
        HashMap<String, Object> reqUpdateUserProfile = new HashMap<>();
        reqUpdateUserProfile.put(RequestBody_Content, inputBody);
        Log.e("inputBody", reqUpdateUserProfile.toString());
        Utils.showLoader(mContext);
        updateProfileViewModel.updateUserProfile(reqUpdateUserProfile);
    }

    /**
     * Not calling super means the back button does nothing, so this step cannot be left by going
     * back.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The counter shows the trimmed length against 30, e.g. "45/30". The button turns fully
        // opaque from 30 up to 500, matching the submit check above.
        String unamestr = editable.toString().trim();
        // Empty or whitespace-only text resets the counter to "0/30" and dims the button to 30%
        // opacity.
        if (unamestr.length() == 0) {
            tv_aboutme_error.setVisibility(View.VISIBLE);
            tv_charcount.setText("0/30");
            button_aboutme.setAlpha(0.3f);
        } else {
            tv_aboutme_error.setVisibility(View.VISIBLE);
            tv_charcount.setText(String.valueOf(unamestr.length()) + "/30");
            if (unamestr.length() >= 30 && unamestr.length() <= 500) {
                button_aboutme.setAlpha(1.0f);
                tv_aboutme_error.setText("Yea, Great profile!");
                tv_aboutme_error.setTextColor(getResources().getColor(R.color.green_uname));
            } else if (unamestr.length() < 30) {
                tv_aboutme_error.setText("Atleast 30 characters");
                button_aboutme.setAlpha(0.3f);
                tv_aboutme_error.setTextColor(getResources().getColor(R.color.red_uname));
            } else if (unamestr.length() > 500) {
                tv_aboutme_error.setText("Max 500 characters");
                button_aboutme.setAlpha(0.3f);
                tv_aboutme_error.setTextColor(getResources().getColor(R.color.red_uname));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
