/*
 * Renders a chat conversation in a RecyclerView from a mixed list of sent-message models,
 * received-message models and other items. getItemViewType picks a type from each item's runtime
 * class, onCreateViewHolder inflates the matching row layout and holder, and onBindViewHolder
 * dispatches on the holder's type to a configure method. That method chooses between
 * deleted-photo, image, GIF and plain-text display, then fills the timestamp. The context must be
 * a MessageConversationActivity for photo taps to work.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.message.MessageConversationReceiveModel;
import com.callaren.da.models.message.MessageConversationSendModel;
import com.callaren.da.utils.Utils;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.viewholders.MessageConversationReceiveViewHolder;
import com.callaren.da.views.viewholders.MessageConversationSendViewHolder;
import com.callaren.da.views.viewholders.RecyclerViewSimpleTextViewHolder;

import java.util.List;

public class MessageConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. Because they are constant ints, they can serve
     * as switch labels in onCreateViewHolder and onBindViewHolder.
     */
    private final int SEND = 0;
    private final int RECEIVE = 1;
    /**
     * Holds the caller's list reference rather than a copy, so changes made through that reference
     * show on the next bind. Elements of any class other than the two message models are shown as
     * plain text rows.
     */
    private List<Object> items;
    /**
     * Used for colours, drawables, time formatting and alerts, and cast to
     * MessageConversationActivity when a shared picture is tapped.
     */
    private Context mContext;

    public MessageConversationAdapter(Context context, List<Object> items) {
        this.items = items;
        this.mContext=context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A send model maps to 0 and a receive model to 1. Anything else maps to -1 and falls to
        // the default branch, including a null element, because instanceof is false for null.
        if (items.get(position) instanceof MessageConversationSendModel) {
            return SEND;
        } else if (items.get(position) instanceof MessageConversationReceiveModel) {
            return RECEIVE;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case SEND:
                v = inflater.inflate(R.layout.item_send_conversation_message, parent, false);
                viewHolder = new MessageConversationSendViewHolder(v);
                break;
            case RECEIVE:
                v = inflater.inflate(R.layout.item_receive_conversation_message, parent, false);
                viewHolder = new MessageConversationReceiveViewHolder(v);
                break;
            default:
                // Unknown types get the platform's one-line text row. configureDefaultViewHolder
                // fills it by casting the item to CharSequence, so such items must be strings or
                // other CharSequence values.
                v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                viewHolder = new RecyclerViewSimpleTextViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type recorded when the holder was created, so each cast below matches
        // the holder class built in onCreateViewHolder for that code.
        switch (holder.getItemViewType()) {
            case SEND:
                configureSendViewHolder((MessageConversationSendViewHolder) holder, position);
                break;
            case RECEIVE:
                configureReceiveViewHolder((MessageConversationReceiveViewHolder) holder, position);
                break;
            default:
                configureDefaultViewHolder((RecyclerViewSimpleTextViewHolder) holder, position);
                break;
        }
    }

    private void configureSendViewHolder(MessageConversationSendViewHolder holder, int position) {
        // The position indexes the same list that getItemViewType classified, so this cast holds
        // as long as the list is unchanged between those calls.
        MessageConversationSendModel model = (MessageConversationSendModel) items.get(position);
        if (model != null) {
            String message = model.getMessage();
            // String.valueOf writes "null" instead of throwing when the message is absent.
            Log.e("messageSent", String.valueOf(message));
            if(model.getMsg_type() != null) {
                // The type is matched case-insensitively, so "IMAGE" or "uri" also take the
                // picture path. An empty message in this path changes no views.
                if (model.getMsg_type().equalsIgnoreCase("image") || model.getMsg_type().equalsIgnoreCase("Uri")) {
                    if (!model.getMessage().isEmpty()) {
                        // The "image-deleted" marker switches the row to the view-photo label
                        // alone, hiding the avatar, picture, text and GIF badge.
                        if (model.getMessage().equalsIgnoreCase("image-deleted")) {
                            holder.getAvSender().setVisibility(View.GONE);
                            holder.getTv_view_photo().setVisibility(View.VISIBLE);
                            holder.getIv_shared_pic().setVisibility(View.GONE);
                            holder.getTextTextView().setVisibility(View.GONE);
                            holder.iv_giphy.setVisibility(View.GONE);
                        }else {
                            holder.iv_giphy.setVisibility(View.GONE);
                            // Hands the message to the holder as the image location, together with
                            // its type; the holder does the loading.
                            holder.setImageURL(model.getMessage(),model.getMsg_type());
                        }
                    }
                }else{
                    // A null message leaves the row's views as they were.
                    if (message != null) {
                        // A message containing "giphy.gif" or "ct=g" anywhere, for example a link
                        // ending in giphy.gif, is loaded as a GIF with the GIF badge shown. Any
                        // other text is shown as plain text with every media view hidden.
                        if (message.contains("giphy.gif") || message.contains("ct=g")) {
                            holder.setImageURL(model.getMessage(), "gif");
                            holder.iv_giphy.setVisibility(View.VISIBLE);
                        } else {
                            holder.iv_giphy.setVisibility(View.GONE);
                            holder.getAvSender().setVisibility(View.GONE);
                            holder.getTv_view_photo().setVisibility(View.GONE);
                            holder.getIv_shared_pic().setVisibility(View.GONE);
                            holder.getTextTextView().setVisibility(View.VISIBLE);
                            holder.getTextTextView().setText(message);
                        }
                    }
                }
            }else {
                // A message with no type gets the same GIF-or-text test as one with a non-image
                // type.
                if (message != null) {
                    if (message.contains("giphy.gif") || message.contains("ct=g")) {
                        holder.setImageURL(model.getMessage(), "gif");
                        holder.iv_giphy.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_giphy.setVisibility(View.GONE);
                        holder.getAvSender().setVisibility(View.GONE);
                        holder.getTv_view_photo().setVisibility(View.GONE);
                        holder.getIv_shared_pic().setVisibility(View.GONE);
                        holder.getTextTextView().setVisibility(View.VISIBLE);
                        holder.getTextTextView().setText(message);
                    }
                }
            }
            // The timestamp is set on every bind, whichever branch ran above.
            holder.getDateTextView().setText(Utils.timeInternal(mContext,model.getCreated_at()));
            // Only the value 1 counts as read; 0 or any other value shows the sent state.
            if (model.getIs_read() == 1) {
                holder.getText_status().setText("Read.");
                holder.getText_status().setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder.getImage_read().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icread));
            }else{
                holder.getText_status().setText("Sent.");
                holder.getText_status().setTextColor(mContext.getResources().getColor(R.color.background75));
                holder.getImage_read().setImageDrawable(mContext.getResources().getDrawable(R.drawable.icsent));
            }

            // The listeners are reassigned on every bind, so a recycled row's tap uses the current
            // message. The tap passes direction "send" along with the message, type and id.
            holder.getIv_shared_pic().setOnClickListener(view -> {
                    ((MessageConversationActivity) mContext).showPhotoView("send", model.getMessage(), model.getMsg_type(),model.getId());

            });
            // The view-photo label only opens an alert saying the shared photo was viewed and
            // removed.
            holder.getTv_view_photo().setOnClickListener(view -> Utils.showalert(mContext,"View photo", "You have shared instant photo with member. It is now viewed and removed from our system."));
        }
    }

    /**
     * Follows the same branching as the send row but has no read status, and its alert text
     * differs.
     */
    private void configureReceiveViewHolder(MessageConversationReceiveViewHolder holder, int position) {
        MessageConversationReceiveModel model = (MessageConversationReceiveModel) items.get(position);
        if (model != null) {
            String message = model.getMessage();
            Log.e("messageRec", String.valueOf(message));
            if(model.getMsg_type() != null){
                if(model.getMsg_type().equalsIgnoreCase("image")||model.getMsg_type().equalsIgnoreCase("Uri")) {
                    if (!model.getMessage().isEmpty()) {
                        if (model.getMessage().equalsIgnoreCase("image-deleted")) {
                            holder.getAvi_receive().setVisibility(View.GONE);
                            holder.getTv_view_photo().setVisibility(View.VISIBLE);
                            holder.getIv_shared_pic().setVisibility(View.GONE);
                            holder.getTextTextView().setVisibility(View.GONE);
                        }else {
                            holder.setImageURL(model.getMessage(), model.getMsg_type());
                        }
                    }
                }else {
                    if (message != null) {
                        if (message.contains("giphy.gif") || message.contains("ct=g")) {
                            // Unlike the send row, the GIF case here does not change the GIF
                            // badge's visibility, and neither does the deleted case above.
                            holder.setImageURL(model.getMessage(), "gif");
                        } else {
                            holder.getIv_giphy().setVisibility(View.GONE);
                            holder.getAvi_receive().setVisibility(View.GONE);
                            holder.getTv_view_photo().setVisibility(View.GONE);
                            holder.getIv_shared_pic().setVisibility(View.GONE);
                            holder.getTextTextView().setVisibility(View.VISIBLE);
                            holder.getTextTextView().setText(message);
                        }
                    }
                }
            }else {
                if (message != null) {
                    if (message.contains("giphy.gif") || message.contains("ct=g")) {
                        holder.setImageURL(model.getMessage(), "gif");
                    } else {
                        holder.getIv_giphy().setVisibility(View.GONE);
                        holder.getAvi_receive().setVisibility(View.GONE);
                        holder.getTv_view_photo().setVisibility(View.GONE);
                        holder.getIv_shared_pic().setVisibility(View.GONE);
                        holder.getTextTextView().setVisibility(View.VISIBLE);
                        holder.getTextTextView().setText(message);
                    }
                }
            }
            // Set on every bind, as on the send side.
            holder.getDateTextView().setText(Utils.timeInternal(mContext,model.getCreated_at()));

            // Same tap handling as the send row, but tagged "receive".
            holder.getIv_shared_pic().setOnClickListener(view -> {
                ((MessageConversationActivity) mContext).showPhotoView("receive", model.getMessage(), model.getMsg_type(),model.getId());
            });
            holder.getTv_view_photo().setOnClickListener(view -> Utils.showalert(mContext,"View photo", "View time is over. For security reason, Insta Photo is one time view only."));
        }
    }

    private void configureDefaultViewHolder(RecyclerViewSimpleTextViewHolder holder, int position) {
        // Casts the raw item to CharSequence, so a non-CharSequence element here throws
        // ClassCastException.
        holder.getLabel().setText((CharSequence) items.get(position));
    }
}
