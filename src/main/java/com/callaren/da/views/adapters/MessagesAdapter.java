package com.callaren.da.views.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.callaren.da.R;
import com.callaren.da.models.message.inboxlist.InboxDatum;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;

/**
 * Inbox list with one row per conversation. Each row shows the other participant, the last message
 * and the participant's flags.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {
    int which = 0;
    private Context mContext;
    ArrayList<InboxDatum> inboxDatumArrayList;
    ImageRequest imageRequest;
    ControllerListener listener;
    DraweeController controllerOne;
    public MessagesAdapter(Context mContext,ArrayList<InboxDatum> inboxDatumArrayList) {
        this.mContext = mContext;
        this.inboxDatumArrayList=inboxDatumArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The listener and controller fields are overwritten on each bind. Each listener captures
        // its own holder, so a late image callback hides the spinner of the row it was created
        // for.
        listener=new BaseControllerListener<ImageInfo>() {
            @Override public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                holder.pb_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                holder.pb_bar.setVisibility(View.GONE);
            }
        };

        String image=inboxDatumArrayList.get(position).getParticipant().getMemberImageUrl();

        // With no image URL, the spinner is not shown and no new controller is attached.
        if(!Utils.isEmpty(image)){
            holder.pb_bar.setVisibility(View.VISIBLE);
            controllerOne = Fresco.newDraweeControllerBuilder()
                    .setUri(image)
                    .setAutoPlayAnimations(true)
                    .setControllerListener(listener).build();
            holder.iv_picture.setController(controllerOne);

        }

        if( inboxDatumArrayList.get(position).getParticipant().getIsOnline() == 1){
            holder.iv_online.setVisibility(View.VISIBLE);
        }else {
            holder.iv_online.setVisibility(View.GONE);
        }

        holder.tv_name.setText(inboxDatumArrayList.get(position).getParticipant().getMemberUsername());

        // Only "image" counts as a photo here. Other types, including a null type, fall through to
        // the body text with the same GIF check used in the conversation screen.
        if(inboxDatumArrayList.get(position).getLastMsg().getMsg_type()!=null) {
            if (inboxDatumArrayList.get(position).getLastMsg().getMsg_type().equalsIgnoreCase("image")) {
                holder.tv_msg.setText("Photo has been shared.");
            }else{
                if (!Utils.isEmpty(inboxDatumArrayList.get(position).getLastMsg().getBody())) {
                    if (inboxDatumArrayList.get(position).getLastMsg().getBody().contains("giphy.gif") || inboxDatumArrayList.get(position).getLastMsg().getBody().contains("ct=g")) {
                        holder.tv_msg.setText("Gif Image shared.");
                    }else {
                        holder.tv_msg.setText(inboxDatumArrayList.get(position).getLastMsg().getBody());
                    }
                }
            }
        }else {
            if (!Utils.isEmpty(inboxDatumArrayList.get(position).getLastMsg().getBody())) {
                if (inboxDatumArrayList.get(position).getLastMsg().getBody().contains("giphy.gif") || inboxDatumArrayList.get(position).getLastMsg().getBody().contains("ct=g")) {
                    holder.tv_msg.setText("Gif Image shared.");
                }else {
                    holder.tv_msg.setText(inboxDatumArrayList.get(position).getLastMsg().getBody());
                }
            }
        }

        holder.tv_time.setText(Utils.timeInternal(mContext,inboxDatumArrayList.get(position).getLastMsg().getCreatedAt()));
        // A count of zero or less hides the badge with INVISIBLE, so the badge keeps its space in
        // the layout.
        if(inboxDatumArrayList.get(position).getMsgUnreadCount()>0) {
            holder.tv_unreadcount.setText(String.valueOf(inboxDatumArrayList.get(position).getMsgUnreadCount()));
        }else{
            holder.tv_unreadcount.setVisibility(View.INVISIBLE);
        }

        // Must stay after the last-message text, because a blocked state overwrites that text and
        // hides the spinner shown above. If the user blocked the member, that case wins over the
        // member having blocked the user.
        if(inboxDatumArrayList.get(position).getParticipant().getUserBlockedMember() == 1){
            holder.lay_view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_circle));
            holder.iv_restricted.setVisibility(View.VISIBLE);
            holder.iv_picture.setVisibility(View.GONE);
            holder.tv_msg.setText("You blocked this member.");
            holder.tv_unreadcount.setVisibility(View.GONE);
            holder.pb_bar.setVisibility(View.GONE);
        }else if(inboxDatumArrayList.get(position).getParticipant().getMemberBlockedUser() == 1){
            holder.lay_view.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_circle));
            holder.iv_restricted.setVisibility(View.VISIBLE);
            holder.iv_picture.setVisibility(View.GONE);
            holder.tv_msg.setText("This member unmatched you.");
            holder.tv_unreadcount.setVisibility(View.GONE);
            holder.pb_bar.setVisibility(View.GONE);
        }else {
            // Clearing the background undoes the circle a blocked state may have set on this view.
            holder.lay_view.setBackgroundDrawable(null);
            holder.iv_restricted.setVisibility(View.GONE);
            holder.iv_picture.setVisibility(View.VISIBLE);
        }

        // Each badge shows only when its flag is exactly 1. Any other value hides it.
        if(inboxDatumArrayList.get(position).getParticipant().getIs_fb_verified() == 1){
            holder.fb_verified.setVisibility(View.VISIBLE);
        }else{
            holder.fb_verified.setVisibility(View.GONE);
        }
        if(inboxDatumArrayList.get(position).getParticipant().getIs_email_verified() == 1){
            holder.email_verified.setVisibility(View.VISIBLE);
        }else{
            holder.email_verified.setVisibility(View.GONE);
        }
        if(inboxDatumArrayList.get(position).getParticipant().getIsPremium() == 1){
            holder.premium_badge.setVisibility(View.VISIBLE);
        }else{
            holder.premium_badge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return inboxDatumArrayList.size();
    }

    /**
     * Every position is its own view type, so a holder is only reused for the same position. Views
     * a bind leaves untouched carry over only within that position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar pb_bar;
        private SimpleDraweeView iv_picture;
        private ImageView iv_online,iv_restricted;
        private RelativeLayout lay_view;
        private TextView tv_name,tv_unreadcount;
        private TextView tv_msg,tv_time;
        private ImageView fb_verified, email_verified, premium_badge;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            pb_bar=itemView.findViewById(R.id.pb_bar);
            iv_picture=itemView.findViewById(R.id.iv_picture);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_msg=itemView.findViewById(R.id.tv_msg);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_unreadcount=itemView.findViewById(R.id.tv_unreadcount);
            iv_online=itemView.findViewById(R.id.iv_online);
            iv_restricted=itemView.findViewById(R.id.iv_restricted);
            lay_view=itemView.findViewById(R.id.lay_view);
            fb_verified=itemView.findViewById(R.id.fb_verified);
            email_verified=itemView.findViewById(R.id.email_verified);
            premium_badge=itemView.findViewById(R.id.premium_badge);
        }
    }
}
