/*
 * Binds the bio screen's editor, hint, counter, title and submit button to fields of a
 * ChooseAboutMeActivity and routes submit clicks to validateUname. Every id must exist in the
 * source view or the lookup throws; unbind clears the fields and listener and fails if called
 * twice.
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

public class ChooseAboutMeActivity_ViewBinding implements Unbinder {
  private ChooseAboutMeActivity target;

  private View view7f0a00db;

  public ChooseAboutMeActivity_ViewBinding(ChooseAboutMeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAboutMeActivity_ViewBinding(final ChooseAboutMeActivity target, View source) {
    this.target = target;

    target.et_aboutme = Utils.findRequiredViewAsType(source, R.id.et_aboutme, "field 'et_aboutme'", EditText.class);
    target.tv_aboutme_error = Utils.findRequiredViewAsType(source, R.id.tv_aboutme_error, "field 'tv_aboutme_error'", TextView.class);
    target.tv_charcount = Utils.findRequiredViewAsType(source, R.id.tv_charcount, "field 'tv_charcount'", TextView.class);
    // The button view is found once and serves both as the button_aboutme field, after a checked
    // cast, and as the click target.
    view7f0a00db = Utils.findRequiredView(source, R.id.button_aboutme, "field 'button_aboutme' and method 'validateUname'");
    target.button_aboutme = Utils.castView(view7f0a00db, R.id.button_aboutme, "field 'button_aboutme'", Button.class);
    view7f0a00db.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateUname();
      }
    });
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseAboutMeActivity target = this.target;
    // A cleared target marks the binding as already released, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_aboutme = null;
    target.tv_aboutme_error = null;
    target.tv_charcount = null;
    target.button_aboutme = null;
    target.tv_top = null;

    // Dropping the listener releases its reference to the activity.
    view7f0a00db.setOnClickListener(null);
    view7f0a00db = null;
  }
}
