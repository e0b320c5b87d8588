package com.callaren.da.views.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.callaren.da.R;
import com.callaren.da.utils.Utils;

/**
 * An ad row in the search results. Its banner goes through Utils.loadAd, as every other banner of
 * the app does.
 */
public class AdHolder extends RecyclerView.ViewHolder {

    private AdView adView;

    public AdHolder(View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.adView_item);
    }

    public void loadAd() {
        Utils.loadAd(adView);
    }
}
