/*
 * Supplies the pages of a looping pager, each showing an image resource and a caption from an
 * ImagesModelPremium entry. The typeface is loaded from assets once in the constructor and applied
 * to the caption on every bind. The base class decides when to inflate and when to bind, and
 * passes the list index to use.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaren.da.R;
import com.callaren.da.loopingviewpager.LoopingPagerAdapter;
import com.callaren.da.models.ImagesModelPremium;

import java.util.ArrayList;

public class SeekingInfiniteAdapter extends LoopingPagerAdapter<ImagesModelPremium> {

    Typeface normalFont;
    private Context context;
    private ArrayList<ImagesModelPremium> itemList;

    public SeekingInfiniteAdapter(@NonNull Context context, @NonNull ArrayList<ImagesModelPremium> itemList,
                                  boolean isInfinite) {
        super(context, itemList, isInfinite);
        this.context = context;
        this.itemList = itemList;
        // Loading the font once here avoids reading the asset on every page bind.
        normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Righteous-Regular.ttf");
    }

    @Override
    protected View inflateView(int position, ViewGroup container, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_premium_pager, container, false);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        ImageView iconView = convertView.findViewById(R.id.iv_icons);
        TextView descView = convertView.findViewById(R.id.tv_desc);
        descView.setTypeface(normalFont);
        // listPosition is used directly as an index into itemList, so it must lie between zero and
        // the list size minus one.
        iconView.setImageResource(itemList.get(listPosition).getImage());
        descView.setText(itemList.get(listPosition).getText());
    }
}
