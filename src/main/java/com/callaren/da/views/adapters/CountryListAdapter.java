/*
 * Lists SelectLocations entries as rows, marking the one whose id matches idSelected with an icon.
 * onBindViewHolder passes each entry to RecViewHolder.bind, which sets the row text and icon. It
 * then hides the divider line on the last row only. The list and selected id are set at
 * construction, and nothing here changes them.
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
import com.callaren.da.models.locations.SelectLocations;

import java.util.ArrayList;
import java.util.List;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.RecViewHolder> {

    private Context mContext;
    private List<SelectLocations> list;
    /**
     * An empty id turns off icon handling in bind, leaving each icon as the layout or a previous
     * bind left it.
     */
    private String idSelected = "";


    public CountryListAdapter(Context mContext, ArrayList<SelectLocations> list, String idSelected) {
        this.mContext = mContext;
        this.list = list;
        // idSelected must not be null, since bind calls isEmpty on it.
        this.idSelected = idSelected;
    }


    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_selection_withspacing, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        SelectLocations countryObject = list.get(position);
        holder.bind(countryObject);

        // Hide the divider below the last item
        if (position == list.size() - 1) {
            holder.view_line.setVisibility(View.INVISIBLE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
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


        public RecViewHolder(View view) {
            super(view);

            tv_value = view.findViewById(R.id.tv_value);
            view_line = view.findViewById(R.id.view_line);
             iv_icon = view.findViewById(R.id.iv_icon);

        }

        /**
         * Shows the entry's value as HTML, capitalizing the first letter unless the value is all
         * digits: "sweden" shows as "Sweden", while "1990" is unchanged. TextUtils.isDigitsOnly
         * returns true for an empty string, so an empty value skips the substring. Any exception
         * falls back to the raw value.
         */
        private void bind(SelectLocations obj)
        {
            String value = obj.getValue();
            try {
                if (!TextUtils.isDigitsOnly(obj.getValue())) {
                    value = value.substring(0, 1).toUpperCase() + value.substring(1);
                    tv_value.setText(Html.fromHtml(value ));
                } else {
                    tv_value.setText(Html.fromHtml(obj.getValue() ));
                }
            } catch (NumberFormatException e) {
                tv_value.setText(Html.fromHtml(obj.getValue()));
            }catch (Exception e){
                tv_value.setText(Html.fromHtml(obj.getValue()));
            }

            if(!idSelected.isEmpty()) {
                // Ids are compared case-insensitively, so "se" matches a selected "SE".
                if (obj.getId().equalsIgnoreCase(idSelected)) {
                    iv_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_icon.setVisibility(View.INVISIBLE);
                }
            }
        }

    }


}
