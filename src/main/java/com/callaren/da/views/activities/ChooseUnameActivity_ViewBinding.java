/*
 * Binds ChooseUnameActivity's name field, hint, title and send button, and routes debounced taps
 * on the send button to validateUname. unbind clears those four fields and removes the listener.
 * It may be called only once, because a second call finds the target already null and throws.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callaren.da.R;

public class ChooseUnameActivity_ViewBinding implements Unbinder {
  private ChooseUnameActivity target;

  /**
   * Held separately so the listener can still be removed after the target's button field has been
   * nulled.
   */
  private View button_sendotpView;

  public ChooseUnameActivity_ViewBinding(ChooseUnameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseUnameActivity_ViewBinding(final ChooseUnameActivity target, View source) {
    this.target = target;

    target.et_uname = Utils.findRequiredViewAsType(source, R.id.et_uname, "field 'et_uname'", EditText.class);
    target.tv_required = Utils.findRequiredViewAsType(source, R.id.tv_required, "field 'tv_required'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing id is reported against
    // both uses.
    view = Utils.findRequiredView(source, R.id.button_sendotp, "field 'button_sendotp' and method 'validateUname'");
    target.button_sendotp = Utils.castView(view, R.id.button_sendotp, "field 'button_sendotp'", Button.class);
    button_sendotpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateUname();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseUnameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_uname = null;
    target.tv_required = null;
    target.tv_title = null;
    target.button_sendotp = null;

    // Removing the listener releases the anonymous class's reference to the activity captured
    // through target.
    button_sendotpView.setOnClickListener(null);
    button_sendotpView = null;
  }
}
