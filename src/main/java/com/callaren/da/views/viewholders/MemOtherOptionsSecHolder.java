/*
 * Looks up the icon and the two text views of one attribute row once, then hands them out through
 * getters so the adapter can fill them on every bind.
 */
package com.callaren.da.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;

/**
 * One profile attribute row: an icon, the value (text1) and its label (text2).
 */
public class MemOtherOptionsSecHolder extends RecyclerView.ViewHolder {

    private TextView text1;
    private TextView text2;
    private ImageView imageView;

    /**
     * The lookups run once per holder, and recycled rows reuse these references.
     */
    public MemOtherOptionsSecHolder(View itemView) {
        super(itemView);
        text1 = itemView.findViewById(R.id.text1);
        text2 = itemView.findViewById(R.id.text2);
        imageView = itemView.findViewById(R.id.imageView);
    }

    public TextView getText1() {
        return text1;
    }

    public TextView getText2() {
        return text2;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
