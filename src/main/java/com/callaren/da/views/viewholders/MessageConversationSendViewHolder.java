/*
 * Binds one sent chat message row: text, date, read icon, status text, and an optional shared
 * image or GIF with a loading indicator. Most views are public fields and also have getters and
 * setters, so adapters may use either. setImageURL is the only behaviour here. It switches the row
 * into image mode, then either sets a local URI directly or loads a remote URL through a Fresco
 * controller whose listener hides the indicator once loading finishes or fails.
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
import com.wang.avi.AVLoadingIndicatorView;

public class MessageConversationSendViewHolder extends RecyclerView.ViewHolder {

    public TextView textTextView;
    public TextView dateTextView;
    public ImageView image_read;
    public TextView text_status;
    public TextView tv_view_photo;
    public ImageView iv_giphy;
    /**
     * Package-private, and set from the item view's context in the constructor.
     */
    Context mContext;
    private SimpleDraweeView iv_shared_pic;
    private AVLoadingIndicatorView avSender;

    public TextView getTextTextView() {
        return textTextView;
    }

    public void setTextTextView(TextView textTextView) {
        this.textTextView = textTextView;
    }

    public TextView getText_status() {
        return text_status;
    }

    public void setText_status(TextView text_status) {
        this.text_status = text_status;
    }

    public TextView getDateTextView() {
        return dateTextView;
    }

    public void setDateTextView(TextView dateTextView) {
        this.dateTextView = dateTextView;
    }


    public ImageView getImage_read() {
        return image_read;
    }

    public void setImage_read(ImageView image_read) {
        this.image_read = image_read;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public SimpleDraweeView getIv_shared_pic() {
        return iv_shared_pic;
    }

    public void setIv_shared_pic(SimpleDraweeView iv_shared_pic) {
        this.iv_shared_pic = iv_shared_pic;
    }

    public TextView getTv_view_photo() {
        return tv_view_photo;
    }

    public void setTv_view_photo(TextView tv_view_photo) {
        this.tv_view_photo = tv_view_photo;
    }

    public AVLoadingIndicatorView getAvSender() {
        return avSender;
    }

    public void setAvSender(AVLoadingIndicatorView avSender) {
        this.avSender = avSender;
    }

    public MessageConversationSendViewHolder(View itemView) {
        super(itemView);
        textTextView = itemView.findViewById(R.id.text_text);
        dateTextView = itemView.findViewById(R.id.text_date);
        image_read = itemView.findViewById(R.id.image_read);
        text_status = itemView.findViewById(R.id.text_status);
        iv_shared_pic = itemView.findViewById(R.id.iv_shared_pic);
        tv_view_photo = itemView.findViewById(R.id.tv_view_photo);
        // The field avSender is bound to the id avi_send, which is different from the receive
        // row's indicator id.
        avSender = itemView.findViewById(R.id.avi_send);
        iv_giphy = itemView.findViewById(R.id.iv_giphy);
        mContext = itemView.getContext();
    }

    public ImageView getIv_giphy() {
        return iv_giphy;
    }

    public void setIv_giphy(ImageView iv_giphy) {
        this.iv_giphy = iv_giphy;
    }

    /**
     * Text and "view photo" are hidden and the image is shown. Nothing in this class reverses
     * that, so a recycled holder reused for a text message needs its visibility reset by the
     * caller. format must be non-null; "Uri" and "gif" are compared ignoring case.
     */
    public void setImageURL(String url, String format) {
        tv_view_photo.setVisibility(View.GONE);
        iv_shared_pic.setVisibility(View.VISIBLE);
        textTextView.setVisibility(View.GONE);
        // The overlay only marks GIFs. Loading still goes through the remote branch unless the
        // format is "Uri".
        if (format.equalsIgnoreCase("gif")) {
            iv_giphy.setVisibility(View.VISIBLE);
        } else {
            iv_giphy.setVisibility(View.GONE);
        }

        // A local URI is shown immediately, without touching the loading indicator.
        if (format.equalsIgnoreCase("Uri")) {
            Uri imageUri = Uri.parse(url);
            iv_shared_pic.setImageURI(imageUri);
        } else {
            // The indicator must be shown before the controller is built. Both listener callbacks
            // hide it, so a failed download does not leave it visible.
            avSender.setVisibility(View.VISIBLE);
            BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo,
                                            Animatable animatable) {
                    avSender.setVisibility(View.GONE);


                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    avSender.setVisibility(View.GONE);

                }
            };
            // Auto-play starts animated images such as GIFs as soon as they load. Setting this
            // controller replaces any request still pending on the recycled view.
            AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder()
                    .setUri(url)
                    .setControllerListener(listener)
                    .setAutoPlayAnimations(true)
                    .build();
            iv_shared_pic.setController(ctrl);
        }

    }
}
