/*
 * ButterKnife binding for AddPrivatePhotosActivity. The constructor finds each annotated view
 * under the given root, stores it in the activity's field and attaches debounced click listeners:
 * tv_add calls openchoosePicture and lay_add calls openchoosePicturee. unbind clears those fields
 * and listeners and may run once only.
 */
package com.callaren.da.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callaren.da.R;

public class AddPrivatePhotosActivity_ViewBinding implements Unbinder {
  private AddPrivatePhotosActivity target;

  private View tvAddView;
  private View layAddView;

  public AddPrivatePhotosActivity_ViewBinding(AddPrivatePhotosActivity target) {
    // Uses the window's decor view as root, so setContentView must have run before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AddPrivatePhotosActivity_ViewBinding(final AddPrivatePhotosActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'openchoosePicture'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    // Kept so unbind can remove its listener after the activity field is nulled.
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openchoosePicture();
      }
    });
    target.tv_countaccess = Utils.findRequiredViewAsType(source, R.id.tv_countaccess, "field 'tv_countaccess'", TextView.class);
    target.iv_cross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'iv_cross'", ImageView.class);
    target.lay_checkaccess = Utils.findRequiredViewAsType(source, R.id.lay_checkaccess, "field 'lay_checkaccess'", RelativeLayout.class);
    target.lay_empty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'lay_empty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_add, "field 'lay_add' and method 'openchoosePicturee'");
    target.lay_add = Utils.castView(view, R.id.lay_add, "field 'lay_add'", RelativeLayout.class);
    layAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openchoosePicturee();
      }
    });
    target.rv_privatephotos = Utils.findRequiredViewAsType(source, R.id.rv_privatephotos, "field 'rv_privatephotos'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddPrivatePhotosActivity target = this.target;
    // target doubles as the bound flag: nulling it first makes a second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_add = null;
    target.tv_countaccess = null;
    target.iv_cross = null;
    target.lay_checkaccess = null;
    target.lay_empty = null;
    target.lay_add = null;
    target.rv_privatephotos = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    layAddView.setOnClickListener(null);
    layAddView = null;
  }
}
