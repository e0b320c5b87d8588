/*
 * Shows a member's private photos, one row per PrivateImageModel. Each bind makes the row's
 * progress bar visible, builds a Fresco controller for the item's image URI and sets it on the
 * SimpleDraweeView. The controller's listener hides the bar once the final image is set or loading
 * fails.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.callaren.da.R;
import com.callaren.da.models.profilemodels.PrivateImageModel;

import java.util.List;

public class MemberPrivatePhotosAdapter extends RecyclerView.Adapter<MemberPrivatePhotosAdapter.ViewHolder> {

    private List<PrivateImageModel> items;
    Context mContext;

    public MemberPrivatePhotosAdapter(Context mContext, List<PrivateImageModel> items) {
        this.items = items;
        this.mContext=mContext;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference and must be non-null.
        return items.size();
    }

    @Override
    public MemberPrivatePhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_private_photo, parent, false);
        return new MemberPrivatePhotosAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberPrivatePhotosAdapter.ViewHolder viewHolder, int position) {

        // The listener captures this holder; either outcome hides the bar.
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                // for gifs, anim.start() can be called here.

                viewHolder.pb_bar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                viewHolder.pb_bar.setVisibility(View.GONE);
            }
        };
        // Shown before the new controller is set, so a recycled row shows the loading state for
        // its new image.
        viewHolder.pb_bar.setVisibility(View.VISIBLE);

        // Auto-play lets animated images start without calling anim.start() in the listener.
        AbstractDraweeController  controller = Fresco.newDraweeControllerBuilder()
                .setUri(items.get(position).getUser_image())
                .setAutoPlayAnimations(true)
                .setControllerListener(controllerListener)
                .build();

        viewHolder.iv_thumb.setController(controller);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores viewType and inflates the same layout for all of
        // them.
        return position;
    }


    /**
     * An inner class; both views are looked up once here and reused on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_thumb;
        private ProgressBar pb_bar;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            pb_bar = itemView.findViewById(R.id.pb_bar);
        }
    }


}
