/*
 * Binds a list of ProfileModel rows into a RecyclerView, using either a list row or a grid cell
 * layout depending on the isGrid flag given at construction. onCreateViewHolder picks the layout,
 * ViewHolder looks up every child view once, and onBindViewHolder fills those views from the
 * profile at that position. Every row gets a premium badge, name with age, distance text, online
 * dot and a Fresco image load whose listener hides the progress bar. The grid form also fills
 * photo count, location and verification badges, while the list form folds the location name into
 * the distance line. The adapter reads the caller's list directly rather than a copy it makes
 * itself.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.callaren.da.R;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.utils.Utils;

import java.util.ArrayList;

public class NewSearchAdapterL extends RecyclerView.Adapter<NewSearchAdapterL.ViewHolder> {

    private Context mContext;
    ArrayList<ProfileModel> list;
    /**
     * Both onCreateViewHolder and onBindViewHolder branch on this flag, so layout and binding stay
     * consistent only while it keeps its construction value.
     */
    boolean isGrid;
    /**
     * Hold only the controller and listener from the latest bind; each bind replaces them, and the
     * per-row objects live on inside that row's image view.
     */
    DraweeController controllerOne;
    ControllerListener listener;

    public NewSearchAdapterL(Context context, ArrayList<ProfileModel> list, boolean isGrid) {
        this.mContext = context;
        this.list = list;
        this.isGrid = isGrid;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = null;
        // The list layout is item_search and the grid layout is item_searchgrid; the viewType
        // argument is not consulted.
        if (!isGrid) {
            contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);

        } else {
            contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchgrid, parent, false);

        }

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {


        // Only an isPremium value of exactly 1 shows the badge; any other value removes it from
        // layout with GONE.
        if (list.get(position).getIsPremium() == 1) {
            viewHolder.premium_badge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.premium_badge.setVisibility(View.GONE);
        }
        // Photo count, location and the two verification badges are only bound in grid mode, so
        // only the grid layout needs those views.
        if (isGrid) {

            if (list.get(position).getIs_fb_verified() == 1)
                viewHolder.fb_verified.setVisibility(View.VISIBLE);
            else
                viewHolder.fb_verified.setVisibility(View.GONE);
            if (list.get(position).getIs_email_verified() == 1)
                viewHolder.email_verified.setVisibility(View.VISIBLE);
            else
                viewHolder.email_verified.setVisibility(View.GONE);
            viewHolder.tv_count.setText(list.get(position).getPhotoCount());
            // An empty location name shows "Nearby"; isEmpty is called directly, so
            // getLocationName must not return null here.
            if (list.get(position).getLocationName().isEmpty())
                viewHolder.tv_loc.setText("Nearby");
            else
                viewHolder.tv_loc.setText(list.get(position).getLocationName());
            // Distance is rounded up to whole kilometres: 2.3 becomes ceil 3.0 and shows "3 Km",
            // while 0 or a negative value shows "1 Km". A null distance leaves the text as it was.
            if (list.get(position).getDistance() != null) {
                if (list.get(position).getDistance() > 0.0) {

                    int roundoff = Math.round((float) Math.ceil(list.get(position).getDistance()));
                    viewHolder.tv_dist.setText(roundoff + " Km");
                } else {
                    viewHolder.tv_dist.setText("1 Km");

                }
            }
        } else

        {

            // The list form puts the location name before the rounded distance, for example a
            // location followed by " (3 Km)", with the same rounding and 1 Km floor as the grid
            // form.
            if (list.get(position).getDistance() != null) {
                if (list.get(position).getDistance() > 0.0) {

                    int roundoff = Math.round((float) Math.ceil(list.get(position).getDistance()));
                    viewHolder.tv_dist.setText(list.get(position).getLocationName() +
                            " (" + roundoff + " Km)");
                } else {
                    viewHolder.tv_dist.setText(list.get(position).getLocationName() + " (1 Km)");

                }

            }
        }

        // The listener captures this row's holder and hides its progress bar whether the image
        // arrives or the load fails.
        listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                viewHolder.pb_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                viewHolder.pb_bar.setVisibility(View.GONE);
            }
        };


        // Only a non-null, non-empty URL shows the spinner and starts a load; animated images play
        // automatically once set.
        if (list.get(position).getMemberImageUrl() != null && !list.get(position).getMemberImageUrl().isEmpty()) {
            viewHolder.pb_bar.setVisibility(View.VISIBLE);
            controllerOne = Fresco.
                    newDraweeControllerBuilder()
                    .setUri(list.get(position).getMemberImageUrl())
                    .setAutoPlayAnimations(true).setControllerListener(listener).
                            build();

            viewHolder.iv_picture.setController(controllerOne);
        }


        // The name line is the username, or "No Username" when empty, followed by the age, so a
        // blank name aged 25 shows "No Username, 25".
        int memberAge = list.get(position).getMemberAge();
        String userName = list.get(position).getMemberUsername();
        if (Utils.isEmpty(userName)) userName = "No Username";
        viewHolder.tv_name.setText(userName);
        viewHolder.tv_name.append(", " + memberAge);

        // INVISIBLE keeps the dot's space in the layout, unlike the badges above, which use GONE.
        if (list.get(position).getIsOnline() == 1) {
            viewHolder.iv_online.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_online.setVisibility(View.INVISIBLE);

        }

    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    public int getItemViewType(int position) {

        return position;
    }

    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up all child views once per inflated row; the grid-only views are used only when
     * isGrid is true.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_picture;
        private TextView tv_name;
        private TextView tv_dist;
        private ImageView iv_online;
        private ProgressBar pb_bar;
        private TextView tv_count;
        private TextView tv_loc;
        private ImageView fb_verified;
        private ImageView email_verified;
        private ImageView premium_badge;


        public ViewHolder(View itemView) {

            super(itemView);

            iv_picture = itemView.findViewById(R.id.iv_picture);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_dist = itemView.findViewById(R.id.tv_dist);
            pb_bar = itemView.findViewById(R.id.pb_bar);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_loc = itemView.findViewById(R.id.tv_loc);
            iv_online = itemView.findViewById(R.id.iv_online);
            fb_verified = itemView.findViewById(R.id.fb_verified);
            email_verified = itemView.findViewById(R.id.email_verified);
            premium_badge = itemView.findViewById(R.id.premium_badge);
        }
    }


}
