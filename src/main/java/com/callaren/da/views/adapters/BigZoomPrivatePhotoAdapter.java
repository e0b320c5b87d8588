/*
 * Supplies full-size, zoomable pages of PrivateImageModel photos to a looping pager. It reuses the
 * membigphoto_view page layout of the member photo pager. The LoopingPagerAdapter base gets the
 * list and isInfinite, asks inflateView for each page, then bindView to fill it. bindView shows a
 * spinner and has Picasso load getUser_image into the PhotoView.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.loopingviewpager.LoopingPagerAdapter;
import com.callaren.da.models.profilemodels.PrivateImageModel;

import java.util.ArrayList;

public class BigZoomPrivatePhotoAdapter extends LoopingPagerAdapter<PrivateImageModel>   {

    private Context context;
    private String tag;

    /**
     * Same list reference handed to the base, kept so bindView can index it with listPosition.
     */
    ArrayList<PrivateImageModel> itemList;

    public BigZoomPrivatePhotoAdapter(Context context, ArrayList<PrivateImageModel> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.membigphoto_view, container, false);
    }

    @Override
    protected void bindView(View view, int listPosition, int viewType) {

        final ProgressBar pbbar = view.findViewById(R.id.pbbar);
        // The spinner stays visible from bind until Picasso calls back; onSuccess and onError both
        // hide it, so a failed load still clears it.
        pbbar.setVisibility(View.VISIBLE);
        PhotoView photoView = view.findViewById(R.id.photo_view);
        Picasso.with(context)
                .load(itemList.get(listPosition).getUser_image())
                .into(photoView, new Callback() {
                    @Override
                    public void onSuccess() {
                        pbbar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        pbbar.setVisibility(View.GONE);
                    }
                });

    }
}
