/*
 * Backs a list row that shows a member's posts in a horizontal strip. The constructor caches the
 * context and nested list. setListing installs the layout manager, a PostsAdapter over the given
 * list and a click listener, which passes any item tap to the hosting profile activity.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.PostProfileResp;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.adapters.PostsAdapter;

import java.util.ArrayList;

public class MemPostsViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    private RecyclerView rv_listing;

    public MemPostsViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        rv_listing = itemView.findViewById(R.id.rv_listing);
    }

    public void setListing(ArrayList<PostProfileResp> list) {
        // The strip scrolls horizontally in normal order. The layout manager is rebuilt on every
        // call, so rebinding a recycled holder replaces the previous one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_listing.setLayoutManager(linearLayoutManager);
        rv_listing.setAdapter(new PostsAdapter(mContext, list));
        // Every tap goes to the same handler whatever the position. The holder's context must be a
        // MemberProfileViewActivity, or the cast throws ClassCastException.
        ItemClickSupport.addTo(rv_listing).setOnItemClickListener((recyclerView, position, view) -> {
            ((MemberProfileViewActivity) mContext).fireIntent();
        });
    }
}
