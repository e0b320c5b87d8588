/*
 * Binds the view fields of ChooseGenderActivity and routes taps on three views to their handlers:
 * the boy image to saveGenderBoy, the girl image to saveGenderGirl and the Next button to btnNext.
 * Each clickable view is also held in its own field so unbind can detach its listener. unbind
 * nulls every bound field and throws if called a second time.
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

import com.callaren.da.R;

public class ChooseGenderActivity_ViewBinding implements Unbinder {
  private ChooseGenderActivity target;

  private View boyView;

  private View girlView;

  private View nextView;

  public ChooseGenderActivity_ViewBinding(ChooseGenderActivity target) {
    // Searches from the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseGenderActivity_ViewBinding(final ChooseGenderActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing-view error shows both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.iv_boy, "field 'iv_boy' and method 'saveGenderBoy'");
    target.iv_boy = Utils.castView(view, R.id.iv_boy, "field 'iv_boy'", ImageView.class);
    boyView = view;
    // The debouncing listener keeps a rapid double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveGenderBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_girl, "field 'iv_girl' and method 'saveGenderGirl'");
    target.iv_girl = Utils.castView(view, R.id.iv_girl, "field 'iv_girl'", ImageView.class);
    girlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveGenderGirl();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_next, "field 'button_next' and method 'btnNext'");
    target.button_next = Utils.castView(view, R.id.button_next, "field 'button_next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNext();
      }
    });
    // The remaining views take no clicks, so they are looked up and cast in one step and need no
    // extra field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_male = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tv_male'", TextView.class);
    target.tv_female = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tv_female'", TextView.class);
    target.pb_bartags = Utils.findRequiredViewAsType(source, R.id.pb_bartags, "field 'pb_bartags'", ProgressBar.class);
    target.iv_tick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'iv_tick'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind fail at the guard above.
    this.target = null;

    target.iv_boy = null;
    target.iv_girl = null;
    target.button_next = null;
    target.tv_title = null;
    target.tv_male = null;
    target.tv_female = null;
    target.pb_bartags = null;
    target.iv_tick = null;

    // Each listener is detached so the three views stop referencing the activity after unbinding.
    boyView.setOnClickListener(null);
    boyView = null;
    girlView.setOnClickListener(null);
    girlView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
