/*
 * Shows a list of matched profiles, each row with a photo loaded through Fresco, a username, a
 * location name and an online marker. Each bind first shows a progress bar. It then builds a new
 * Fresco controller for the profile's image URL, with a listener that hides the bar once the image
 * is set or fails, and finally fills the text fields and the online indicator. The profile list is
 * held by reference and indexed by adapter position.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.callaren.da.R;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;

public class MsgMatchAdapter extends RecyclerView.Adapter<MsgMatchAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list; its size sets the row count.
     */
    ArrayList<ProfileModel> list;

    ImageRequest imageRequest;
    /**
     * Listener and controller from the most recent bind. Each onBindViewHolder call replaces them;
     * the view keeps the controller it was given.
     */
    ControllerListener listener;
    DraweeController controllerOne;

    public MsgMatchAdapter(Context mContext, ArrayList<ProfileModel> list) {
        this.mContext = mContext;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newmatches, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgMatchAdapter.ViewHolder viewHolder, int i) {

        // The listener captures this holder, so the progress bar it hides belongs to the row being
        // bound. Both success and failure hide it, so a failed load does not leave the bar
        // showing.
        listener=new BaseControllerListener<ImageInfo>() {
            @Override public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                viewHolder.pb_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                viewHolder.pb_bar.setVisibility(View.GONE);
            }
        };

        viewHolder.pb_bar.setVisibility(View.VISIBLE);
        // setAutoPlayAnimations(true) starts animated images such as GIFs as soon as they are
        // ready.
        controllerOne = Fresco.newDraweeControllerBuilder()
                .setUri(list.get(i).getMemberImageUrl())
                .setAutoPlayAnimations(true)
                .setControllerListener(listener).build();
        viewHolder.iv_picture.setController(controllerOne);

        // Name and location are set only when non-empty; otherwise each view keeps the text it
        // already had.
        if(!Utils.isEmpty(list.get(i).getMemberUsername())) {
            viewHolder.tv_name.setText(list.get(i).getMemberUsername());
        }
        if(!Utils.isEmpty(list.get(i).getLocationName())) {
            viewHolder.tv_location.setText(list.get(i).getLocationName());
        }

        // Only 1 means online. INVISIBLE rather than GONE keeps the indicator's space, so the row
        // layout does not shift.
        if( list.get(i).getIsOnline() == 1){
            viewHolder.iv_online.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_online.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the
        // position it was created for.
        return position;
    }

    /**
     * Looks up the row's views once, when the holder is created, using the ids in item_newmatches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_picture;
        private ImageView iv_online;
        private ProgressBar pb_bar;
        private TextView tv_name,tv_location;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iv_picture=itemView.findViewById(R.id.iv_picture);
            tv_name=itemView.findViewById(R.id.tv_name);
            iv_online=itemView.findViewById(R.id.iv_online);
            pb_bar=itemView.findViewById(R.id.pb_bar);
            tv_location=itemView.findViewById(R.id.tv_location);
        }
    }
}
