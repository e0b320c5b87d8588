/*
 * Binds a list of SelectLocations to rows of list_item_selection_withspacing. Each value is shown
 * through Html.fromHtml, with a divider under every row except the last. The list is kept as the
 * caller's own object, not a copy, so changes the caller makes to it appear after the adapter is
 * notified.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.locations.SelectLocations;

import java.util.ArrayList;

/**
 * The city (or country) list of LocationPickActivity; rows as in CountryListAdapter, without a
 * selected row.
 */
public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.RecViewHolder> {

    private Context mContext;
    private ArrayList<SelectLocations> list;

    public CitiesAdapter(Context mContext, ArrayList<SelectLocations> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_selection_withspacing, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {
        String value = list.get(position).getValue();
        // As in CountryListAdapter: first letter upper case unless the value is all digits.
        if (value != null && !value.isEmpty() && !TextUtils.isDigitsOnly(value)) {
            // E.g. "paris" becomes "Paris", while "75001" stays as it is; only the first character
            // changes.
            value = value.substring(0, 1).toUpperCase() + value.substring(1);
        }
        // Html.fromHtml renders any markup or entities in the value, and a null value shows as an
        // empty row.
        holder.tv_value.setText(Html.fromHtml(value == null ? "" : value));
        // Hide the divider below the last item
        holder.view_line.setVisibility(position == list.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one rather than failing.
        return list == null ? 0 : list.size();
    }

    public class RecViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up once per holder and reused on every bind.
         */
        private TextView tv_value;
        private View view_line;

        public RecViewHolder(View view) {
            super(view);
            tv_value = view.findViewById(R.id.tv_value);
            view_line = view.findViewById(R.id.view_line);
        }
    }
}
