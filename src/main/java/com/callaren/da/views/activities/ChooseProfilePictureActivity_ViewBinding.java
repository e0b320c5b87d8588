/*
 * Binds ChooseProfilePictureActivity's view fields to views in its layout and sends clicks on the
 * plus-picture image and the upload text to their handler methods. The constructor looks up each
 * required view, casts it, stores it in the target, and keeps the two clickable views so their
 * listeners can be removed later. unbind clears every field and listener and may be called only
 * once.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callaren.da.R;

public class ChooseProfilePictureActivity_ViewBinding implements Unbinder {
  private ChooseProfilePictureActivity target;

  private View pluspictureClickView;

  private View uploadClickView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole window.
   */
  public ChooseProfilePictureActivity_ViewBinding(ChooseProfilePictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseProfilePictureActivity_ViewBinding(final ChooseProfilePictureActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent or the view is the wrong type, so
    // layout mismatches surface at bind time.
    view = Utils.findRequiredView(source, R.id.iv_pluspicture, "field 'iv_pluspicture' and method 'openchoosePicture'");
    target.iv_pluspicture = Utils.castView(view, R.id.iv_pluspicture, "field 'iv_pluspicture'", ImageView.class);
    // Kept only so unbind can detach the listener.
    pluspictureClickView = view;
    // Debounced clicks stop a fast double tap from running the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openchoosePicture();
      }
    });
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'openchoosePicturee'");
    target.upload = Utils.castView(view, R.id.upload, "field 'upload'", TextView.class);
    uploadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openchoosePicturee();
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ChooseProfilePictureActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pluspicture = null;
    target.tv_top = null;
    target.upload = null;
    target.tv_desc = null;
    target.parent = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    pluspictureClickView.setOnClickListener(null);
    pluspictureClickView = null;
    uploadClickView.setOnClickListener(null);
    uploadClickView = null;
  }
}
