/*
 * Binds MainActivity's header, beta message text and circular progress indicator from a root view
 * into the activity's fields. Header taps are routed to sendToProfile through a debouncing
 * listener. unbind clears all of this and may run only once.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callaren.da.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View layHeaderView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent. The description string only names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.lay_header, "field 'lay_header' and method 'sendToProfile'");
    target.lay_header = Utils.castView(view, R.id.lay_header, "field 'lay_header'", RelativeLayout.class);
    layHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendToProfile();
      }
    });
    target.tv_betamsg = Utils.findRequiredViewAsType(source, R.id.tv_betamsg, "field 'tv_betamsg'", TextView.class);
    target.circularProgressIndicator = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circularProgressIndicator'", CircularProgressIndicator.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_header = null;
    target.tv_betamsg = null;
    target.circularProgressIndicator = null;

    layHeaderView.setOnClickListener(null);
    layHeaderView = null;
  }
}
