/*
 * Binds profile cards for screens chosen by a tag: "visitors", "likedme" or "mylikes". The
 * constructor picks the admin blur setting for the tag. Each bind then decides whether to show a
 * blurred, locked card with an upgrade button or the plain image, and fills name, location, badges
 * and photo count. Taps on the heart and message icons call into the fragments passed in, cast to
 * the type the tag implies, and the lock button opens UpgradeActivity. The controller field is
 * shared by all binds and overwritten by each one.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.callaren.da.R;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.utils.Utils;
import com.callaren.da.views.activities.UpgradeActivity;
import com.callaren.da.views.fragments.LikedMeFragment;
import com.callaren.da.views.fragments.MyLikesFragment;
import com.callaren.da.views.fragments.VisitorsFragment;
import com.callaren.da.views.fragments.WinksFragment;

import java.util.ArrayList;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

public class WinksAdapter extends RecyclerView.Adapter<WinksAdapter.ViewHolder> {

    /**
     * tag and gender are compared case-insensitively against fixed strings, so neither may be null
     * or the constructor or bind throws.
     */
    String tag, gender;
    /**
     * Defaults to "0", so any tag other than visitors or likedme never gets the locked layout;
     * only "1" turns locking on.
     */
    String adminConfig = "0";
    /**
     * Only the value 0 can lead to the locked layout; any other value shows plain cards.
     */
    int premium;
    ArrayList<ProfileModel> arrayList;
    /**
     * One blur postprocessor, built in the constructor, is shared by every blurred image request.
     */
    Postprocessor postprocessor;
    /**
     * fragment is cast by tag to MyLikesFragment, LikedMeFragment or VisitorsFragment when the
     * heart is tapped, and fragmentParent to WinksFragment for the message icon; passing another
     * type makes the tap throw ClassCastException.
     */
    Fragment fragment, fragmentParent;
    /**
     * Reused across binds: each branch below assigns a new controller before setting it on the
     * view.
     */
    DraweeController controller;
    private Context mContext;

    public WinksAdapter(Fragment fragmentParent, Fragment fragment, String tag, Context mContext, ArrayList<ProfileModel>
            arrayList, String gender, int premium) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.tag = tag;
        this.gender = gender;
        this.premium = premium;
        postprocessor = new BlurPostprocessor(mContext, 80);
        this.fragment = fragment;
        this.fragmentParent = fragmentParent;

        // Visitors asks for the setting with true and likedme with false; other tags keep the
        // default "0".
        if (tag.equalsIgnoreCase("visitors")) {
            adminConfig = Utils.getBlurLikesVisitors(true);
        } else if (tag.equalsIgnoreCase("likedme")) {
            adminConfig = Utils.getBlurLikesVisitors(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_wink_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        if (Utils.isEmpty(arrayList.get(position).getMemberImageUrl())) {
            controller = Fresco.newDraweeControllerBuilder()
                    .setUri(arrayList.get(position).getMemberImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();
        }


        // The locked card is chosen only when all four hold: tag not mylikes, gender male, premium
        // 0 and adminConfig "1". For example, tag "visitors", gender "Male", premium 0 and setting
        // "1" gives a blurred card labelled "Visit Now"; every other mix reaches one of the three
        // plain branches, which do the same thing.
        if (!tag.equalsIgnoreCase("mylikes")) {

            if (gender.equalsIgnoreCase("male")) {

                if (premium == 0) {

                    // non-premium male users get blurred, locked profiles when the admin setting is on
                    if (adminConfig.equalsIgnoreCase("1")) {
                        // The blur runs as a Fresco postprocessor on the decoded image, so the URL
                        // is loaded normally and blurred before display.
                        final ImageRequest imageRequest = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(arrayList.get(position).getMemberImageUrl()))
                                .setPostprocessor(postprocessor)
                                .build();


                        controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .setOldController(viewHolder.iv_picture.getController())
                                .build();
                        viewHolder.iv_picture.setController(controller);
                        // The normal details are hidden so the profile's name, location, counts
                        // and actions cannot be read or tapped on a locked card.
                        viewHolder.tv_name.setVisibility(View.INVISIBLE);
                        viewHolder.tv_location.setVisibility(View.INVISIBLE);
                        viewHolder.tv_premium.setVisibility(View.INVISIBLE);
                        viewHolder.lay_count.setVisibility(View.INVISIBLE);
                        viewHolder.iv_fav.setVisibility(View.INVISIBLE);
                        viewHolder.iv_msg.setVisibility(View.INVISIBLE);

                        viewHolder.tv_loclocked.setVisibility(View.VISIBLE);
                        viewHolder.tv_namelocked.setVisibility(View.VISIBLE);
                        viewHolder.lay_matchnow.setVisibility(View.VISIBLE);

                        // adminConfig is "1" only for the visitors or likedme tags, so one of
                        // these two labels is always set here.
                        if (tag.equalsIgnoreCase("visitors")) {
                            viewHolder.tv_action.setText("Visit Now");
                        } else if (tag.equalsIgnoreCase("likedme")) {
                            viewHolder.tv_action.setText("Match Now");
                        }


                    } else {
                        controller = Fresco.newDraweeControllerBuilder()
                                .setUri(arrayList.get(position).getMemberImageUrl())
                                .setAutoPlayAnimations(true)
                                .build();

                        if (null != controller) {
                            viewHolder.iv_picture.setController(controller);
                        }
                        // Plain cards hide the three locked overlay views.
                        viewHolder.tv_loclocked.setVisibility(View.GONE);
                        viewHolder.tv_namelocked.setVisibility(View.GONE);
                        viewHolder.lay_matchnow.setVisibility(View.GONE);

                    }
                } else {

                    controller = Fresco.newDraweeControllerBuilder()
                            .setUri(arrayList.get(position).getMemberImageUrl())
                            .setAutoPlayAnimations(true)
                            .build();

                    if (null != controller) {
                        viewHolder.iv_picture.setController(controller);
                    }
                    viewHolder.tv_loclocked.setVisibility(View.GONE);
                    viewHolder.tv_namelocked.setVisibility(View.GONE);
                    viewHolder.lay_matchnow.setVisibility(View.GONE);

                }


            } else {

                controller = Fresco.newDraweeControllerBuilder()
                        .setUri(arrayList.get(position).getMemberImageUrl())
                        .setAutoPlayAnimations(true)
                        .build();

                if (null != controller) {
                    viewHolder.iv_picture.setController(controller);
                }
                viewHolder.tv_loclocked.setVisibility(View.GONE);
                viewHolder.tv_namelocked.setVisibility(View.GONE);
                viewHolder.lay_matchnow.setVisibility(View.GONE);

            }


        } else {

            controller = Fresco.newDraweeControllerBuilder()
                    .setUri(arrayList.get(position).getMemberImageUrl())
                    .setAutoPlayAnimations(true)
                    .build();

            if (null != controller) {
                viewHolder.iv_picture.setController(controller);
            }
            viewHolder.tv_loclocked.setVisibility(View.GONE);
            viewHolder.tv_namelocked.setVisibility(View.GONE);
            viewHolder.lay_matchnow.setVisibility(View.GONE);

        }


        // Example: username empty and age 30 gives "No Username, 30"; an age of 0 or below adds
        // nothing after the name.
        int age = arrayList.get(position).getMemberAge();

        String temp = arrayList.get(position).getMemberUsername();

        if (Utils.isEmpty(temp)) {
            temp = "No Username";
        }

        viewHolder.tv_name.setText(temp);

        if (age > 0) {
            viewHolder.tv_name.append(", " + age);
        }

        // An empty location name shows "Nearby"; a null one would throw here.
        if (arrayList.get(position).getLocationName().isEmpty()) {
            viewHolder.tv_location.setText("Nearby");
        } else {
            viewHolder.tv_location.setText(arrayList.get(position).getLocationName());
        }

        // Each badge is shown only when its flag is exactly 1; any other value hides it.
        if (arrayList.get(position).getIsPremium() == 1) {
            viewHolder.tv_premium.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_premium.setVisibility(View.GONE);
        }

        if (arrayList.get(position).getIs_fb_verified() == 1) {
            viewHolder.fb_verified.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fb_verified.setVisibility(View.GONE);
        }

        if (arrayList.get(position).getIs_email_verified() == 1) {
            viewHolder.email_verified.setVisibility(View.VISIBLE);
        } else {
            viewHolder.email_verified.setVisibility(View.GONE);
        }


        if (arrayList.get(position).getIsOnline() == 1) {
            viewHolder.iv_online.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_online.setVisibility(View.GONE);
        }

        viewHolder.tv_count.setText(arrayList.get(position).getPhotoCount());

        // On mylikes the heart is always shown selected, whatever getUser_fav_member returns.
        if (tag.equalsIgnoreCase("mylikes")) {
            viewHolder.iv_fav.setImageResource(R.drawable.ic_interest_card_selected);
        } else {
            if (arrayList.get(position).getUser_fav_member() == 1) {
                viewHolder.iv_fav.setImageResource(R.drawable.ic_interest_card_selected);
            } else {
                viewHolder.iv_fav.setImageResource(R.drawable.ic_heart_f_ic32a32a);
            }
        }

        // The listener keeps the position and holder from this bind. A tap swaps the heart for the
        // progress bar and asks the fragment to set the favourite state to the opposite of the
        // current flag.
        viewHolder.iv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On mylikes the call always passes false, asking to unfavourite.
                if (tag.equalsIgnoreCase("mylikes")) {
                    viewHolder.iv_fav.setVisibility(View.GONE);
                    viewHolder.pb_bar.setVisibility(View.VISIBLE);
                    ((MyLikesFragment) fragment).favUnFav(false, String.valueOf(arrayList.get(position).getId()),
                            position, tag);

                    // The spinner is swapped back after a fixed 200 ms, whether or not favUnFav
                    // has finished by then.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        viewHolder.pb_bar.setVisibility(View.GONE);
                        viewHolder.iv_fav.setVisibility(View.VISIBLE);
                    }, 200);
                } else {
                    viewHolder.iv_fav.setVisibility(View.GONE);
                    viewHolder.pb_bar.setVisibility(View.VISIBLE);
                    // Example: getUser_fav_member returns 0, so favUnFav gets true to add the
                    // favourite; a value of 1 sends false to remove it.
                    if (tag.equalsIgnoreCase("likedme")) {
                        if (arrayList.get(position).getUser_fav_member() == 1) {
                            ((LikedMeFragment) fragment).favUnFav(false, String.valueOf(arrayList.get(position).getId()),
                                    position, tag);
                        } else {
                            ((LikedMeFragment) fragment).favUnFav(true, String.valueOf(arrayList.get(position).getId()),
                                    position, tag);
                        }
                    } else {
                        // Any tag other than mylikes and likedme is handled as visitors here.
                        if (arrayList.get(position).getUser_fav_member() == 1) {
                            ((VisitorsFragment) fragment).favUnFav(false, String.valueOf(arrayList.get(position).getId()),
                                    position, tag);
                        } else {
                            ((VisitorsFragment) fragment).favUnFav(true, String.valueOf(arrayList.get(position).getId()),
                                    position, tag);
                        }
                    }
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        viewHolder.pb_bar.setVisibility(View.GONE);
                        viewHolder.iv_fav.setVisibility(View.VISIBLE);
                    }, 200);
                }
            }
        });

        // Sends the profile's id, username and image URL to the parent WinksFragment;
        // String.valueOf turns a null username into the text "null".
        viewHolder.iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WinksFragment) fragmentParent).redirectToMsg(String.valueOf(arrayList.get(position).getId()),
                        String.valueOf(arrayList.get(position).getMemberUsername()),
                        arrayList.get(position).getMemberImageUrl());
            }
        });

        viewHolder.lay_matchnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the upgrade screen with the extra "posi" set to 0.
                Intent intent = new Intent(mContext, UpgradeActivity.class);
                intent.putExtra("posi", 0);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position. Visibility changes from one card's bind, such as the views
        // hidden by the locked layout, therefore never carry over to another card.
        return position;
    }


    /**
     * Looks up each child view once, when the holder is built, so binds do not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView iv_picture;
        private ImageView iv_msg;
        private View tv_namelocked;
        private View tv_loclocked;
        private RelativeLayout lay_matchnow;
        private TextView tv_name;
        private TextView tv_location;
        private ImageView iv_fav;
        private TextView tv_premium;
        private TextView tv_count;
        private ProgressBar pb_bar;
        private RelativeLayout lay_count;
        private ImageView fb_verified;
        private ImageView email_verified;
        private ImageView iv_online;
        private TextView tv_action;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_picture = itemView.findViewById(R.id.iv_picturewinks);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_location = itemView.findViewById(R.id.tv_loc);
            iv_fav = itemView.findViewById(R.id.iv_fav);
            tv_premium = itemView.findViewById(R.id.tv_premium);
            tv_count = itemView.findViewById(R.id.tv_count);
            pb_bar = itemView.findViewById(R.id.pb_bar);
            lay_count = itemView.findViewById(R.id.lay_count);
            fb_verified = itemView.findViewById(R.id.fb_verified);
            iv_online = itemView.findViewById(R.id.iv_online);
            iv_msg = itemView.findViewById(R.id.iv_msg);
            tv_namelocked = itemView.findViewById(R.id.tv_namelocked);
            tv_loclocked = itemView.findViewById(R.id.tv_loclocked);
            lay_matchnow = itemView.findViewById(R.id.lay_matchnow);
            email_verified = itemView.findViewById(R.id.email_verified);
            tv_action = itemView.findViewById(R.id.tv_action);
        }
    }


}
