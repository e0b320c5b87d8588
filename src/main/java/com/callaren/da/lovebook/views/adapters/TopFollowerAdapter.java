/*
 * Shows a fixed strip of ten follower avatars, all displaying the same bundled male placeholder
 * image; no follower data is passed in or read.
 */
package com.callaren.da.lovebook.views.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.callaren.da.R;

public class TopFollowerAdapter extends RecyclerView.Adapter<TopFollowerAdapter.ViewHolder> {
    private Context mContext;

    public TopFollowerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_top_followed, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Builds a res URI whose path is the drawable's resource id, the form Fresco uses to load
        // a local resource into a SimpleDraweeView.
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(R.drawable.image_male))
                .build();

        holder.follower_image_pic.setImageURI(uri);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at ten and does not depend on any data.
        return 10;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView follower_image_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            follower_image_pic = itemView.findViewById(R.id.follower_image_pic);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }
}
