/*
 * Lists selectable option values and hands each tap back to the hosting activity. Each row shows
 * one Select's value; clicking it marks the row as chosen with a red border and dark text, hides
 * the view icon and shows a progress bar. It then calls clicked on ChooseAgesActivity when the tag
 * is "ages", or on ChooseStepsActivity otherwise, passing the position, tick image and progress
 * bar so the activity can finish the row's state.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.profileattributes.Select;
import com.callaren.da.views.activities.ChooseAgesActivity;
import com.callaren.da.views.activities.ChooseStepsActivity;

import java.util.ArrayList;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

    private Context mContext;
    ArrayList<Select> listOptions;
    int which = 0;
    /**
     * Decides which activity class the context is cast to on click; "ages" is matched ignoring
     * case.
     */
    String tag;

    public OptionsAdapter(Context context, ArrayList<Select> listOptions, String tag) {

        this.mContext = context;
        this.listOptions = listOptions;
        this.tag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.tv_option.setText(listOptions.get(position).getValue());

        // The listener captures this holder and position, so a tap styles this row before the
        // activity is told about it.
        viewHolder.lay_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewHolder.lay_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_borderred));
                viewHolder.tv_option.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
                viewHolder.iv_view.setVisibility(View.GONE);
                viewHolder.pbbar.setVisibility(View.VISIBLE);

                // The constructor's context must be the activity matching the tag, since it is
                // cast on every click and a mismatch throws ClassCastException.
                if (tag.equalsIgnoreCase("ages"))
                    ((ChooseAgesActivity) mContext).clicked(position, viewHolder.iv_tick, viewHolder.pbbar);
                else
                    ((ChooseStepsActivity) mContext).clicked(position, viewHolder.iv_tick, viewHolder.pbbar);


            }
        });
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public int getItemCount() {
        return listOptions.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_option;
        private ImageView iv_tick;
        private ImageView iv_view;
        private RelativeLayout lay_bg;
        private ProgressBar pbbar;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_option = itemView.findViewById(R.id.tv_option);
            iv_tick = itemView.findViewById(R.id.iv_tick);
            iv_view = itemView.findViewById(R.id.iv_view);
            lay_bg = itemView.findViewById(R.id.lay_bg);
            pbbar = itemView.findViewById(R.id.pbbar);
        }
    }


}
