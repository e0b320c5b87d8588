/*
 * Binds one received chat message row: text, timestamp, and an optional shared image or GIF with a
 * loading indicator. The constructor caches all child views. setTime formats the timestamp from
 * one of two input forms. setImageURL switches the row into image mode and loads either a local
 * URI directly or a remote URL through a Fresco controller. The controller's listener hides the
 * indicator when loading ends.
 */
package com.callaren.da.views.viewholders;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.callaren.da.R;
import com.callaren.da.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

public class MessageConversationReceiveViewHolder extends RecyclerView.ViewHolder {

    Context mContext;
    public TextView textTextView;
    public TextView dateTextView;
    public TextView tv_view_photo;
    private SimpleDraweeView iv_shared_pic;
    private AVLoadingIndicatorView avi_receive;

    public ImageView getIv_giphy() {
        return iv_giphy;
    }

    public void setIv_giphy(ImageView iv_giphy) {
        this.iv_giphy = iv_giphy;
    }

    private ImageView iv_giphy;

    public AVLoadingIndicatorView getAvi_receive() {
        return avi_receive;
    }

    public void setAvi_receive(AVLoadingIndicatorView avi_receive) {
        this.avi_receive = avi_receive;
    }

    public MessageConversationReceiveViewHolder(View itemView) {
        super(itemView);
        textTextView = itemView.findViewById(R.id.text_text);
        dateTextView = itemView.findViewById(R.id.text_date);
        iv_shared_pic = itemView.findViewById(R.id.iv_shared_pic);
        tv_view_photo = itemView.findViewById(R.id.tv_view_photo);
        avi_receive = itemView.findViewById(R.id.avi_receive);
        iv_giphy = itemView.findViewById(R.id.iv_giphy);
        mContext = itemView.getContext();
    }

    public TextView getTv_view_photo() {
        return tv_view_photo;
    }

    public void setTv_view_photo(TextView tv_view_photo) {
        this.tv_view_photo = tv_view_photo;
    }


    public TextView getTextTextView() {
        return textTextView;
    }

    public void setTextTextView(TextView textTextView) {
        this.textTextView = textTextView;
    }

    public TextView getDateTextView() {
        return dateTextView;
    }

    public void setDateTextView(TextView dateTextView) {
        this.dateTextView = dateTextView;
    }


    /**
     * When showOnline is true, onlineTime must be a decimal epoch-millis string, or Long.parseLong
     * throws NumberFormatException. When it is false, the raw string goes to Utils.time. For
     * example, "1500" with showOnline true is formatted from 1500 milliseconds.
     */
    public void setTime(boolean showOnline,String onlineTime) {
        if(!showOnline){
            dateTextView.setText(Utils.time(mContext,onlineTime));
        }else {
            dateTextView.setText(Utils.timemillis(mContext, Long.parseLong(onlineTime)));
        }
    }

    public SimpleDraweeView getIv_shared_pic() {
        return iv_shared_pic;
    }

    public void setIv_shared_pic(SimpleDraweeView iv_shared_pic) {
        this.iv_shared_pic = iv_shared_pic;
    }

    /**
     * Switches the row to image mode by hiding the text and "view photo" label and showing the
     * image view. Nothing here restores them, so text rows must reset visibility themselves.
     * format must be non-null; both comparisons ignore case, so "GIF" and "uri" match.
     */
    public void setImageURL(String url,String format) {
        tv_view_photo.setVisibility(View.GONE);
        iv_shared_pic.setVisibility(View.VISIBLE);
        textTextView.setVisibility(View.GONE);
        // The GIF marker only controls the overlay icon. A GIF still loads through the remote
        // branch below, where auto-play animates it.
        if (format.equalsIgnoreCase("gif")) {
            iv_giphy.setVisibility(View.VISIBLE);
        }else {
            iv_giphy.setVisibility(View.GONE);
        }
        // Local URIs are set directly with no loading indicator and no listener.
        if(format.equalsIgnoreCase("Uri")){
            Uri imageUri = Uri.parse(url);
            iv_shared_pic.setImageURI(imageUri);
        }else {
            // The indicator is shown before the request starts. Each listener callback, success or
            // failure, hides it again, so it does not stay spinning after a failed load.
            avi_receive.setVisibility(View.VISIBLE);
            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo,
                                            Animatable animatable) {
                    avi_receive.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    avi_receive.setVisibility(View.GONE);
                }
            };
            // Setting a new controller on the view replaces any earlier request on this recycled
            // view.
            AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setAutoPlayAnimations(true)

                    .setControllerListener(listener).build();

            iv_shared_pic.setController(ctrl);
        }

    }
}
