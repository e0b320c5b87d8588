/*
 * Binds the view fields of ChooseLookingForGenderAndAgesActivity and routes taps on the continue
 * button to saveInitialPreferenceSettings. The constructor resolves every field from the given
 * root view in a single pass. unbind nulls all of them and detaches the button's listener. It
 * throws if the binding was already cleared.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rizlee.rangeseekbar.RangeSeekBar;
import com.callaren.da.R;
import com.callaren.da.views.SegmentedControls.SegmentedButtonGroup;

public class ChooseLookingForGenderAndAgesActivity_ViewBinding implements Unbinder {
  private ChooseLookingForGenderAndAgesActivity target;

  /**
   * Held only so unbind can remove the listener from the same view it was set on.
   */
  private View contView;

  public ChooseLookingForGenderAndAgesActivity_ViewBinding(ChooseLookingForGenderAndAgesActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseLookingForGenderAndAgesActivity_ViewBinding(final ChooseLookingForGenderAndAgesActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.bt_cont, "field 'bt_cont' and method 'saveInitialPreferenceSettings'");
    target.bt_cont = Utils.castView(view, R.id.bt_cont, "field 'bt_cont'", Button.class);
    contView = view;
    // The debouncing listener keeps a quick double tap from sending two profile updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveInitialPreferenceSettings();
      }
    });
    // Non-clickable views are found and cast in one step, each with a description used in the
    // error when the id is missing.
    target.rangeSeekbar3 = Utils.findRequiredViewAsType(source, R.id.rangeSeekbar3, "field 'rangeSeekbar3'", RangeSeekBar.class);
    target.segmentedButtonGroup = Utils.findRequiredViewAsType(source, R.id.segmentedButtonGroup, "field 'segmentedButtonGroup'", SegmentedButtonGroup.class);
    target.tv_bwages = Utils.findRequiredViewAsType(source, R.id.tv_bwages, "field 'tv_bwages'", TextView.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.tv_minvalue = Utils.findRequiredViewAsType(source, R.id.tv_minvalue, "field 'tv_minvalue'", TextView.class);
    target.tv_maxvalue = Utils.findRequiredViewAsType(source, R.id.tv_maxvalue, "field 'tv_maxvalue'", TextView.class);
    target.pb_bartags = Utils.findRequiredViewAsType(source, R.id.pb_bartags, "field 'pb_bartags'", ProgressBar.class);
    target.iv_tick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'iv_tick'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseLookingForGenderAndAgesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeated unbind fails at the guard.
    this.target = null;

    target.bt_cont = null;
    target.rangeSeekbar3 = null;
    target.segmentedButtonGroup = null;
    target.tv_bwages = null;
    target.tv_top = null;
    target.tv_minvalue = null;
    target.tv_maxvalue = null;
    target.pb_bartags = null;
    target.iv_tick = null;

    // Detaching the listener stops the button from keeping the activity reachable after unbinding.
    contView.setOnClickListener(null);
    contView = null;
  }
}
