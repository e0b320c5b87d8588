/*
 * Shows the OTP entry layout. Its send button opens ChooseGenderActivity with no extras and does
 * not finish this screen, which stays on the back stack.
 */
package com.callaren.da.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.callaren.da.R;

public class EnterOTPNumberActivity extends BaseActivityBeforeMain {
  private Context mContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.enter_otp_number);
    // Inside the anonymous listener below, this refers to the listener, so the activity is reached
    // through this field.
    mContext = this;
    findViewById(R.id.button_sendotp).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(mContext,ChooseGenderActivity.class));
      }
    });

  }
}
