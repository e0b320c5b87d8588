/*
 * Holds the views for one member photo thumbnail: a Fresco SimpleDraweeView for the image and a
 * progress bar. The adapter drives both through the getters.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.callaren.da.R;

public class MemThumbViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private ProgressBar progressBar;

    public Context getmContext() {
        return mContext;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public SimpleDraweeView getIv_thumb() {
        return iv_thumb;
    }

    private SimpleDraweeView iv_thumb;

    public MemThumbViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        iv_thumb = itemView.findViewById(R.id.iv_thumb);
        // The progress bar is looked up by the id pb_bar. The holder only stores it; showing and
        // hiding it is up to the caller.
        progressBar = itemView.findViewById(R.id.pb_bar);
    }





}
