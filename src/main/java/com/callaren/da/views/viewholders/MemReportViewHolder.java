/*
 * Holds the context and one title TextView for a single entry in a member-report list. The caller
 * binds the text through the getter.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;

public class MemReportViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView text2;

    public Context getmContext() {
        return mContext;
    }


    public TextView getText2() {
        return text2;
    }

    public void setText2(TextView text2) {
        this.text2 = text2;
    }

    public MemReportViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        // The field named text2 is bound to the view id tv_choosetitle.
        text2 = itemView.findViewById(R.id.tv_choosetitle);
    }


}
