/*
 * Binds the activity's progress bar, tick image and button by view id. It looks them up in the
 * window's decor view unless another root view is passed in, and sets them back to null on unbind.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callaren.da.R;

public class UpdateLocationActivity_ViewBinding implements Unbinder {
  private UpdateLocationActivity target;

  @UiThread
  public UpdateLocationActivity_ViewBinding(UpdateLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateLocationActivity_ViewBinding(UpdateLocationActivity target, View source) {
    this.target = target;

    target.pb_bartags = Utils.findRequiredViewAsType(source, R.id.pb_bartags, "field 'pb_bartags'", ProgressBar.class);
    target.iv_tick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'iv_tick'", ImageView.class);
    target.bt_allowloc = Utils.findRequiredViewAsType(source, R.id.bt_allowloc, "field 'bt_allowloc'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateLocationActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb_bartags = null;
    target.iv_tick = null;
    target.bt_allowloc = null;
  }
}
