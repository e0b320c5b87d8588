/*
 * Binds the view fields of ChooseAgesActivity to views found by id under a root view, and routes
 * taps on the save-tags button to the activity's saveTags method. The constructor looks up every
 * field in one pass. unbind undoes it: it nulls each field and detaches the button's listener, so
 * the activity no longer holds views and the button no longer calls into the activity. A binding
 * can be unbound once; a second call throws.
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

public class ChooseAgesActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; the guard there uses it to detect a repeated unbind.
   */
  private ChooseAgesActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view that received it.
   */
  private View savetagsView;

  public ChooseAgesActivity_ViewBinding(ChooseAgesActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAgesActivity_ViewBinding(final ChooseAgesActivity target, View source) {
    this.target = target;

    View view;
    // Each quoted description names the field in the error that a required lookup raises when the
    // id is absent or the view is of another type.
    target.iv_cross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'iv_cross'", ImageView.class);
    target.labProgressLayout = Utils.findRequiredViewAsType(source, R.id.labProgressLayout, "field 'labProgressLayout'", LabProgressLayout.class);
    target.rv_options = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rv_options'", RecyclerView.class);
    target.tv_choosetitle = Utils.findRequiredViewAsType(source, R.id.tv_choosetitle, "field 'tv_choosetitle'", TextView.class);
    target.nsc = Utils.findRequiredViewAsType(source, R.id.nsc, "field 'nsc'", NestedScrollView.class);
    target.hashtags5 = Utils.findRequiredViewAsType(source, R.id.hashtags5, "field 'hashtags5'", HashtagView.class);
    // The button is fetched as a plain View first so one reference can both be cast into the field
    // and be stored for listener removal.
    view = Utils.findRequiredView(source, R.id.button_savetags, "field 'button_savetags' and method 'saveTags'");
    target.button_savetags = Utils.castView(view, R.id.button_savetags, "field 'button_savetags'", Button.class);
    savetagsView = view;
    // A debouncing listener filters rapid repeated taps, so a double tap does not run saveTags
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveTags();
      }
    });
    target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.pb_bartags = Utils.findRequiredViewAsType(source, R.id.pb_bartags, "field 'pb_bartags'", ProgressBar.class);
    target.iv_tick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'iv_tick'", ImageView.class);
    target.icon_r = Utils.findRequiredViewAsType(source, R.id.icon_r, "field 'icon_r'", ImageView.class);
    target.tv_skip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tv_skip'", TextView.class);
    target.lay_info_show = Utils.findRequiredViewAsType(source, R.id.lay_info_show, "field 'lay_info_show'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseAgesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call sees the cleared state
    // and throws.
    this.target = null;

    target.iv_cross = null;
    target.labProgressLayout = null;
    target.rv_options = null;
    target.tv_choosetitle = null;
    target.nsc = null;
    target.hashtags5 = null;
    target.button_savetags = null;
    target.tv_steps = null;
    target.tv_close = null;
    target.pb_bartags = null;
    target.iv_tick = null;
    target.icon_r = null;
    target.tv_skip = null;
    target.lay_info_show = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    savetagsView.setOnClickListener(null);
    savetagsView = null;
  }
}
