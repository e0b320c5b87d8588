/*
 * Binds a list of liked-member records into rows showing name, age and location, avatar, an online
 * marker and a follow toggle. The constructor reads the current user's cached metadata once, and
 * each bind uses it to hide the follow control on the user's own row. Tapping the toggle sends the
 * request to either the hosting activity or fragment, chosen by the tag, then flips the label and
 * background at once. The label text is the state the next tap reads.
 */
package com.callaren.da.lovebook.views.adapters;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.LikeMemberModel;
import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.lovebook.views.fragments.LoveHomeFragment;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LikeWhoAdapter extends RecyclerView.Adapter<LikeWhoAdapter.ViewHolder> {

    private Fragment fragment;
    /**
     * The constructor stores this reference, so getItemCount and binding read whatever the
     * caller's list holds at that moment.
     */
    ArrayList<LikeMemberModel> likeMemberModelArrayList;
    /**
     * Only "inside" (any case) sends follow calls through mContext as MeLoveBookActivity; any
     * other value casts fragment to LoveHomeFragment.
     */
    private String tag;
    private Context mContext;

    /**
     * Read once at construction; if it is null, binding leaves the follow control's visibility and
     * label as the layout defines them.
     */
    UserMetaData userMetaData;

    public LikeWhoAdapter(Fragment fragment, Context mContext, ArrayList<LikeMemberModel> likeMemberModelArrayList, String tag) {
        this.mContext = mContext;
        this.fragment = fragment;
        this.tag = tag;
        this.likeMemberModelArrayList = likeMemberModelArrayList;
        userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();

    }

    @NonNull
    @Override
    public LikeWhoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liked_members, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a pooled holder is only reused for the same
        // position.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LikeWhoAdapter.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        String memberUsername = likeMemberModelArrayList.get(position).getMemberUsername();
        int memberAge = likeMemberModelArrayList.get(position).getMemberAge();
        String locationName = likeMemberModelArrayList.get(position).getLocationName();
        int isOnline = likeMemberModelArrayList.get(position).getIsOnline();
        String memberImageUrl = likeMemberModelArrayList.get(position).getMemberImageUrl();

        // Capitalises only the first letter, e.g. "jOHN" becomes "John"; a one-letter name like
        // "a" becomes "A" because substring(1) is empty.
        if (!Utils.isEmpty(memberUsername))
            viewHolder.text_username.setText(memberUsername.substring(0, 1).toUpperCase() + memberUsername.substring(1).toLowerCase());
        // Age 27 with location "Paris" shows as "27 . Paris".
        viewHolder.tv_age_location.setText(memberAge + " . " + locationName);

        if (!Utils.isEmpty(memberImageUrl))
            Picasso.with(mContext)
                    .load(memberImageUrl)
                    .into(viewHolder.image_profile);

        // Only the value 1 counts as online; INVISIBLE hides the marker but keeps its space in the
        // row.
        if (isOnline == 1) {
            viewHolder.iv_isonlinecommon.setVisibility(VISIBLE);
        } else {
            viewHolder.iv_isonlinecommon.setVisibility(INVISIBLE);
        }

        if (userMetaData != null) {
            // Ids are compared as text ignoring case, so the two id getters may return different
            // types and still match.
            if (String.valueOf(likeMemberModelArrayList.get(position).getId()).equalsIgnoreCase(String.valueOf(userMetaData.getId()))) {
                viewHolder.tv_follow.setVisibility(INVISIBLE);
            } else {
                viewHolder.tv_follow.setVisibility(VISIBLE);
                // A value of 1 means the user already follows this member: plain "Following" with
                // no border, otherwise bordered "Follow".
                if (likeMemberModelArrayList.get(position).getUser_follow_member() == 1) {
                    viewHolder.tv_follow.setBackground(null);
                    viewHolder.tv_follow.setText("Following");
                } else {
                    viewHolder.tv_follow.setBackground(mContext.getDrawable(R.drawable.shape_post_border));
                    viewHolder.tv_follow.setText("Follow");
                }
            }
        }
        // The listener keeps this bind's position and holder, and decides what to do from the
        // button's current text, not from the model.
        viewHolder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "1" follows the member, "2" unfollows; "inside" means the adapter is hosted by MeLoveBookActivity
                if (viewHolder.tv_follow.getText().toString().equalsIgnoreCase("Follow")) {
                    if (tag.equalsIgnoreCase("inside")) {
                        ((MeLoveBookActivity) mContext).followMember(likeMemberModelArrayList.get(position).getId(), "1");
                    } else {
                        ((LoveHomeFragment) fragment).followMember(likeMemberModelArrayList.get(position).getId(), "1");
                    }
                    // The button changes right after the request is handed off, without waiting
                    // for any result; the model's follow flag is not updated here.
                    viewHolder.tv_follow.setBackground(null);
                    viewHolder.tv_follow.setText("Following");
                } else {
                    if (tag.equalsIgnoreCase("inside")) {
                        ((MeLoveBookActivity) mContext).followMember(likeMemberModelArrayList.get(position).getId(), "2");
                    } else {
                        ((LoveHomeFragment) fragment).followMember(likeMemberModelArrayList.get(position).getId(), "2");
                    }
                    // Restores the same bordered look that binding uses for members not followed.
                    viewHolder.tv_follow.setBackground(mContext.getDrawable(R.drawable.shape_post_border));
                    viewHolder.tv_follow.setText("Follow");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is the live size of the stored list; an empty list shows no rows.
        return likeMemberModelArrayList.size();
    }


    /**
     * Looks up the row's child views once when the holder is created, so binding does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView image_profile;
        private TextView text_username, tv_follow, tv_age_location;
        private ImageView iv_isonlinecommon;

        public ViewHolder(View itemView) {
            super(itemView);

            text_username = itemView.findViewById(R.id.text_username);
            tv_age_location = itemView.findViewById(R.id.tv_age_location);
            tv_follow = itemView.findViewById(R.id.tv_follow);
            image_profile = itemView.findViewById(R.id.image_profile);
            iv_isonlinecommon = itemView.findViewById(R.id.iv_isonlinecommon);
        }

    }
}
