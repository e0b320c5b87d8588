/*
 * Keeps the single text view of a platform simple list row, which it finds by the platform id
 * android.R.id.text1, so the adapter can set the row's text.
 */
package com.callaren.da.views.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for android.R.layout.simple_list_item_1 rows.
 */
public class RecyclerViewSimpleTextViewHolder extends RecyclerView.ViewHolder {

    private TextView label;

    public RecyclerViewSimpleTextViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(android.R.id.text1);
    }

    public TextView getLabel() {
        return label;
    }
}
