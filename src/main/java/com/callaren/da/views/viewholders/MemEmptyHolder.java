package com.callaren.da.views.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The blank last row of a member profile.
 */
public class MemEmptyHolder extends RecyclerView.ViewHolder {

    public MemEmptyHolder(View itemView) {
        super(itemView);
    }
}
