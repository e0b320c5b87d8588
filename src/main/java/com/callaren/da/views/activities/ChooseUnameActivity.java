/*
 * Asks a new user for a username, checks it locally, and sends it through the profile-update view
 * model, moving on to the profile-picture screen on success. Typing runs afterTextChanged, which
 * updates the hint text and dims or brightens the send button. Pressing the keyboard's Done key or
 * tapping the button runs validateUname, which rejects digits and trimmed lengths outside 3 to 13.
 * When the network is up, it then shows a loader, posts the trimmed name and starts observing the
 * result. The observer hides the loader and either opens the next screen or shows a not-unique
 * message.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

public class ChooseUnameActivity extends BaseActivityBeforeMain implements TextView.OnEditorActionListener, TextWatcher {
    @BindView(R.id.et_uname)
    EditText et_uname;
    @BindView(R.id.tv_required)
    TextView tv_required;
    @BindView(R.id.button_sendotp)
    Button button_sendotp;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private Context mContext;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_username);
        mContext = ChooseUnameActivity.this;
        init();
    }

    private void init() {
        // Binding must come first, since every annotated field used below stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        updateProfileViewModel = ViewModelProviders.of(this)
                .get(UserGetUpdateProfileViewModel.class);
        et_uname.setCursorVisible(true);
        et_uname.requestFocus();
        et_uname.setOnEditorActionListener(this);
        et_uname.addTextChangedListener(this);

    }

    @OnClick(R.id.button_sendotp)
    void validateUname() {
        Utils.enableTouch(ChooseUnameActivity.this);
        String uname = et_uname.getEditableText().toString();
        // Digits are checked before length, so "ab1" gets the digit error rather than any length
        // error. The trimmed-length guard skips this check for blank input, which falls through to
        // the minimum-length message instead.
        if (uname.trim().length() > 0 && Utils.extractDigits(uname)) {
            Utils.ShowAlerter(this, "Error", "No digits allowed in username.");
            return;
        }
        // Lengths are measured on the trimmed text: "  ab  " trims to 2 and gets the minimum
        // error, while a 14-letter name gets the maximum error.
        if (uname.trim().length() < 3 || uname.trim().length() > 13) {
            if (uname.trim().length() > 13) {
                Utils.ShowAlerter(this, "Error", "Username should be maximum of 13 characters.");
            } else if (uname.trim().length() < 3) {
                Utils.ShowAlerter(this, "Error", "Username should be minimum of 3 characters.");
            } else {
                Utils.ShowAlerter(this, "Error", "Enter Meaningful Username, minimum 3 and maximum 13 characters.");
            }
        } else {
            // Without a network connection the tap does nothing further and shows no message.
            if (Utils.isNetworkAvailable(mContext)) {
                updateToServer("username", uname.trim());
                getPostUserResult();
            }
        }
    }

    private void getPostUserResult() {
        // The observer runs on the main thread for values the view model's live data delivers
        // while this activity is active. A response equal to "error", in any letter case, marks
        // failure, and any other string counts as success.
        updateProfileViewModel.getUpdateUserProfileData().observe(this, response -> {
            Log.e("resUpdateUname", response);
            Utils.dismissLoader(mContext);
            if (!response.equalsIgnoreCase("error")) {
                startActivity(new Intent(mContext, ChooseProfilePictureActivity.class));
            } else {
                tv_required.setVisibility(View.VISIBLE);
                tv_required.setText(getString(R.string.choose_uniqueuname));
            }
        });
    }

    /**
     * Sends a one-entry map such as {username=abc}. The loader shown here is dismissed in the
     * observer that getPostUserResult registers.
     */
    private void updateToServer(String key, String value) {
        HashMap<String, Object> inputBody = new HashMap<>();
        inputBody.put(key, value);
        Log.e("inputBody", inputBody.toString());
        Utils.showLoader(mContext);
        updateProfileViewModel.updateUserProfile(inputBody);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for the Done action, telling the framework it was handled, so other
        // editor actions keep their default behaviour.
        boolean actionReturn = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Empty text keeps the button dimmed and shows the required hint without validating.
            // The raw text is tested here, so spaces alone count as non-empty and go on to
            // validateUname.
            if (et_uname.getEditableText().toString().isEmpty()) {
                tv_required.setVisibility(View.VISIBLE);
                button_sendotp.setAlpha((float) 0.3);
            } else {
                button_sendotp.setAlpha((float) 1);
                validateUname();
            }
            actionReturn = true;
        }
        return actionReturn;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // These checks use untrimmed length, so " ab" (length 3) brightens the button here yet
        // fails the trimmed minimum in validateUname.
        String str = s.toString();
        if (str.length() == 0) {
            tv_required.setVisibility(View.VISIBLE);
            button_sendotp.setAlpha((float) 0.3);
        } else if (str.length() < 3) {
            button_sendotp.setAlpha((float) 0.30);
            tv_required.setVisibility(View.VISIBLE);
            tv_required.setText("Atleast 3 characters");
        } else if (str.length() > 13) {
            button_sendotp.setAlpha((float) 0.30);
            tv_required.setVisibility(View.VISIBLE);
            tv_required.setText("Maximum 13 characters");
        } else if (str.length() >= 3 && str.length() <= 13) {
            tv_required.setVisibility(View.INVISIBLE);
            button_sendotp.setAlpha((float) 1);
            tv_required.setText("Check username availability");
        }
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
