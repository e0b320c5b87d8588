/*
 * Lets a user write a subject and description, then hands them to an email app addressed to the
 * support address in Constant. On open it focuses the subject field and asks for the keyboard. One
 * text watcher on both fields shows or hides each field's error label as that field empties or
 * fills. Tapping continue checks both fields again before building the email intent.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaren.da.R;
import com.callaren.da.retrofit.Constant;

import de.cketti.mailto.EmailIntentBuilder;

public class ContactSupport extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView iv_close;
    private EditText et_subject, et_description;
    private Button button_continue;
    private Context mContext;
    private TextView tv_error_subject, tv_error_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_feedback);
        mContext = ContactSupport.this;
        init();
    }

    private void init() {
        iv_close = findViewById(R.id.iv_close);
        tv_error_subject = findViewById(R.id.tv_error_subject);
        et_subject = findViewById(R.id.et_subject);
        et_description = findViewById(R.id.et_description);
        button_continue = findViewById(R.id.button_continue);
        tv_error_desc = findViewById(R.id.tv_error_desc);
        iv_close.setOnClickListener(this);
        button_continue.setOnClickListener(this);
        et_subject.addTextChangedListener(this);
        et_description.addTextChangedListener(this);
        // Focus is requested first because the input method shows only for the focused view, and
        // SHOW_IMPLICIT marks the request as one the system may decline.
        et_subject.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_subject, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.button_continue:
                sendValidate();
                break;
        }
    }

    private void sendValidate() {
        String userSubject = et_subject.getEditableText().toString();
        String userDesc = et_description.getEditableText().toString();
        // Only one error is shown per tap, so an empty subject keeps the description check from
        // running until the subject is filled.
        if (userSubject.isEmpty()) {
            tv_error_subject.setVisibility(View.VISIBLE);
        } else if (userDesc.isEmpty()) {
            tv_error_desc.setVisibility(View.VISIBLE);
        } else if (!userSubject.isEmpty() && !userDesc.isEmpty()) {
            // Both labels are cleared here, since both fields passed.
            tv_error_subject.setVisibility(View.INVISIBLE);
            tv_error_desc.setVisibility(View.INVISIBLE);
            // Subject and body are passed untrimmed, so a field of only spaces passes the empty
            // checks above and is sent as is.
            EmailIntentBuilder.from(mContext)
                    .to(Constant.EMAILADDRESS)
                    .subject(userSubject)
                    .body(userDesc).start();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One watcher serves both fields. The subject field's own editable instance is taken as
        // the subject, and anything else is treated as the description.
        if (et_subject.getText() == s) {
            if (s.length() == 0) {
                tv_error_subject.setVisibility(View.VISIBLE);
            } else {
                tv_error_subject.setVisibility(View.INVISIBLE);
            }
        } else {
            if (s.length() == 0) {
                tv_error_desc.setVisibility(View.VISIBLE);
            } else {
                tv_error_desc.setVisibility(View.INVISIBLE);
            }
        }
    }
}
