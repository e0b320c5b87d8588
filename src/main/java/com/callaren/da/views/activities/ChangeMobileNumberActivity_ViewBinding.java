/*
 * Binds the change-number screen's views to fields of a ChangeMobileNumberActivity and wires the
 * send-OTP button to its sendOTP method, then undoes all of it on unbind. The constructor looks
 * each view up by id in the source view, so the layout must contain every id or the lookup throws;
 * unbind clears the fields and the click listener and may run only once.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.callaren.da.R;

public class ChangeMobileNumberActivity_ViewBinding implements Unbinder {
  private ChangeMobileNumberActivity target;

  private View view7f0a00e5;

  public ChangeMobileNumberActivity_ViewBinding(ChangeMobileNumberActivity target) {
    // With no source given, the activity window's decor view serves as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMobileNumberActivity_ViewBinding(final ChangeMobileNumberActivity target,
      View source) {
    this.target = target;

    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.tv_required = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'tv_required'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mEtCCP = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'mEtCCP'", CountryCodePicker.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    view7f0a00e5 = Utils.findRequiredView(source, R.id.button_sendotp, "method 'sendOTP'");
    // The debouncing listener forwards clicks to sendOTP while filtering rapid repeat taps.
    view7f0a00e5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOTP();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileNumberActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtMobile = null;
    target.tv_required = null;
    target.tv_title = null;
    target.mEtCCP = null;
    target.iv_back = null;
    target.container = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0a00e5.setOnClickListener(null);
    view7f0a00e5 = null;
  }
}
