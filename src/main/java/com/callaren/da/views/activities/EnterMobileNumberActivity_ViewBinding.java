/*
 * Connects EnterMobileNumberActivity's view fields to the views in its layout and sends the send
 * button's clicks to sendOTP. The constructor looks up each view by id and fails if one is missing
 * or has the wrong type. unbind clears the fields and the button's listener, and it can run only
 * once.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.mukesh.OtpView;
import com.callaren.da.R;

public class EnterMobileNumberActivity_ViewBinding implements Unbinder {
  private EnterMobileNumberActivity target;

  /**
   * Holds the send button so unbind can detach its click listener.
   */
  private View view7f0a00e5;

  /**
   * Uses the window's decor view as the root for every lookup, so the content view must already be
   * set, as init does by binding after setContentView.
   */
  public EnterMobileNumberActivity_ViewBinding(EnterMobileNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterMobileNumberActivity_ViewBinding(final EnterMobileNumberActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.tv_required = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'tv_required'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mEtCCP = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'mEtCCP'", CountryCodePicker.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", RelativeLayout.class);
    target.lay_otp = Utils.findRequiredViewAsType(source, R.id.lay_otp, "field 'lay_otp'", LinearLayout.class);
    target.lay_phone = Utils.findRequiredViewAsType(source, R.id.lay_phone, "field 'lay_phone'", LinearLayout.class);
    target.tv_resend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.otp_view = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otp_view'", OtpView.class);
    // Plain findRequiredView is used because this one view serves both a field and the click
    // method, and the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.button_sendotp, "field 'button_sendotp' and method 'sendOTP'");
    target.button_sendotp = Utils.castView(view, R.id.button_sendotp, "field 'button_sendotp'", Button.class);
    view7f0a00e5 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not call
    // sendOTP twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOTP();
      }
    });
  }

  @Override
  public void unbind() {
    EnterMobileNumberActivity target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMobile = null;
    target.tv_required = null;
    target.tv_title = null;
    target.mEtCCP = null;
    target.iv_back = null;
    target.lay_otp = null;
    target.lay_phone = null;
    target.tv_resend = null;
    target.tv_timer = null;
    target.tv_desc = null;
    target.otp_view = null;
    target.button_sendotp = null;

    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
  }
}
