/*
 * Holds only the context for a "view all" row. All layout and behaviour are defined outside this
 * holder.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MemViewallViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    public Context getmContext() {
        return mContext;
    }



    public MemViewallViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

    }
}
