package com.callaren.da.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.callaren.da.R;
import com.callaren.da.models.profilemodels.UserImageModel;

import java.util.ArrayList;

/**
 * The photo section at the top of a member profile: one photo at a time with a "current/total"
 * counter (a tap shows the next photo), and the like mark, shown unless the like text is "NA".
 */
public class MemPhotoSecHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView iv_picture;
    private TextView tv_count;
    private ImageView iv_fav;
    private ArrayList<UserImageModel> pics = new ArrayList<>();
    private int current;

    public MemPhotoSecHolder(View itemView) {
        super(itemView);
        iv_picture = itemView.findViewById(R.id.iv_picture);
        tv_count = itemView.findViewById(R.id.tv_count);
        iv_fav = itemView.findViewById(R.id.iv_fav);
        iv_picture.setOnClickListener(v -> {
            if (pics.size() > 1) {
                showPicture((current + 1) % pics.size());
            }
        });
    }

    public void setCounterAndPics(ArrayList<UserImageModel> images) {
        pics = images == null ? new ArrayList<>() : images;
        tv_count.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
        if (!pics.isEmpty()) {
            showPicture(0);
        }
    }

    private void showPicture(int index) {
        current = index;
        iv_picture.setImageURI(pics.get(index).getUrl());
        tv_count.setText((index + 1) + "/" + pics.size());
    }

    public void setLiked(String liked) {
        boolean show = liked != null && !liked.equalsIgnoreCase("NA");
        iv_fav.setVisibility(show ? View.VISIBLE : View.GONE);
        iv_fav.setContentDescription(show ? liked : null);
    }
}
