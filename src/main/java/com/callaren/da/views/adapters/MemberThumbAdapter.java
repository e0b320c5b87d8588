/*
 * Shows member thumbnails: getItemViewType returns MEM_THUMB for each MemThumbViewModel item, and
 * that row gets a MemThumbViewHolder whose image is loaded through a Fresco controller. A progress
 * bar is made visible at bind and hidden by the controller listener on success or failure. Type 0
 * builds a MemViewallViewHolder from its own layout, but its binder does nothing, so that row
 * keeps its layout as inflated.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.callaren.da.R;
import com.callaren.da.models.memberprofilemodels.MemThumbViewModel;
import com.callaren.da.views.viewholders.MemThumbViewHolder;
import com.callaren.da.views.viewholders.MemViewallViewHolder;

import java.util.List;

public class MemberThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //view types
    private final int MEM_VIEWALL=0;
    /**
     * Codes used as case labels in both onCreateViewHolder and onBindViewHolder.
     */
    private final int MEM_THUMB=1;

    Context mContext;
    private List<Object> items;



    public MemberThumbAdapter(Context mContext, List<Object> items) {
        this.items = items;
        this.mContext=mContext;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof MemThumbViewModel){
            return MEM_THUMB;
        }

        // The -1 code reaches the default branch in onCreateViewHolder, which builds the same
        // thumbnail layout and holder, but onBindViewHolder has no -1 case, so no image is loaded
        // for that row.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflating against the parent with attachToRoot false applies its layout params while
        // RecyclerView attaches the view.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case MEM_VIEWALL :
                View view1 = inflater.inflate(R.layout.item_viewallthumnails, parent, false);
                holder = new MemViewallViewHolder(view1);

                break;
            case MEM_THUMB :
                View view2 = inflater.inflate(R.layout.item_private_photo, parent, false);
                holder = new MemThumbViewHolder(view2);

                break;
            default :
                View view3 = inflater.inflate(R.layout.item_private_photo, parent, false);
                holder = new MemThumbViewHolder(view3);
                break;


        }
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's stored type matches the class created for it, so each cast holds.
        switch (holder.getItemViewType()) {
            case MEM_VIEWALL:
                configureViewHolderPhotoSec((MemViewallViewHolder) holder,position);
                break;
            case MEM_THUMB:
                configureViewHolderThumbInfo((MemThumbViewHolder) holder,position);
                break;
        }

    }

    private void configureViewHolderThumbInfo(MemThumbViewHolder holder, int position) {
        // getUserImageModels() must be non-null, since its getUrl() supplies the image URI.
        MemThumbViewModel memThumbViewModel =(MemThumbViewModel) items.get(position);



        // Either outcome hides this holder's progress bar.
        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                // for gifs, anim.start() can be called here.

                holder.getProgressBar().setVisibility(View.GONE);


            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                holder.getProgressBar().setVisibility(View.GONE);
            }
        };
        // Shown before the new controller is set, so a recycled row shows loading for its new
        // image.
        holder.getProgressBar().setVisibility(View.VISIBLE);

        AbstractDraweeController  controller = Fresco.newDraweeControllerBuilder()
             .setUri(memThumbViewModel.getUserImageModels().getUrl())
             .setAutoPlayAnimations(true)
             .setControllerListener(controllerListener)
             .build();

         holder.getIv_thumb().setController(controller);
    }

    /**
     * Nothing from the item is bound, so the view-all row keeps the content of its inflated
     * layout.
     */
    private void configureViewHolderPhotoSec(MemViewallViewHolder holder, int position) {

    }

}
