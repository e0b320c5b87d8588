/*
 * Supplies full-size, zoomable photo pages for a looping pager, one page per UserImageModel. The
 * LoopingPagerAdapter base receives the list and the isInfinite flag. It calls inflateView to
 * create a page, then bindView to fill it for a list index. bindView shows a spinner while Picasso
 * loads the image URL into the PhotoView.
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
import com.callaren.da.models.profilemodels.UserImageModel;

import java.util.ArrayList;

public class BigZoomMemberAdapter extends LoopingPagerAdapter<UserImageModel>   {

    private Context context;
    private String tag;

    /**
     * Kept alongside the reference given to the base, so bindView can read each URL by
     * listPosition.
     */
    ArrayList<UserImageModel> itemList;

    public BigZoomMemberAdapter(Context context, ArrayList<UserImageModel> itemList, boolean isInfinite) {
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
        // The spinner is shown on every bind and hidden in both callbacks, so it clears whether
        // the load succeeds or fails.
        pbbar.setVisibility(View.VISIBLE);
        PhotoView photoView = view.findViewById(R.id.photo_view);
        Picasso.with(context)
                .load(itemList.get(listPosition).getUrl())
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
