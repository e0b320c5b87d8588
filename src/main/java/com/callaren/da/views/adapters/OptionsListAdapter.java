/*
 * Shows a list of Select values, marking the one whose id matches idSelected with an icon.
 * onBindViewHolder delegates text and icon to RecViewHolder.bind and hides the divider under the
 * last row.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.profileattributes.Select;

import java.util.ArrayList;
import java.util.List;

public class OptionsListAdapter extends RecyclerView.Adapter<OptionsListAdapter.RecViewHolder> {


    private Context mContext;
    private List<Select> list;
    /**
     * Compared case-insensitively against each option's id; when empty, bind leaves every icon's
     * visibility as the layout set it.
     */
    private String idSelected = "";

    public OptionsListAdapter(Context context, ArrayList<Select> list, String idSelected) {
        this.mContext = context;
        this.list = list;
        this.idSelected = idSelected;


    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.list_item_selection_withspacing, viewGroup, false);
        return new RecViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecViewHolder recViewHolder, int i) {

        recViewHolder.bind(list.get(i));
        // The divider below the last row is made INVISIBLE so it keeps its space but draws
        // nothing; every other row shows it.
        if (i == list.size() - 1) {
            recViewHolder.view_line.setVisibility(View.INVISIBLE);
        } else {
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

        /**
         * Sets the row text and the selection icon for one option.
         */
        private void bind(Select optionModel) {


            String allUpperCasePossible = "";
            String defaultTitle = optionModel.getValue();

            try {
                // Text that is not all digits gets its first letter upper-cased, so "single" shows
                // "Single", while a digit-only value such as "25" is left as is; both pass through
                // Html.fromHtml so markup is rendered.
                if (!(TextUtils.isDigitsOnly(optionModel.getValue()))){
                    allUpperCasePossible = defaultTitle.substring(0, 1).toUpperCase() + defaultTitle.substring(1);
                    tv_value.setText(Html.fromHtml(allUpperCasePossible));
                }else {
                    tv_value.setText(Html.fromHtml(optionModel.getValue()));
                }

            } catch (NumberFormatException nfe){

                tv_value.setText(Html.fromHtml(optionModel.getValue()));
            } catch (Exception e) {
                tv_value.setText(Html.fromHtml(optionModel.getValue()));
            }


            // The icon shows only on the row whose id equals idSelected, ignoring case, and is
            // hidden on the rest.
            if (!idSelected.isEmpty()) {
                if (optionModel.getId().equalsIgnoreCase(idSelected)) {
                    iv_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_icon.setVisibility(View.INVISIBLE);
                }

            }

        }
    }
}
