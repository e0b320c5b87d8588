/*
 * Shows report options as rows whose text is rendered from HTML markup held in each
 * ReportInternalModel, with a separator line under every row except the last. The constructor
 * stores the caller's list and a selected id; binding reads only the model's value and the row
 * position.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.reportmodel.ReportInternalModel;

import java.util.ArrayList;
import java.util.List;

public class ReportOptionsListAdapter extends RecyclerView.Adapter<ReportOptionsListAdapter.RecViewHolder> {

    /**
     * The caller's list is kept by reference, so getItemCount and binding read whatever it holds
     * at the time RecyclerView asks.
     */
    private List<ReportInternalModel> list;
    private Context mContext;
    private String idSelected = "";

    public ReportOptionsListAdapter(Context mContext, ArrayList<ReportInternalModel> list, String idSelected) {
        this.mContext = mContext;
        this.list = list;
        this.idSelected = idSelected;
    }
    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_selection_withspacing, viewGroup, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecViewHolder recViewHolder, final int position) {
        // Binding the text first and then the separator keeps each row's look a function of its
        // position alone.
        recViewHolder.bind(list.get(position));
        // the separator line is hidden only below the last item
        if (position == list.size() - 1) {
            // INVISIBLE rather than GONE keeps the line's space, so the last row has the same
            // height as the others.
            recViewHolder.view_line.setVisibility(View.INVISIBLE);
        } else {
            // Holders are recycled, so visibility must be reset here; otherwise a holder that last
            // showed the final row would keep its line hidden.
            recViewHolder.view_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class RecViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_value;
        private View view_line;
        private ImageView iv_icon;

        public RecViewHolder(View itemView) {
            super(itemView);
            tv_value = itemView.findViewById(R.id.tv_value);
            view_line = itemView.findViewById(R.id.view_line);
            iv_icon = itemView.findViewById(R.id.iv_icon);
        }

        private void bind(ReportInternalModel model) {

            String value = model.getValue();
            // Html.fromHtml parses the value's markup into styled text, so tags in the value show
            // as formatting, not as raw text.
            tv_value.setText(Html.fromHtml(value));

        }


    }


}
