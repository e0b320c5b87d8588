/*
 * Holds the views of a profile card: photo, name, distance, count and location texts, a progress
 * bar, and online, premium and verification icons. The constructor looks each one up once from the
 * item view. Adapters then bind data through the getter and setter pairs, and no display logic
 * lives here.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.callaren.da.R;

public class ProfileHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private SimpleDraweeView iv_picture;
    private TextView tv_name, tv_dist, tv_count, tv_loc;
    private ProgressBar pb_bar;
    private ImageView iv_online, premium_badge, email_verified, fb_verified;

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public SimpleDraweeView getIv_picture() {
        return iv_picture;
    }

    public void setIv_picture(SimpleDraweeView iv_picture) {
        this.iv_picture = iv_picture;
    }

    public TextView getTv_name() {
        return tv_name;
    }

    public void setTv_name(TextView tv_name) {
        this.tv_name = tv_name;
    }

    public TextView getTv_dist() {
        return tv_dist;
    }

    public void setTv_dist(TextView tv_dist) {
        this.tv_dist = tv_dist;
    }

    public TextView getTv_count() {
        return tv_count;
    }

    public void setTv_count(TextView tv_count) {
        this.tv_count = tv_count;
    }

    public TextView getTv_loc() {
        return tv_loc;
    }

    public void setTv_loc(TextView tv_loc) {
        this.tv_loc = tv_loc;
    }

    public ProgressBar getPb_bar() {
        return pb_bar;
    }

    public void setPb_bar(ProgressBar pb_bar) {
        this.pb_bar = pb_bar;
    }

    public ImageView getIv_online() {
        return iv_online;
    }

    public void setIv_online(ImageView iv_online) {
        this.iv_online = iv_online;
    }

    public ImageView getFb_verified() {
        return fb_verified;
    }

    public void setFb_verified(ImageView fb_verified) {
        this.fb_verified = fb_verified;
    }

    public ImageView getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(ImageView email_verified) {
        this.email_verified = email_verified;
    }

    public ImageView getPremium_badge() {
        return premium_badge;
    }

    public void setPremium_badge(ImageView premium_badge) {
        this.premium_badge = premium_badge;
    }


    /**
     * Each view is looked up by its id in the inflated layout.
     */
    public ProfileHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        iv_picture = itemView.findViewById(R.id.iv_picture);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_dist = itemView.findViewById(R.id.tv_dist);
        pb_bar = itemView.findViewById(R.id.pb_bar);
        iv_online = itemView.findViewById(R.id.iv_online);
        premium_badge = itemView.findViewById(R.id.premium_badge);
        tv_count = itemView.findViewById(R.id.tv_count);
        tv_loc = itemView.findViewById(R.id.tv_loc);
        email_verified = itemView.findViewById(R.id.email_verified);

        fb_verified = itemView.findViewById(R.id.fb_verified);
    }


}
