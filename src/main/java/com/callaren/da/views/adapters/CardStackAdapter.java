/*
 * Builds profile cards for a card stack. Each ProfileModel becomes an item_spot card showing the
 * photo, name with age, city, distance, up to three tag chips and status badges. onBindViewHolder
 * fills the ViewHolder's cached views, loads the photo through Fresco with a listener that hides
 * the card's spinner, and calls addChips for the tags. Like, dislike and message presses are
 * forwarded to the fragment passed in, through swipeFunc and redirectToMsg. Tapping the card opens
 * MemberProfileViewActivity. The fragment must therefore be a MatchesFragment.
 */
package com.callaren.da.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.android.flexbox.FlexboxLayout;
import com.callaren.da.R;
import com.callaren.da.customviews.chipcloud.ChipCloud;
import com.callaren.da.customviews.chipcloud.ChipCloudConfig;
import com.callaren.da.models.memberprofilemodel.MemberProfileAttrSelectModel;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.utils.Utils;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.fragments.MatchesFragment;

import java.util.ArrayList;

public class CardStackAdapter extends RecyclerView.Adapter<CardStackAdapter.ViewHolder> {
    private Context mContext;
    ArrayList<ProfileModel> list;
    Activity activityCompat;
    Typeface normalFont;
    /**
     * These fields are overwritten on every bind. A card's SimpleDraweeView keeps the controller
     * it was given, so the fields only hold the objects from the most recent bind.
     */
    DraweeController controllerOne;
    ImageRequest imageRequest;
    ControllerListener listener;

    Fragment matchesFrag;
    /**
     * activityCompat is used by Utils.checkSelfie on card taps, and mContext for assets and
     * starting activities. matchesFrag must be a MatchesFragment because the button listeners cast
     * it.
     */
    public  CardStackAdapter(Activity activityCompat, Context mContext, Fragment matchesFrag, ArrayList<ProfileModel> list) {
        this.mContext = mContext;
        this.list = list;
        this.activityCompat = activityCompat;
        this.matchesFrag = matchesFrag;
        normalFont =  Typeface.createFromAsset(mContext.getAssets(),"fonts/Righteous-Regular.ttf") ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_spot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Built per bind so the callbacks close over this card's holder; success and failure both
        // hide the spinner.
        listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
               viewHolder.pb_bar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                viewHolder.pb_bar.setVisibility(View.GONE);
            }
        };

       // Only a non-null, non-empty URL starts a load; otherwise the image view and spinner are
       // left as a previous bind set them.
       if(list.get(position).getMemberImageUrl()!=null && !list.get(position).getMemberImageUrl().isEmpty()) {
           viewHolder.pb_bar.setVisibility(View.VISIBLE);
           controllerOne = Fresco.newDraweeControllerBuilder()
                   .setUri(list.get(position).getMemberImageUrl())
                   .setAutoPlayAnimations(true)
                   .setControllerListener( listener )
                   .build();

           viewHolder.item_image.setController(controllerOne);
       }


        String username = "No Username";
        if (list.get(position).getMemberUsername() != null) {
            username = list.get(position).getMemberUsername();
        }
        if (username.isEmpty()) {
            username = "No Username";
        }
        // Age is appended before the casing step, so "ANNA" aged 25 ends as "Anna, 25", and a null
        // or empty name gives "No username, 25".
        username = username + ", " + list.get(position).getMemberAge();
        // Both catches show the text without the casing; here the string always holds at least ",
        // " plus the age, so the substrings have characters to work on.
        try {
            username = username.substring(0, 1).toUpperCase() + username.substring(1).toLowerCase();
            viewHolder.item_name.setText(username);
        } catch (StringIndexOutOfBoundsException e) {
            viewHolder.item_name.setText(username);
        } catch (Exception e) {
            viewHolder.item_name.setText(username);
        }

        // Utils.isEmpty covers a missing location, which gives the fixed text "Lives in Unknown".
        if(!Utils.isEmpty(list.get(position).getLocationName())) {
            viewHolder.item_city.setText("Lives in " + list.get(position).getLocationName());
        }else {
            viewHolder.item_city.setText("Lives in Unknown");
        }

        // Distance shows only when it is present and positive, and is cleared otherwise. Math.ceil
        // rounds up, so 3.2 becomes "4 Kilometres away".
        if(list.get(position).getDistance()!=null && list.get(position).getDistance()>0)
        {
            double kmDistance =   Math.ceil( list.get(position).getDistance());
            // Math.ceil already yields a whole number, so this step only converts it to an int for
            // display.
            int dist = (int)Math.round((float)kmDistance);
            viewHolder.item_distance.setText(dist+" Kilometres away");
        }
        else
        {
            viewHolder.item_distance.setText("");
        }


        // Reads back the text just set and applies the same first-letter casing, which lower-cases
        // the rest: "Lives in Unknown" becomes "Lives in unknown". Any exception falls back to
        // "Lives Nearby".
        try {
            String cityUpper = viewHolder.item_city.getText().toString();

            if (!Utils.isEmpty(cityUpper)) {
               String  cityFormatted = cityUpper.substring(0, 1).toUpperCase() + cityUpper.substring(1).toLowerCase();

                viewHolder.item_city.setText(cityFormatted);
            }

        } catch (IndexOutOfBoundsException e) {
            viewHolder.item_city.setText("Lives Nearby");
        } catch (Exception e) {
            viewHolder.item_city.setText("Lives Nearby");
        }


           // Tags are rebuilt on each bind; addChips handles the three-tag limit and the empty
           // case.
           addChips(viewHolder.flexbox_tags,list.get(position).getQuickGlanceTags());

        // Badges use GONE so hidden ones take no space, while the online dot below uses INVISIBLE
        // and keeps its slot.
        if(list.get(position).getIsPremium() == 1) {
            viewHolder.tv_premium.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_premium.setVisibility(View.GONE);
        }


        if(list.get(position).getIs_fb_verified() == 1) {
            viewHolder.fb_verified.setVisibility(View.VISIBLE);
        }else{
            viewHolder.fb_verified.setVisibility(View.GONE);
        }

        if(list.get(position).getIs_email_verified() == 1) {
            viewHolder.email_verified.setVisibility(View.VISIBLE);
        }else{
            viewHolder.email_verified.setVisibility(View.GONE);
        }

        if(list.get(position).getIsOnline() == 1) {
            viewHolder.iv_online.setVisibility(View.VISIBLE);
        }else{
            viewHolder.iv_online.setVisibility(View.INVISIBLE);
        }


        viewHolder.tv_count.setText(list.get(position).getPhotoCount());

        viewHolder.maincard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The profile opens only when Utils.checkSelfie returns true for the activity;
                // otherwise the tap does nothing. The member id is passed as a string extra under
                // "member_id".
                boolean isSelfie = Utils.checkSelfie(activityCompat);
                if(isSelfie) {
                    Intent obj = new Intent(mContext, MemberProfileViewActivity.class);
                    obj.putExtra("member_id", String.valueOf(list.get(position).getId()));
                    Log.e("memId", "" + list.get(position).getId());
                    mContext.startActivity(obj);
                }
            }
        });


        // true means like and false means dislike; the fragment decides what follows, and this
        // adapter keeps no swipe state.
        viewHolder.lay_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 ((MatchesFragment)matchesFrag).swipeFunc(true);
            }
        });

        // Passes the bound position rather than the profile, so the fragment must read the profile
        // from a list in the same order.
        viewHolder.lay_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 ((MatchesFragment)matchesFrag).redirectToMsg(position);
            }
        });

        viewHolder.lay_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MatchesFragment)matchesFrag).swipeFunc(false);
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a card's ViewHolder is reused only for that same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Renders quickGlanceTags as non-selectable chips inside flexbox_tags. A null or empty list
     * makes the box INVISIBLE, which keeps its space on the card.
     */
    public void addChips(FlexboxLayout flexbox_tags, ArrayList<MemberProfileAttrSelectModel> quickGlanceTags) {
        ChipCloud chipCloud;
        if(quickGlanceTags!=null) {
            if (quickGlanceTags.size() > 0) {

                // Show at most three tags
                if(quickGlanceTags.size() >3){
                    // subList(...).clear() removes the extra tags from the caller's list itself,
                    // so the ProfileModel keeps only its first three tags afterwards; with five
                    // tags, the fourth and fifth are dropped.
                    quickGlanceTags.subList(3,quickGlanceTags.size()).clear();
                }

                flexbox_tags.setVisibility(View.VISIBLE);
                Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/SourceSansPro-Semibold.otf");
                // Clearing first keeps chips from a recycled card from adding to this card's
                // chips.
                flexbox_tags.removeAllViews();
                // Checked and unchecked colours match and selection is off, so every chip looks
                // the same whatever its state.
                ChipCloudConfig config = new ChipCloudConfig()
                        .selectMode(ChipCloud.SelectMode.none)
                        .checkedChipColor(Color.parseColor("#D81B60"))
                        .checkedTextColor(Color.parseColor("#ffffff"))
                        .uncheckedChipColor(Color.parseColor("#D81B60"))
                        .uncheckedTextColor(Color.parseColor("#ffffff"))
                        .typeface(font)
                        .useInsetPadding(false);
                ArrayList<String> chipsArray = new ArrayList<>();
                chipCloud = new ChipCloud(mContext, flexbox_tags, config);


                for (int i = 0; i < quickGlanceTags.size(); i++) {
                    chipsArray.add(quickGlanceTags.get(i).getValue());
                }

                chipCloud.addChips(chipsArray);

                chipCloud.setDeleteListener((index, chiplabel) -> {
                    // Delete listener (leave empty)
                });


            } else {
                flexbox_tags.setVisibility(View.INVISIBLE);
            }
        } else {
            flexbox_tags.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches each child view of the card once at inflation, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView item_image;
        private TextView item_name;
        private TextView item_city;
        private CardView maincard;
        private RelativeLayout lay_dislike;
        private RelativeLayout lay_like;
        private ProgressBar  pb_bar;
        private RelativeLayout lay_msg;
        private TextView tv_premium;
        private TextView tv_count;
        private TextView item_distance;
        private ImageView iv_online, fb_verified, email_verified;
        private FlexboxLayout flexbox_tags;




        public ViewHolder(View view) {

            super(view);
            item_image = view.findViewById(R.id.item_image);
            item_name = view.findViewById(R.id.item_name);
            item_city = view.findViewById(R.id.item_city);
            maincard = view.findViewById(R.id.maincard);
            lay_dislike = view.findViewById(R.id.lay_dislike);
            lay_like = view.findViewById(R.id.lay_like);
            pb_bar = view.findViewById(R.id.pb_bar);
            lay_msg = view.findViewById(R.id.lay_msg);
            tv_premium = view.findViewById(R.id.tv_premium);
            tv_count = view.findViewById(R.id.tv_count);
            item_distance = view.findViewById(R.id.item_distance);
            iv_online = view.findViewById(R.id.iv_online);
            fb_verified=view.findViewById(R.id.fb_verified);
            email_verified=view.findViewById(R.id.email_verified);
            flexbox_tags = view.findViewById(R.id.flexbox_tags);

        }



    }
}
