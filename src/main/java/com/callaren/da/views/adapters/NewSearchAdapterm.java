/*
 * Binds a mixed list of profiles and ads into a RecyclerView, choosing each row's kind from the
 * runtime class of its list element. getItemViewType maps ProfileModel to PROFILE_SECTION, AdModel
 * to AD_SECTION and anything else to -1. onCreateViewHolder builds a ProfileHolder, AdHolder or
 * MemOtherOptionsSecHolder for that code, and onBindViewHolder dispatches on the holder's type to
 * the matching configure method. Profile rows use a list or grid layout per isGrid and load the
 * member image through Fresco, hiding the progress bar when loading ends, while ad rows just ask
 * their holder to load an ad.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.callaren.da.R;
import com.callaren.da.models.common.AdModel;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.utils.Utils;
import com.callaren.da.views.viewholders.AdHolder;
import com.callaren.da.views.viewholders.MemOtherOptionsSecHolder;
import com.callaren.da.views.viewholders.ProfileHolder;

import java.util.ArrayList;

public class NewSearchAdapterm extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; being final
     * with constant initialisers lets them serve as switch case labels.
     */
    public final int PROFILE_SECTION = 0;
    public final int AD_SECTION = 1;
    private Context mContext;
    ArrayList<Object> list;
    boolean isGrid;
    /**
     * Each profile bind overwrites the listener field; the controller built there is a local, so
     * this field is not assigned in this class.
     */
    DraweeController controllerOne;
    ControllerListener listener;

    public NewSearchAdapterm(Context context, ArrayList<Object> list, boolean isGrid) {
        this.mContext = context;
        this.list = list;
        this.isGrid = isGrid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = null;
        RecyclerView.ViewHolder viewHolder = null;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case PROFILE_SECTION:
                // Profile rows pick the list layout item_search or the grid layout item_searchgrid
                // from isGrid, both wrapped in a ProfileHolder.
                if (!isGrid) {
                    contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);

                } else {
                    contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchgrid, parent, false);

                }
                viewHolder = new ProfileHolder(contactView);

                break;
            case AD_SECTION:
                contactView = inflater.inflate(R.layout.ad_item, parent, false);
                viewHolder = new AdHolder(contactView);
                break;
            // Elements that are neither profiles nor ads get type -1 and land here as a
            // MemOtherOptionsSecHolder over the ad layout; onBindViewHolder has no case for them,
            // so they stay unbound.
            default:

                View v = inflater.inflate(R.layout.ad_item, parent, false);
                viewHolder = new MemOtherOptionsSecHolder(v);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // RecyclerView set this holder's type from getItemViewType, so each cast below matches the
        // holder class onCreateViewHolder built for that code.
        switch (viewHolder.getItemViewType()) {
            case PROFILE_SECTION:
                ProfileHolder profileHolder = (ProfileHolder) viewHolder;
                configureViewHolderProfileSec(profileHolder, position);
                break;
            case AD_SECTION:
                AdHolder adHolder = (AdHolder) viewHolder;
                configureViewHolderAd(adHolder, position);
                break;
        }
    }

    private void configureViewHolderAd(AdHolder adHolder, int position) {

        // All ad work is delegated to the holder; the AdModel at this position is never read.
        adHolder.loadAd();
    }

    public int getItemViewType(int position) {

        // The instanceof checks decide the row kind, so list elements need no type field of their
        // own.
        if (list.get(position) instanceof ProfileModel)
            return PROFILE_SECTION;
        else if (list.get(position) instanceof AdModel)
            return AD_SECTION;
        else
            return -1;


    }

    public int getItemCount() {
        return list.size();
    }


    private void configureViewHolderProfileSec(final ProfileHolder profileHolder, final int position) {

        // The cast holds because this method is reached only for PROFILE_SECTION, which
        // getItemViewType returns only for a ProfileModel.
        ProfileModel profileModel = (ProfileModel) list.get(position);

        if (profileModel.getIsPremium() == 1) {
            profileHolder.getPremium_badge().setVisibility(View.VISIBLE);
        } else {
            profileHolder.getPremium_badge().setVisibility(View.GONE);
        }


        // This listener is stored in the field and passed to the controller built below.
        listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                profileHolder.getPb_bar().setVisibility(View.GONE);
                // Logs the Fresco controller id under the tag "imageUrl" each time a final image
                // is set.
                Log.e("imageUrl", "" + id);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                profileHolder.getPb_bar().setVisibility(View.GONE);
            }
        };


        // A new controller is built and attached on every profile bind, replacing whatever request
        // the recycled image view held before.
        AbstractDraweeController controller = Fresco.
                newDraweeControllerBuilder()
                .setUri(profileModel.getMemberImageUrl())
                .setControllerListener(listener)
                .setAutoPlayAnimations(true).
                        build();

        profileHolder.getIv_picture().setVisibility(View.VISIBLE);
        profileHolder.getIv_picture().setController(controller);

        // Only the username is shown here, falling back to "No Username" when empty; no age is
        // appended.
        String userName = profileModel.getMemberUsername();
        if (Utils.isEmpty(userName)) userName = "No Username";
        profileHolder.getTv_name().setText(userName);


        // Grid-only fields: an empty location name shows "Nearby", and each verification badge
        // shows only for a value of exactly 1.
        if (isGrid) {

            if (profileModel.getLocationName().isEmpty())
                profileHolder.getTv_loc().setText("Nearby");
            else
                profileHolder.getTv_loc().setText(profileModel.getLocationName());

            if (profileModel.getIs_fb_verified() == 1)
                profileHolder.getFb_verified().setVisibility(View.VISIBLE);
            else
                profileHolder.getFb_verified().setVisibility(View.GONE);
            if (profileModel.getIs_email_verified() == 1)
                profileHolder.getEmail_verified().setVisibility(View.VISIBLE);
            else
                profileHolder.getEmail_verified().setVisibility(View.GONE);

            profileHolder.getTv_count().setText(profileModel.getPhotoCount());

        }
        // Unlike the list form in NewSearchAdapterL, the distance is shown alone. For example, 2.3
        // becomes "3 Km", and values of zero or below show "1 Km". A null distance clears the
        // text.
        if (profileModel.getDistance() != null) {
            if (profileModel.getDistance() > 0.0) {

                int roundoff = Math.round((float) Math.ceil(profileModel.getDistance()));
                profileHolder.getTv_dist().setText(roundoff + " Km");
            } else {
                profileHolder.getTv_dist().setText("1 Km");

            }

        } else {
            profileHolder.getTv_dist().setText("");
        }


        // Only an isOnline value of 1 shows the dot; INVISIBLE keeps its space in the layout.
        if (profileModel.getIsOnline() == 1) {
            profileHolder.getIv_online().setVisibility(View.VISIBLE);
        } else {
            profileHolder.getIv_online().setVisibility(View.INVISIBLE);

        }
    }


}
