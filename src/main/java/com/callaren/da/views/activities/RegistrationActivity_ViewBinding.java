/*
 * Performs ButterKnife-style view binding for RegistrationActivity: it looks up the eight
 * annotated views by id and assigns them to the activity's fields, then clears them again in
 * unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already be set.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callaren.da.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has a
    // different type, so a layout change surfaces at bind time.
    target.mBtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.bt_phonenumber, "field 'mBtPhoneNumber'", Button.class);
    target.mBtEmailAddress = Utils.findRequiredViewAsType(source, R.id.bt_email, "field 'mBtEmailAddress'", Button.class);
    target.mBtFacebook = Utils.findRequiredViewAsType(source, R.id.bt_facebook, "field 'mBtFacebook'", Button.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    target.pb_bar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pb_bar'", ProgressBar.class);
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    target.iv_sp = Utils.findRequiredViewAsType(source, R.id.iv_sp, "field 'iv_sp'", ImageView.class);
    target.logoname = Utils.findRequiredViewAsType(source, R.id.logoname, "field 'logoname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtPhoneNumber = null;
    target.mBtEmailAddress = null;
    target.mBtFacebook = null;
    target.tv_privacy = null;
    target.pb_bar = null;
    target.iv_splash = null;
    target.iv_sp = null;
    target.logoname = null;
  }
}
