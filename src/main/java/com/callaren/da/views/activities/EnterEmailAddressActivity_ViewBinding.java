/*
 * Connects each annotated field of EnterEmailAddressActivity to its view in the layout and routes
 * taps on the send button to sendOTP. The one-argument constructor binds against the window's
 * decor view. unbind clears every field and the click listener, and a second call throws.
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

import com.mukesh.OtpView;
import com.callaren.da.R;

public class EnterEmailAddressActivity_ViewBinding implements Unbinder {
  private EnterEmailAddressActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View buttonSendotpView;

  public EnterEmailAddressActivity_ViewBinding(EnterEmailAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterEmailAddressActivity_ViewBinding(final EnterEmailAddressActivity target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type; the quoted
    // text names the field in that error.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.tv_required = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'tv_required'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", RelativeLayout.class);
    target.lay_otp = Utils.findRequiredViewAsType(source, R.id.lay_otp, "field 'lay_otp'", LinearLayout.class);
    target.lay_phone = Utils.findRequiredViewAsType(source, R.id.lay_phone, "field 'lay_phone'", LinearLayout.class);
    target.tv_resend = Utils.findRequiredViewAsType(source, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.otp_view = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otp_view'", OtpView.class);
    View view;
    // A single lookup serves both the button field and its click binding.
    view = Utils.findRequiredView(source, R.id.button_sendotp, "field 'button_sendotp' and method 'sendOTP'");
    target.button_sendotp = Utils.castView(view, R.id.button_sendotp, "field 'button_sendotp'", Button.class);
    buttonSendotpView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous one has been
    // handled, so sendOTP is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOTP();
      }
    });
  }

  @Override
  public void unbind() {
    EnterEmailAddressActivity target = this.target;
    // A null target means unbind already ran; the target is cleared before the views so a repeat
    // call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.tv_required = null;
    target.tv_title = null;
    target.iv_back = null;
    target.lay_otp = null;
    target.lay_phone = null;
    target.tv_resend = null;
    target.tv_timer = null;
    target.tv_desc = null;
    target.otp_view = null;
    target.button_sendotp = null;

    buttonSendotpView.setOnClickListener(null);
    buttonSendotpView = null;
  }
}
