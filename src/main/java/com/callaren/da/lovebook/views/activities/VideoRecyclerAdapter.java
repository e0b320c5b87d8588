/*
 * Fills rows inflated from item_video with each Item's snippet title and channel title. The
 * adapter keeps the caller's list object rather than a copy, so edits made through getVideos
 * appear only after a notify call.
 */
package com.callaren.da.lovebook.views.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.lovebook.classes.model.Item;

import java.util.List;

/**
 * Rows of a YouTube playlist: each video's title and channel. The screens change the list through
 * getVideos and then call notifyDataSetChanged.
 */
public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.VideoViewHolder> {

    private List<Item> videos;

    public VideoRecyclerAdapter(List<Item> videos) {
        this.videos = videos;
    }

    /**
     * Returns the same list the adapter binds from. Change it on the main thread, then notify, so
     * that getItemCount and the rows stay in step.
     */
    public List<Item> getVideos() {
        return videos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // getSnippet() must not return null here, or binding throws.
        Item item = videos.get(position);
        holder.title.setText(item.getSnippet().getTitle());
        holder.channel.setText(item.getSnippet().getChannelTitle());
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, because its size is read on every
        // layout pass.
        return videos.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView channel;

        VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            channel = itemView.findViewById(R.id.channel);
        }
    }
}
