/*
 * Wires ChooseStepsActivity's layout views into its fields and sends taps on the save-tags button
 * to saveTags, then undoes all of it in unbind. The one-argument constructor looks views up under
 * the activity's window decor view, while the two-argument one searches under any root it is
 * given. Each required lookup fails at bind time if the id is missing or the view has a different
 * type, so a layout change that breaks a field shows up as soon as the screen binds. unbind may
 * run only once per binding, because it nulls the target first and a second call throws.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callaren.da.R;
import com.callaren.da.customviews.chip.HashtagView;
import com.callaren.da.utils.uploadprogressbar.LabProgressLayout;

public class ChooseStepsActivity_ViewBinding implements Unbinder {
  private ChooseStepsActivity target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after the
   * field itself has been nulled.
   */
  private View button_savetagsView;

  public ChooseStepsActivity_ViewBinding(ChooseStepsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseStepsActivity_ViewBinding(final ChooseStepsActivity target, View source) {
    this.target = target;

    target.iv_cross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'iv_cross'", ImageView.class);
    target.labProgressLayout = Utils.findRequiredViewAsType(source, R.id.labProgressLayout, "field 'labProgressLayout'", LabProgressLayout.class);
    target.rv_options = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rv_options'", RecyclerView.class);
    target.tv_choosetitle = Utils.findRequiredViewAsType(source, R.id.tv_choosetitle, "field 'tv_choosetitle'", TextView.class);
    target.nsc = Utils.findRequiredViewAsType(source, R.id.nsc, "field 'nsc'", NestedScrollView.class);
    target.hashtags5 = Utils.findRequiredViewAsType(source, R.id.hashtags5, "field 'hashtags5'", HashtagView.class);
    View view;
    // Looked up as a plain View first because the same reference serves both the typed button
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.button_savetags, "field 'button_savetags' and method 'saveTags'");
    target.button_savetags = Utils.castView(view, R.id.button_savetags, "field 'button_savetags'", Button.class);
    button_savetagsView = view;
    // The debouncing listener drops a second tap that lands before it is reset on the main thread,
    // so a quick double tap calls saveTags once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTags();
      }
    });
    target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
    target.pb_bartags = Utils.findRequiredViewAsType(source, R.id.pb_bartags, "field 'pb_bartags'", ProgressBar.class);
    target.iv_tick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'iv_tick'", ImageView.class);
    target.icon_r = Utils.findRequiredViewAsType(source, R.id.icon_r, "field 'icon_r'", ImageView.class);
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.bt_next = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'bt_next'", Button.class);
    target.lay_info_show = Utils.findRequiredViewAsType(source, R.id.lay_info_show, "field 'lay_info_show'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseStepsActivity target = this.target;
    // A null target means unbind already ran, and throwing makes a repeated unbind visible instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cross = null;
    target.labProgressLayout = null;
    target.rv_options = null;
    target.tv_choosetitle = null;
    target.nsc = null;
    target.hashtags5 = null;
    target.button_savetags = null;
    target.tv_steps = null;
    target.pb_bartags = null;
    target.iv_tick = null;
    target.icon_r = null;
    target.tv_skip = null;
    target.tv_close = null;
    target.bt_next = null;
    target.lay_info_show = null;

    // Detaching the listener drops the anonymous class's hold on the activity, which it captured
    // through the final target parameter.
    button_savetagsView.setOnClickListener(null);
    button_savetagsView = null;
  }
}
