/*
 * Binds a list of ProfileModel entries to rows of the item_access layout in a RecyclerView, one
 * row per profile. onCreateViewHolder inflates a row and its ViewHolder caches the child views
 * once. onBindViewHolder fills those views from the profile at that position and wires the row's
 * delete text back to the hosting AddPrivatePhotosActivity. The adapter keeps the list reference
 * it is given rather than a copy.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.views.activities.AddPrivatePhotosActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AccessListAdapter extends RecyclerView.Adapter<AccessListAdapter.ViewHolder> {

    /**
     * Row source: getItemCount and every bind read it by index, so its order is the row order.
     */
    ArrayList<ProfileModel> listSearchAccess;
    private Context mContext;

    /**
     * mContext must be an AddPrivatePhotosActivity, because the delete click casts it to that
     * type.
     */
    public AccessListAdapter( Context mContext, ArrayList<ProfileModel> listSearchAccess) {
        this.mContext = mContext;
        this.listSearchAccess = listSearchAccess;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_access, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
       int memberAge=listSearchAccess.get(position).getMemberAge();
        String locationName= listSearchAccess.get(position).getLocationName();
        int isOnline = listSearchAccess.get(position).getIsOnline();
         String memberUsername = listSearchAccess.get(position).getMemberUsername();
         String memberImageUrl = listSearchAccess.get(position).getMemberImageUrl();
        // Only the first letter is upper-cased and the rest is lower-cased, so "jOHN" shows as
        // "John".
        memberUsername = memberUsername.substring(0, 1).toUpperCase() + memberUsername.substring(1).toLowerCase();

        holder.text_username.setText(memberUsername);
        // Age and location are joined with " . ", so 27 and Paris give "27 . Paris".
        holder.tv_age_location.setText(memberAge + " . "+locationName);
        Picasso.with(mContext)
                .load(memberImageUrl)
                .into(holder.image_profile);
        // INVISIBLE rather than GONE keeps the indicator's space, so online and offline rows lay
        // out the same.
        if (isOnline == 1) {
            holder.iv_isonlinecommon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_isonlinecommon.setVisibility(View.INVISIBLE);
        }
        // Sends the profile id as a string plus the bound position, and leaves the action itself
        // to denyPermission in the activity.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AddPrivatePhotosActivity)mContext).denyPermission(String.valueOf(listSearchAccess.get(position).getId()),position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a row's ViewHolder only for
        // that same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return listSearchAccess.size();
    }



    /**
     * Looks up each child view once per inflated row, so binds don't search the hierarchy again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView text_username;
        private TextView tv_age_location;
        private TextView tv_delete;
        private CircleImageView image_profile;
        private ImageView iv_isonlinecommon;


        public ViewHolder(View view) {

            super(view);
            text_username = view.findViewById(R.id.text_username);
            tv_age_location = view.findViewById(R.id.tv_age_location);
            tv_delete = view.findViewById(R.id.tv_delete);
            image_profile = view.findViewById(R.id.image_profile);
            iv_isonlinecommon=view.findViewById(R.id.iv_isonlinecommon);


        }

    }
}
