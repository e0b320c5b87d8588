/*
 * Shows a swipeable stack of candidate profiles and handles everything around it: device location,
 * a filter panel, ads, first-run dialogs and the profile review screen. onCreateView calls init,
 * which binds views, restores saved filters and starts the location chain getLocation, operateLoc,
 * getLatLonCurrent; that chain stores coordinates and calls callWeb. callWeb turns hashMapInput
 * into a query string for MatchesViewModel, and the observer fills a new CardStackAdapter with the
 * page's profiles. Each swipe reaches onCardSwiped, which posts a like or pass, counts toward a
 * rewarded ad and loads the next page once counterProfiles reaches zero. The fragment's fields
 * carry shared state across these callbacks: coordinates, age and gender filters, page,
 * positionSwiped and the rewind flags.
 */
package com.callaren.da.views.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;
import com.ramotion.fluidslider.FluidSlider;
import com.rizlee.rangeseekbar.RangeSeekBar;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.customviews.chip.HashtagView;
import com.callaren.da.lovebook.views.activities.LovebookHomeActivity;
import com.callaren.da.models.common.ProfileCompletionStepsData;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profileattributes.ProfileAttributes;
import com.callaren.da.models.profileattributes.Select;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.models.profiles.ProfilesModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.MatchesViewModel;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;
import com.callaren.da.views.SegmentedControls.SegmentedButtonGroup;
import com.callaren.da.views.activities.EditProfileActivityNew;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MatchActivity;
import com.callaren.da.views.activities.MenuActivity;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.activities.SelfieVerificationActivity;
import com.callaren.da.views.activities.UpdateEmailActivity;
import com.callaren.da.views.adapters.CardStackAdapter;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the card stack listener and as the click handler for every clickable view bound in
 * init. CardStackAdapter is built with this fragment, so other classes can call the public
 * swipeFunc and redirectToMsg.
 */
public class MatchesFragment extends Fragment implements CardStackListener, View.OnClickListener {

    View rootView;
    Context mContext;
    private MatchesViewModel matchesViewModel;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private CardStackLayoutManager manager;
    private CardStackAdapter cardStackAdapter;
    private CardStackView card_stack_view;
    private RippleBackground content_loading;
    private TextView tv_label, tv_desc, tv_filter, tv_title;
    private RelativeLayout lay_rewind, lay_menu, lay_filter;
    private ImageView ivv_lb, iv_close, iv_tick, centerImage;
    private Button bt_browse, bt_allowloc;
    private SegmentedButtonGroup segmentedButtonGroup;
    private RangeSeekBar rangeSeekbar3;
    private FluidSlider fluidSliderDist;
    private SlideUp slideDown;
    /**
     * Holds the adapter position last set by onCardDisappeared. onCardSwiped uses it to find the
     * profile being liked or passed.
     */
    int positionSwiped = 0;
    private RewardedAd rewardedAd;
    private PublisherInterstitialAd mPublisherInterstitialAd;
    boolean isRewarded;
    // flag to load a new set of profile
    private int counterProfiles = 0;
    /**
     * One-based page number sent as "page". onCardSwiped adds one when the current page's cards
     * run out, and applying filters sets it back to 1.
     */
    private int page = 1;
    /**
     * genderPreference holds a gender id from the cached attributes, or "0", in which case
     * hashMapInput sends no looking_for. The ages are display values that mapAgeIds turns into ids
     * before sending.
     */
    private String genderPreference = "1", min_age = "18", max_age = "80";
    /**
     * Request code for the location request, matched by the first case of
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Starting coordinates and place names used until getLatLonCurrent or getAddress replaces
     * them. If getLastLocation returns null, the first request is sent with these values.
     */
    String latitude = "5.55602", longitude = "-0.1969", city = "Accra", country = "Ghana";
    /**
     * Profiles of the current page, read at positionSwiped in onCardSwiped and at the given
     * position in redirectToMsg. It is replaced only when a page with at least one profile
     * arrives.
     */
    ArrayList<ProfileModel> matchesModelArrayList;
    /**
     * couterShowAd counts swipes and is reset after it reaches 7; countTutScreen is the tutorial
     * step shown, starting at 1.
     */
    int couterShowAd = 0, countTutScreen = 1;
    /**
     * Together these allow one rewind: it needs a swipe since the last rewind, and that swipe must
     * have gone left.
     */
    boolean isLeftSwipedLast = false, swipeDone = false;
    private LinearLayout lay_noresullts;
    private LinearLayout lay_locenable;
    private TextView tv_maxvalue, tv_minvalue;
    private ArrayList<Select> chipManagementDataInt;
    /**
     * Kept in a field so the refresh button's listener can dismiss the same dialog it belongs to.
     */
    private Dialog mDialogRewind;


    /**
     * init must run before slideDownFilter, because that method finds the panel through rootView
     * and init also sets up the views the ads and dialogs rely on. The Lovebook dialog reappears
     * on each creation until its button stores "show_lb" as "1".
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.matches_fragment, container, false);
        mContext = getActivity();
        init(rootView);
        initAds();
        slideDownFilter();
        if (!MTPreferences.readString(mContext, "show_lb").equals("1"))
            showLovebookDialog(mContext);
        return rootView;
    }

    /**
     * Creates the interstitial for every user, but loadRewardedVideoAd only builds a rewarded ad
     * when cached metadata exists and marks the user as not premium.
     */
    private void initAds() {
        //initialise obj
        loadRewardedVideoAd();
        mPublisherInterstitialAd = new PublisherInterstitialAd(getActivity());
        mPublisherInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        loadAd();
    }

    /**
     * Sends the request first and then attaches the listener. Because onAdClosed calls loadAd
     * again, a new interstitial starts loading as soon as the previous one is closed, ready for
     * the next showAd.
     */
    private void loadAd() {
        mPublisherInterstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        mPublisherInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("adLoaded", "true");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("adLoaded", "failed");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.e("adLoaded", "opened");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.e("adLoaded", "clicked");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Log.e("adLoaded", "closed");
                loadAd();
            }
        });
    }

    /**
     * Shows the interstitial only for a non-premium user whose metadata is cached, and only if an
     * ad has already finished loading. Otherwise nothing appears, and any exception is swallowed.
     * It runs as the fallback when a rewarded ad fails to show.
     */
    private void showAd() {
        try {
            UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (userMetaData != null)
                if (userMetaData.getIsPremium() == 0) {
                    if (mPublisherInterstitialAd.isLoaded()) {
                        mPublisherInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
        } catch (Exception e)
        {

        }

    }

    /**
     * When metadata is missing or the user is premium, rewardedAd keeps its old value (null on the
     * first call), and showAdVideo then does nothing.
     */
    private void loadRewardedVideoAd() {
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null)
            if (userMetaData.getIsPremium() == 0) {
                rewardedAd = new RewardedAd(getActivity(),
                        "YOUR_REWARDED_AD_UNIT_ID");

                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        Log.d("adLoaded", "onRewardedAdLoaded");
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(LoadAdError adError) {
                        Log.d("adLoaded", "onRewardedAdFailedToLoad");
                    }
                };
                rewardedAd.loadAd(new PublisherAdRequest.Builder().build(), adLoadCallback);
            }
    }

    /**
     * Runs after every seventh committed swipe. With a loaded ad it shows the rewarded video; with
     * an unloaded one it alerts the user and starts a new load for next time.
     */
    private void showAdVideo() {
        if (rewardedAd != null) {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    Log.d("adLoaded", "onRewardedAdOpened");
                }

                @Override
                public void onRewardedAdClosed() {
                    Log.d("adLoaded", "onRewardedAdClosed");
                    // Starts loading the next rewarded ad as soon as this one closes, so the next
                    // seventh swipe can show one.
                    loadRewardedVideoAd();

                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    Log.d("adLoaded", "" + reward.getAmount());
                    // The message text is fixed; the reward amount from the ad is only logged.
                    Utils.showalert(mContext, "Congrats!", "You are rewarded with 10 more swipes.");
                    isRewarded = true;
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    Log.d("adLoaded", "The rewarded ad wasn't loaded yet.");
                    loadRewardedVideoAd();
                    // When the rewarded ad cannot show, a new one starts loading and the
                    // interstitial is tried instead.
                    showAd();
                }
            };
            rewardedAd.show(getActivity(), adCallback);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
            Utils.showalert(mContext, "Oops Error", "We got some error in loading Ad, Please try again to get chat session free.");
            loadRewardedVideoAd();
        }
        }
    }

    /**
     * Opens a full-screen dialog that reuses the profile selection layout, hiding its list and
     * showing the tag view instead. The choices come from the cached global attributes, so those
     * must already be present.
     */
    private void getOptionsTagsDialogInterest(String text) {
        chipManagementDataInt = new ArrayList<>();
        ProfileAttributes profilesGlobalAttributes = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal();
        chipManagementDataInt = profilesGlobalAttributes.getInterest_hobbies().getSelect();
        final Dialog dialog = new Dialog(mContext, R.style.DialogThemeFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_selection_userprofile);
        TextView textView = dialog.findViewById(R.id.tv_topheading);
        textView.setText(text);
        RecyclerView recyclerView = dialog.findViewById(R.id.lv_selectionchoice);
        recyclerView.setVisibility(View.GONE);
        RelativeLayout lay_tags = dialog.findViewById(R.id.lay_tags);
        lay_tags.setVisibility(View.VISIBLE);
        HashtagView hashtagView = dialog.findViewById(R.id.hashtags5);
        TextView btn_next = dialog.findViewById(R.id.button_savetags);
        btn_next.setVisibility(View.VISIBLE);
        setTagsInsideOptionsInt(dialog, hashtagView, btn_next);
        dialog.show();
    }

    /**
     * Draws the interest tags with preselection taken from each item's isSelected flag. Save sends
     * the selected ids to the server as "interest_hobbies".
     */
    private void setTagsInsideOptionsInt(Dialog finalDialog, HashtagView hashtagView, TextView btn_save) {
        hashtagView.removeAllViews();
        hashtagView.setData(chipManagementDataInt, new HashtagView.DataTransform<Select>() {
            @Override
            public CharSequence prepare(Select item) {
                return null;
            }
        });
        // This second setData call supplies the visible labels (each item's value) and the
        // predicate that marks items as preselected.
        hashtagView.setData(chipManagementDataInt, new HashtagView.DataTransform<Select>() {
            @Override
            public CharSequence prepare(Select item) {
                return item.getValue();
            }
        }, item -> {
            if (item.isSelected()) {
                Log.e("howmuch4", "2");
                return true;
            } else {
                return false;

            }
        });
        hashtagView.addOnTagSelectListener((data, selected, position) -> {

        });
        btn_save.setOnClickListener(v -> {
            Utils.showLoader(mContext);
            final List<Select> clientGroups = hashtagView.getSelectedItems();
            // With nothing selected no update is sent, but the loader still shows and the dialog
            // still closes after the delay.
            if (clientGroups != null && !clientGroups.isEmpty()) {
                JSONArray jsonArray = new JSONArray();

                // Example: selected items with ids "3" and "7" give the JSONArray ["3","7"], and
                // toStringArray turns it into String[]{"3","7"}, sent as the value of
                // "interest_hobbies".
                for (int j = 0; j < clientGroups.size(); j++) {
                    jsonArray.put(clientGroups.get(j).getId());
                }
                String[] interestValues = toStringArray(jsonArray);
                updateToServerInt("interest_hobbies", interestValues);
            }
            // The 2000 ms wait is fixed; it does not wait for the update's response.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.dismissLoader(mContext);
                    finalDialog.dismiss();
                }
            }, 2000);
        });
    }

    /**
     * Returns null for a null array. An element that getString cannot read stays null in the
     * result, and the length always matches the input array.
     */
    private String[] toStringArray(JSONArray array) {
        if (array == null)
            return null;

        String[] arr = new String[array.length()];
        for (int i = 0; i < arr.length; i++) {
            try {
                arr[i] = array.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.e("arr", arr.toString());
        return arr;
    }

    /**
     * Binds every view and routes their clicks to onClick. It then sets up the card layout
     * manager, restores the age and gender filter, restores the distance slider and finally starts
     * the location lookup. The lookup comes last because it can call callWeb, which reads the
     * filter values just restored.
     */
    private void init(View view) {
        matchesViewModel = ViewModelProviders.of(this).get(MatchesViewModel.class);
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
        card_stack_view = view.findViewById(R.id.card_stack_view);
        content_loading = view.findViewById(R.id.content_loading);
        tv_title = view.findViewById(R.id.tv_title);
        Typeface fontyt = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Righteous-Regular.ttf");
        tv_title.setTypeface(fontyt);
        tv_label = view.findViewById(R.id.tv_label);
        tv_desc = view.findViewById(R.id.tv_desc);
        tv_filter = view.findViewById(R.id.tv_filter);
        lay_rewind = view.findViewById(R.id.lay_rewind);
        ivv_lb = view.findViewById(R.id.ivv_lb);
        bt_browse = view.findViewById(R.id.bt_browse);
        lay_filter = view.findViewById(R.id.lay_filter);
        iv_close = view.findViewById(R.id.iv_close);
        iv_tick = view.findViewById(R.id.iv_tick);
        rangeSeekbar3 = view.findViewById(R.id.rangeSeekBar);
        segmentedButtonGroup = view.findViewById(R.id.segmentedButtonGroup);
        lay_menu = view.findViewById(R.id.lay_menu);
        tv_maxvalue = view.findViewById(R.id.tv_maxvalue);
        tv_minvalue = view.findViewById(R.id.tv_minvalue);
        fluidSliderDist = view.findViewById(R.id.fluidSlider);
        lay_noresullts = view.findViewById(R.id.lay_noresullts);
        lay_locenable = view.findViewById(R.id.lay_locenable);
        bt_allowloc = view.findViewById(R.id.bt_allowloc);
        centerImage = view.findViewById(R.id.centerImage);
        fluidSliderDist.setDuration(1000);
        // Draws the title with "book" in grey after a default-colored "Love".
        tv_title.setText(Html.fromHtml("Love" + "<font color='#888888'>book</font>"));
        lay_rewind.setOnClickListener(this);
        bt_browse.setOnClickListener(this);
        lay_filter.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_tick.setOnClickListener(this);
        bt_allowloc.setOnClickListener(this);
        lay_menu.setOnClickListener(this);
        initialize();
        setInitialSelection();
        setFluidrange();
        getLocation();
    }

    /**
     * Restores the filter last applied with the tick button. Ages are restored only when both
     * saved values exist; otherwise the defaults 18 and 80 stay. The saved gender is a segment
     * position, converted into an id by getGenderValue. Errors while parsing the ages are
     * swallowed, leaving the seek bar as it was.
     */
    private void setInitialSelection() {
        rangeSeekbar3.setListenerRealTime(new RangeSeekBar.OnRangeSeekBarRealTimeListener() {
            @Override
            public void onValuesChanging(int minValue, int maxValue) {
                Log.e("valueChange", minValue + "===" + maxValue);
                tv_minvalue.setText(String.valueOf(minValue));
                tv_maxvalue.setText(String.valueOf(maxValue));

            }

            @Override
            public void onValuesChanging(float minValue, float maxValue) {

            }
        });
        String gender_pref = MTPreferences.readString(mContext, "gender_pref");
        String saved_min = MTPreferences.readString(mContext, "min_age");
        String saved_max = MTPreferences.readString(mContext, "max_age");
        if (!saved_min.isEmpty() && !saved_max.isEmpty()) {
            min_age = saved_min;
            max_age = saved_max;
        }
        if (!gender_pref.isEmpty())
            segmentedButtonGroup.setPosition(Integer.parseInt(gender_pref));
        // Example: saved position "1" selects the second segment, and getGenderValue then stores
        // the id of the gender entry whose value is "female".
        getGenderValue();
        try {
            if (!min_age.isEmpty() && !max_age.isEmpty()) {
                rangeSeekbar3.setCurrentValues(Integer.parseInt(min_age), Integer.parseInt(max_age));
                tv_minvalue.setText(min_age);
                tv_maxvalue.setText(max_age);
            }
        } catch (Exception e) {

        }

    }

    /**
     * The slider position is a fraction of 1000 km, and its bubble text holds the distance in km
     * that hashMapInput sends as "dist". Example: a saved "250" gives position 0.25, and no saved
     * value gives bubble "60" at position 0.06.
     */
    private void setFluidrange() {
        String dist = MTPreferences.readString(mContext, "dist");
        fluidSliderDist.setEndText("1000 km");
        if (!dist.isEmpty()) {
            fluidSliderDist.setBubbleText(dist);
            fluidSliderDist.setPosition(Float.parseFloat(dist) / 1000);
        } else {
            fluidSliderDist.setBubbleText("60");
            fluidSliderDist.setPosition((float) 0.06);
        }
        fluidSliderDist.setPositionListener(pos -> {
            // Example: position 0.345 gives (int)345.0, so the bubble and the next request use
            // "345".
            final String value = String.valueOf((int) (1000 * pos));
            fluidSliderDist.setBubbleText(value);
            return Unit.INSTANCE;
        });
    }

    /**
     * Hides the card stack and the location and no-results panels, then shows the ripple while
     * loading. It starts the fetch with the current filters and page, then subscribes to the
     * result.
     */
    public void callWeb() {
        card_stack_view.setVisibility(View.GONE);
        content_loading.setVisibility(View.VISIBLE);
        content_loading.startRippleAnimation();
        lay_locenable.setVisibility(View.GONE);
        lay_noresullts.setVisibility(View.GONE);
        matchesViewModel.fetchMatches(returnParamString(hashMapInput()));
        getMatchesObserver();
    }

    /**
     * A "logout" response clears local data and finishes every activity in the task. A non-empty
     * page gets a fresh layout manager and adapter, then the host is cast to MainActivity for
     * setdataNag; an empty page shows the no-results panel. After that a single onboarding step
     * runs per response: the review dialog if not approved, else the tutorial once, else email
     * verification, else the interest picker, else the safety tips once.
     */
    private void getMatchesObserver() {
        matchesViewModel.getMatchesData().observe(this, new Observer<ProfilesModel>() {
            @Override
            public void onChanged(ProfilesModel profilesModel) {
                if (profilesModel != null) {
                    if (profilesModel.getLogout() != null) {
                        if (profilesModel.getLogout().equalsIgnoreCase("logout")) {
                            Utils.clearLogoutData(mContext);
                            getActivity().finishAffinity();
                            return;
                        }
                    }

                    // If profiles are null, nothing in this block runs, including the onboarding
                    // steps.
                    if (profilesModel.getMatchesResponseModels().getProfiles() != null) {
                        counterProfiles = profilesModel.getMatchesResponseModels().getProfiles().size();

                        if (counterProfiles > 0) {
                            matchesModelArrayList = profilesModel.getMatchesResponseModels().getProfiles();
                            Log.e("matchesSize", "" + counterProfiles);
                            // A new layout manager puts the stack back at the first card of the
                            // new page.
                            initialize();
                            card_stack_view.setVisibility(View.VISIBLE);
                            content_loading.stopRippleAnimation();
                            content_loading.setVisibility(View.GONE);
                            cardStackAdapter = new CardStackAdapter(getActivity(), getActivity(), MatchesFragment.this, profilesModel.getMatchesResponseModels().getProfiles());
                            card_stack_view.setAdapter(cardStackAdapter);
                            ((MainActivity) getActivity()).setdataNag();
                        } else {
                            content_loading.stopRippleAnimation();
                            lay_noresullts.setVisibility(View.VISIBLE);
                        }
                        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                        Utils.checkSelfie(getActivity());
                        if (userMetaData != null) {
                            // Any status other than 1 (for example 0 while pending or 2 when
                            // rejected) shows the review dialog and skips the remaining steps.
                            if (userMetaData.getIsApproved() != 1) {
                                showSubmitToReview(mContext, userMetaData);
                                return;
                            } else if (userMetaData.getIsApproved() == 1) {
                                if (!MTPreferences.getBoolean(mContext, "tutorial_show")) {
                                    showTutorial(mContext);
                                    MTPreferences.putBoolean(mContext, "tutorial_show", true);
                                } else {
                                    if (userMetaData.getIs_email_verified() == 0) {
                                        startActivity(new Intent(mContext, UpdateEmailActivity.class));
                                    } else if (userMetaData.getInterest_hobbies() == 0) {
                                        getOptionsTagsDialogInterest("Show users more about you and attract more members to your profile with similiar interests (choose max 10 ) :");
                                    } else if (!MTPreferences.getBoolean(mContext, "first_time")) {
                                        // Tips are chosen by the gender string: "male" in any case
                                        // gets the male text, and every other value gets the
                                        // female text.
                                        if (userMetaData.getGender().equalsIgnoreCase("male")) {
                                            Utils.showalert(mContext, "Lovebook Safety Tips", getString(R.string.male_tips));
                                        } else {
                                            Utils.showalert(mContext, "Lovebook Safety Tips", getString(R.string.female_tips));
                                        }
                                        MTPreferences.putBoolean(mContext, "first_time", true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Joins the entries as key=value pairs separated by "&", in the HashMap's iteration order and
     * with no URL encoding. Entries with a null value fail the instanceof test and are skipped.
     * Example: {"lat":"5.55602","page":"1"} can give "lat=5.55602&page=1", though the order of
     * pairs is not fixed.
     */
    private String returnParamString(HashMap<String, String> params) {
        String getOrigId = "";
        for (Map.Entry<String, String> pair : params.entrySet()) {
            if (getOrigId.isEmpty()) {
                if (pair.getValue() instanceof String) {
                    getOrigId = pair.getKey().toString() + "=" + pair.getValue().toString();
                }
            } else {
                if (pair.getValue() instanceof String) {
                    getOrigId += "&" + pair.getKey().toString() + "=" + pair.getValue().toString();
                }
            }
        }
        Log.e("params String", getOrigId);

        return getOrigId;

    }

    /**
     * The age values pass through mapAgeIds, so an age with no matching attribute, or missing
     * cached attributes, is sent as an empty string. Exceptions are printed, and the map built so
     * far is still returned.
     */
    public HashMap<String, String> hashMapInput() {
        HashMap<String, String> inputParams = new HashMap<>();
        try {
            inputParams.put("lat", latitude);
            inputParams.put("lng", longitude);
            inputParams.put("dist", fluidSliderDist.getBubbleText());
            // A preference of "0" (the third segment) leaves looking_for out, so the server gets
            // no gender filter.
            if (!genderPreference.equalsIgnoreCase("0")) {
                inputParams.put("looking_for", genderPreference);
            }
            inputParams.put("max-age", mapAgeIds(max_age, true));
            inputParams.put("min-age", mapAgeIds(min_age, true));
            inputParams.put("page", String.valueOf(page));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputParams;
    }

    /**
     * With isAge true it searches the ages list, and with false the gender list. It returns the id
     * of the first entry whose value matches ignoring case, or "" when nothing matches or no
     * attributes are cached.
     */
    private String mapAgeIds(String ageValue, boolean isAge) {
        Log.e("ageValue", ageValue);
        String ageId = "";
        ProfileAttributes profilesGlobalAttributes = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal();
        if (profilesGlobalAttributes != null) {
            ArrayList<Select> ageArr;
            if (isAge) {
                ageArr = profilesGlobalAttributes.getAges().getSelect();
                for (int i = 0; i < ageArr.size(); i++) {
                    if (ageValue.equalsIgnoreCase(ageArr.get(i).getValue())) {
                        ageId = ageArr.get(i).getId();
                        break;
                    }
                }
            } else {
                ageArr = profilesGlobalAttributes.getGender().getSelect();
                for (int i = 0; i < ageArr.size(); i++) {
                    if (ageValue.equalsIgnoreCase(ageArr.get(i).getValue())) {
                        ageId = ageArr.get(i).getId();
                        break;
                    }
                }
            }

            Log.e("ageid", ageId);
            return ageId;
        } else {
            return ageId;
        }
    }

    /**
     * Called from init and again for each non-empty page. It keeps three cards visible, each one 8
     * units lower and scaled by 0.95 against the card above it. A drag past the 0.3 threshold
     * commits the swipe, and only left and right count as swipe directions.
     */
    private void initialize() {
        manager = new CardStackLayoutManager(getActivity(), this);
        manager.setStackFrom(StackFrom.None);
        manager.setVisibleCount(3);
        manager.setTranslationInterval(8.0f);
        manager.setScaleInterval(0.95f);
        manager.setSwipeThreshold(0.3f);
        manager.setMaxDegree(-30.0f);
        manager.setDirections(Direction.HORIZONTAL);
        manager.setCanScrollHorizontal(true);
        manager.setCanScrollVertical(true);
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        manager.setOverlayInterpolator(new LinearInterpolator());
        card_stack_view.setLayoutManager(manager);
        card_stack_view.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The filter panel starts hidden and slides in from the top; onClick shows it from the filter
     * and browse buttons and hides it from close and tick.
     */
    private void slideDownFilter() {
        RelativeLayout slideView = rootView.findViewById(R.id.slideView_two);
        slideDown = new SlideUpBuilder(slideView)
                .withListeners(new SlideUp.Listener.Events() {
                    @Override
                    public void onSlide(float percent) {
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                    }
                })
                .withStartGravity(Gravity.TOP)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withStartState(SlideUp.State.HIDDEN)
                .build();
    }

    @Override
    public void onCardDragging(Direction direction, float ratio) {
        Log.e("onTinderCardAction==>", "drag" + direction.name());
    }

    /**
     * Only the button stores "show_lb"; closing the dialog with back or an outside touch leaves
     * the flag unset, so the dialog shows again next time the view is created.
     */
    private void showLovebookDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.DialogThemeFullScreen);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.item_onetimeshow);
        AppCompatButton button_action = dialog.findViewById(R.id.bt_lovebook);
        button_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MTPreferences.putString(context, "show_lb", "1");
                Intent i = new Intent(context, LovebookHomeActivity.class);
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Cannot be dismissed by back or outside touches; only "later" or stepping past the last
     * screen closes it. Each press on the action button raises countTutScreen. Example: from 1,
     * presses give screen 2 (like), 3 (pass), 4 (full profile), and the fourth press reaches 5 and
     * dismisses.
     */
    private void showTutorial(Context context) {
        Dialog dialog = new Dialog(context, R.style.DialogThemeFullScreen);
        dialog.getWindow().setBackgroundDrawableResource(R.color.translucent_tut);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.screen_tutorial);
        ImageView iv_icon = dialog.findViewById(R.id.iv_icon);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_desc = dialog.findViewById(R.id.tv_desc);
        TextView button_action = dialog.findViewById(R.id.button_action);
        TextView tv_later = dialog.findViewById(R.id.later);
        tv_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countTutScreen++;
                if (countTutScreen == 2) {
                    iv_icon.setImageResource(R.drawable.ic_right_hand);
                    tv_title.setText("SLIDE RIGHT TO LIKE");
                    tv_desc.setText("It will be a match if you both like each other. You can do unlimited chat when you matched with someone. Try it out!");
                    button_action.setText("Next");

                } else if (countTutScreen == 3) {
                    iv_icon.setImageResource(R.drawable.ic_left_hand);
                    tv_title.setText("SLIDE LEFT TO PASS");
                    tv_desc.setText("If you don't like them, simply pass. No one has to know you said 'Nope'.");
                } else if (countTutScreen == 4) {
                    iv_icon.setImageResource(R.drawable.ic_clicked_hand);
                    tv_title.setText("SEE FULL PROFILE");
                    tv_desc.setText("Click anywhere on card to see more information about member.");
                    button_action.setText("LET'S START");

                } else {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    /**
     * Builds a non-cancelable status screen from the cached completion steps and the approval
     * fields of userMetaData. Both buttons for editing open EditProfileActivityNew. Refresh closes
     * the dialog and calls callWeb, whose observer shows the dialog again while the profile is
     * still unapproved.
     */
    private void showSubmitToReview(Context context, UserMetaData userMetaData) {
        mDialogRewind = new Dialog(context, R.style.DialogThemeFullScreen);
        mDialogRewind.getWindow().setBackgroundDrawableResource(R.color.white);
        mDialogRewind.setCanceledOnTouchOutside(false);
        mDialogRewind.setCancelable(false);
        mDialogRewind.setContentView(R.layout.submit_to_review_dialog_new);
        Button button_action = mDialogRewind.findViewById(R.id.button_action);
        TextView button_refresh = mDialogRewind.findViewById(R.id.button_refresh);
        TextView tv_heading = mDialogRewind.findViewById(R.id.tv_heading);
        ImageView ic_status = mDialogRewind.findViewById(R.id.ic_status);
        TextView tv_description = mDialogRewind.findViewById(R.id.tv_description);
        TextView tv_stepsreq = mDialogRewind.findViewById(R.id.tv_stepsreq);
        RelativeLayout lay_review = mDialogRewind.findViewById(R.id.lay_review);
        RoundedImageView iv_avatar = mDialogRewind.findViewById(R.id.iv_avatar);
        LinearLayout lay_mandatory_steps = mDialogRewind.findViewById(R.id.lay_mandatory_steps);
        ImageView iv_steps1 = mDialogRewind.findViewById(R.id.iv_genderage);
        ImageView iv_steps2 = mDialogRewind.findViewById(R.id.iv_uname_status);
        ImageView iv_steps3 = mDialogRewind.findViewById(R.id.iv_photo_status);
        ImageView iv_steps4 = mDialogRewind.findViewById(R.id.iv_about_status);
        TextView tv_step1 = mDialogRewind.findViewById(R.id.tv_genderage_status);
        TextView tv_step2 = mDialogRewind.findViewById(R.id.tv_uname_status);
        TextView tv_step3 = mDialogRewind.findViewById(R.id.tv_photo_status);
        TextView tv_step4 = mDialogRewind.findViewById(R.id.tv_about_status);
        ProfileCompletionStepsData profileCompletionStepsData = ModelManager.getInstance().getCacheManager().getProfileCompletionSteps();
        if (profileCompletionStepsData != null) {
            // All four steps count as done only when gender is non-empty and the age, avatar,
            // username and about flags are each 1. In that case every row gets a tick, and the
            // "submitted" text is shown only when the approval status is 0.
            if (!Utils.isEmpty(userMetaData.getGender()) && (profileCompletionStepsData.getAge() == 1 && profileCompletionStepsData.getAvatar() == 1 && profileCompletionStepsData.getUsername() == 1 && profileCompletionStepsData.getAbout() == 1)) {
                iv_steps1.setImageResource(R.drawable.ic_checkmark_ic32a);
                tv_step1.setText("(Completed)");
                iv_steps4.setImageResource(R.drawable.ic_checkmark_ic32a);
                tv_step4.setText("(Completed)");
                iv_steps3.setImageResource(R.drawable.ic_checkmark_ic32a);
                tv_step3.setText("(Completed)");
                iv_steps2.setImageResource(R.drawable.ic_checkmark_ic32a);
                tv_step2.setText("(Completed)");
                lay_mandatory_steps.setVisibility(View.VISIBLE);
                tv_stepsreq.setText("Good Job, You filled mandatory details :");
                if (userMetaData.getIsApproved() == 0) {
                    tv_heading.setText("You have submitted your profile.");
                    ic_status.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete_c_ic));
                    tv_description.setText("We are reviewing your profile, you can only communicate with members when your profile has been approved.");
                    button_action.setText("Fill other info meanwhile!");
                }
            } else {
                // With any step missing, the review block is hidden and each row shows
                // "(Completed)" or "(Missing)" from its own flag; the first row also requires a
                // gender.
                lay_mandatory_steps.setVisibility(View.VISIBLE);
                lay_review.setVisibility(View.GONE);
                tv_stepsreq.setText("Fill (missing) details for Profile Approval :");
                if (!Utils.isEmpty(userMetaData.getGender()) && profileCompletionStepsData.getAge() == 1) {
                    iv_steps1.setImageResource(R.drawable.ic_checkmark_ic32a);
                    tv_step1.setText("(Completed)");
                } else {
                    iv_steps1.setImageResource(R.drawable.ic_edit_outline_ic24b);
                    tv_step1.setText("(Missing)");
                }
                if (profileCompletionStepsData.getAbout() == 1) {
                    iv_steps4.setImageResource(R.drawable.ic_checkmark_ic32a);
                    tv_step4.setText("(Completed)");
                } else {
                    iv_steps4.setImageResource(R.drawable.ic_edit_outline_ic24b);
                    tv_step4.setText("(Missing)");
                }
                if (profileCompletionStepsData.getAvatar() == 1) {
                    iv_steps3.setImageResource(R.drawable.ic_checkmark_ic32a);
                    tv_step3.setText("(Completed)");
                } else {
                    iv_steps3.setImageResource(R.drawable.ic_edit_outline_ic24b);
                    tv_step3.setText("(Missing)");
                }
                if (profileCompletionStepsData.getUsername() == 1) {
                    iv_steps2.setImageResource(R.drawable.ic_checkmark_ic32a);
                    tv_step2.setText("(Completed)");
                } else {
                    iv_steps2.setImageResource(R.drawable.ic_edit_outline_ic24b);
                    tv_step2.setText("(Missing)");
                }
            }
        }
        // Runs after the completion block, so for status 2 the review block becomes visible again
        // and any field approved as 2 is marked "(Rejected)" over the earlier tick.
        if (userMetaData.getIsApproved() == 2) {
            lay_review.setVisibility(View.VISIBLE);
            tv_stepsreq.setText("Fill (rejected) fields again :");
            tv_heading.setText("Your profile is rejected.");
            ic_status.setImageDrawable(getResources().getDrawable(R.drawable.denied_icon));
            tv_description.setText("Your profile has been rejected, Please update the rejected fields in your profile. Avoid editing fields again, if you already submitted.");
            button_action.setText("Take me to profile!");
            if (userMetaData != null) {
                if (userMetaData.getAbout_approved() == 2) {
                    iv_steps4.setImageResource(R.drawable.ic_edit_outline_ic24b);
                    tv_step4.setText("(Rejected)");
                }
                if (userMetaData.getUsername_approved() == 2) {
                    iv_steps2.setImageResource(R.drawable.ic_edit_outline_ic24b);
                    tv_step2.setText("(Rejected)");
                }
                if (userMetaData.getAvatar_approved() == 2) {
                    iv_steps3.setImageResource(R.drawable.ic_edit_outline_ic24b);
                    tv_step3.setText("(Rejected)");
                }
            }
        }
        // The avatar loads only for a non-empty URL; otherwise the layout's default image stays.
        if (userMetaData.getUpdated_avatar() != null && !userMetaData.getUpdated_avatar().isEmpty()) {
            Picasso.with(context).load(userMetaData.getUpdated_avatar()).into(iv_avatar);
        }
        button_action.setOnClickListener(view -> {
            startActivity(new Intent(context, EditProfileActivityNew.class));
        });
        lay_mandatory_steps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, EditProfileActivityNew.class));

            }
        });
        button_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogRewind.dismiss();
                callWeb();
            }
        });
        mDialogRewind.show();
    }

    /**
     * Without a verified selfie the card is put back after 500 ms, and nothing is sent or counted.
     * Otherwise a right swipe sends status 1 and a left swipe status 2 for the profile at
     * positionSwiped. A right swipe also opens MatchActivity when that profile's
     * getMemberFavUser() is 1.
     */
    @Override
    public void onCardSwiped(Direction direction) {
        // Set before the selfie check, so a swipe that is rewound still counts as done for the
        // rewind button.
        swipeDone = true;
        if (!Utils.checkSelfie(getActivity())) {
            Log.e("swiped", "true");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    card_stack_view.rewind();
                }
            }, 500);

            return;
        } else {

            // The library's direction name is compared ignoring case, so Direction.Right matches
            // "right".
            if (direction.name().equalsIgnoreCase("right")) {
                isLeftSwipedLast = false;
                lay_rewind.setVisibility(View.INVISIBLE);
            } else {
                isLeftSwipedLast = true;
                lay_rewind.setVisibility(View.VISIBLE);
            }
            // counterProfiles holds the cards left in the current page. It is set from the page
            // size in the matches observer, given one back by a rewind, and is never taken below 0
            // here.
            if (counterProfiles > 0)
                counterProfiles -= 1;
            // If the page list is empty or null, both stay 0, and the request is sent for id "0".
            int favId = 0, status = 0;

            if (matchesModelArrayList != null && matchesModelArrayList.size() > 0) {
                favId = matchesModelArrayList.get(positionSwiped).getId();
                status = matchesModelArrayList.get(positionSwiped).getMemberFavUser();
            }
            HashMap<String, Object> inputParams = new HashMap<>();
            if (direction.name().equalsIgnoreCase("right")) {
                inputParams.put("status", 1);
                matchesViewModel.opFavUnFav(String.valueOf(favId), inputParams);
                if (status == 1) {
                    Intent i = new Intent(getActivity(), MatchActivity.class);
                    i.putExtra("member_id", String.valueOf(matchesModelArrayList.get(positionSwiped).getId()));
                    i.putExtra("mem_url", matchesModelArrayList.get(positionSwiped).getMemberImageUrl());
                    i.putExtra("mem_name", matchesModelArrayList.get(positionSwiped).getMemberUsername());
                    startActivity(i);
                }
            } else {
                inputParams.put("status", 2);
                matchesViewModel.opFavUnFav(String.valueOf(favId), inputParams);
            }
            // Example: after six swipes the counter is 6; the seventh makes it 7, so the rewarded
            // ad is tried and the counter returns to 0.
            ++couterShowAd;
            if (couterShowAd >= 7) {
                showAdVideo();
                couterShowAd = 0;
            }
            // Example: a page of 10 profiles sets the counter to 10. After the tenth swipe it is
            // 0, so page becomes 2 and callWeb runs after 500 ms. A rewind in between adds one
            // back, which needs one more swipe.
            if (counterProfiles == 0) {
                page += 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callWeb();
                    }
                }, 500);

            }

        }

    }

    @Override
    public void onCardRewound() {
        Log.e("onTinderCardAction==>", "rewound");
    }

    @Override
    public void onCardCanceled() {
        Log.e("onTinderCardAction==>", "cancelled");
    }

    @Override
    public void onCardAppeared(View view, int position) {
        Log.e("onTinderCardAction==>", "cardAppeared");
    }

    /**
     * Records the position of the card leaving the stack, for onCardSwiped to read.
     */
    @Override
    public void onCardDisappeared(View view, int position) {
        positionSwiped = position;
        Log.e("onTinderCardAction==>", "cardDisappeared");
    }

    /**
     * Handles every view registered in init, with one case per id; the filter and browse buttons
     * share one case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_rewind:
                // Clearing swipeDone after a rewind means a second press shows the alert until
                // another left swipe happens.
                if (isLeftSwipedLast && swipeDone) {
                    card_stack_view.rewind();
                    // The rewound card is back in the stack, so it counts again toward the end of
                    // the page.
                    counterProfiles += 1;
                    swipeDone = false;
                    lay_rewind.setVisibility(View.INVISIBLE);
                } else {
                    Utils.showalert(mContext, "Rewind", "This can only undo one last left swipe.", R.drawable.rewind_swipe);
                }
                break;
            case R.id.bt_allowloc:
                operateLoc();
                break;
            case R.id.lay_filter:
            case R.id.bt_browse:
                // Without location permission the panel stays closed; the request starts and an
                // explanation is shown alongside it.
                if (!checkPermissionLocationPermission()) {
                    requestPermissionLocation();
                    Utils.showalert(mContext, "Why location?", "Location is important to find you best matches nearby.", R.drawable.location_icon);

                } else {
                    slideDown.show();
                    // Dims the stack and the loader to 0.2 while the panel is open; closing or
                    // applying sets both back to 1.
                    content_loading.setAlpha(0.2f);
                    card_stack_view.setAlpha(0.2f);
                }
                break;
            case R.id.iv_close:
                slideDown.hide();
                card_stack_view.setAlpha(1f);
                content_loading.setAlpha(1f);
                break;
            case R.id.iv_tick:
                // Applying starts again from page 1, takes the ages from the text views filled by
                // the seek bar listener, maps the gender, saves everything and reloads.
                page = 1;
                min_age = tv_minvalue.getText().toString();
                max_age = tv_maxvalue.getText().toString();
                getGenderValue();
                savePrefSettings();
                slideDown.hide();
                content_loading.setAlpha(1f);
                card_stack_view.setAlpha(1f);
                callWeb();
                break;
            case R.id.lay_menu:
                startActivity(new Intent(mContext, MenuActivity.class));
                break;
        }
    }

    /**
     * Fades the view from transparent to opaque and back. With a repeat count of 20 and reverse
     * mode, the fade runs 21 times in all. Example: duration 500 and offset 100 give a 100 ms
     * delay and then 500 ms per fade.
     */
    public static View makeMeBlink(View v, int duration, int offset) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(duration); //You can manage the blinking time with this parameter
        anim.setStartOffset(offset);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(20);
        v.startAnimation(anim);
        return v;
    }

    /**
     * The position indexes the current page's list, so matchesModelArrayList must hold that page.
     */
    public void redirectToMsg(int position) {
        Intent i = new Intent(mContext, MessageConversationActivity.class);
        i.putExtra("member_id", String.valueOf(matchesModelArrayList.get(position).getId()));
        i.putExtra("image", matchesModelArrayList.get(position).getMemberImageUrl());
        i.putExtra("name", matchesModelArrayList.get(position).getMemberUsername());
        startActivity(i);
    }

    /**
     * Swipes the top card from code, left or right, setting the rewind flags the same way a manual
     * swipe does. The 600 ms accelerating animation stays on the manager for later programmatic
     * swipes as well.
     */
    public void swipeFunc(boolean checkForRight) {
        swipeDone = true;
        Direction direction;
        if (checkForRight) {
            direction = Direction.Right;
            isLeftSwipedLast = false;
            lay_rewind.setVisibility(View.INVISIBLE);
        } else {
            direction = Direction.Left;
            isLeftSwipedLast = true;
            lay_rewind.setVisibility(View.VISIBLE);
        }
        SwipeAnimationSetting setting = new SwipeAnimationSetting.Builder()
                .setDirection(direction)
                .setDuration(600)
                .setInterpolator(new AccelerateInterpolator())
                .build();
        manager.setSwipeAnimationSetting(setting);
        card_stack_view.swipe();
    }

    /**
     * Stores the values that setInitialSelection and setFluidrange read back. Gender is saved as
     * the segment position, not as the gender id.
     */
    private void savePrefSettings() {
        int gender_pref = segmentedButtonGroup.getPosition();
        Log.e("min-age", min_age);
        Log.e("max-age", max_age);
        MTPreferences.putString(mContext, "dist", fluidSliderDist.getBubbleText());
        MTPreferences.putString(mContext, "gender_pref", String.valueOf(gender_pref));
        MTPreferences.putString(mContext, "min_age", min_age);
        MTPreferences.putString(mContext, "max_age", max_age);
    }

    /**
     * Position 0 maps "male" and position 1 maps "female" to their ids; any other position gives
     * "0", which drops the gender filter from the request.
     */
    private void getGenderValue() {
        int gender_pref = segmentedButtonGroup.getPosition();
        if (gender_pref == 0) {
            genderPreference = mapAgeIds("male", false);
        } else if (gender_pref == 1) {
            genderPreference = mapAgeIds("female", false);
        } else {
            genderPreference = "0";
        }
    }

    /**
     * Without permission it only shows the enable-location panel and does not fetch matches; with
     * permission it hides the panel and starts the location chain.
     */
    private void getLocation() {
        if (!checkPermissionLocationPermission()) {
            lay_locenable.setVisibility(View.VISIBLE);
            centerImage.setImageResource(R.drawable.location_icon);
        } else {
            lay_locenable.setVisibility(View.GONE);
            centerImage.setImageResource(R.drawable.ic_interest_ios);
            operateLoc();
        }
    }

    /**
     * Sends the current coordinates and place names as a profile update, only when user metadata
     * is cached.
     */
    private void updateToServer() {
        if (ModelManager.getInstance().getCacheManager().getUserMetaData() != null) {
            HashMap<String, Object> inputParams = new HashMap<>();
            inputParams.put("lat", latitude);
            inputParams.put("lng", longitude);
            inputParams.put("country", country);
            inputParams.put("city", city);
            Log.e("inputBody", inputParams.toString());
            updateProfileViewModel.updateUserProfile(inputParams);
        }
    }

    /**
     * Sends one field as its own profile update; for interests the value is a String array of ids.
     */
    private void updateToServerInt(String param, Object value) {
        HashMap<String, Object> inputParams = new HashMap<>();
        inputParams.put(param, value);
        Log.e("inputBody", inputParams.toString());
        updateProfileViewModel.updateUserProfile(inputParams);
    }

    /**
     * Uses the first geocoder result, with names in UK locale, looked up on a background thread.
     * The city and the country are always replaced; on the main thread the country is cached, and
     * both are sent with the coordinates. A failed lookup leaves every field as it was and sends
     * nothing.
     */
    public void getAddress(double lat, double lng) {
        // Runs on a new thread, since the geocoder lookup blocks. The cache write and the update
        // are posted back to the main looper.
        new Thread(() -> {
            try {
                Geocoder geo = new Geocoder(mContext, Locale.UK);
                List<Address> addresses = geo.getFromLocation(lat, lng, 1);
                if (addresses.size() > 0) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    try {
                        // Example: a locality of "" uses the feature name instead, while a null
                        // locality throws here and the admin area is used.
                        if (city.isEmpty()) {
                            city = address.getFeatureName();
                        }
                    } catch (Exception e) {
                        city = address.getAdminArea();
                    }
                    country = address.getCountryName();
                    Log.e("location", "country" + country + "city" + city);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        ModelManager.getInstance().getCacheManager().setCountryName(country);
                        updateToServer();
                    });
                }

            } catch (Exception ignored) {
            }
        }).start();
    }


    /**
     * With permission it reads the location if Utils.getLocation(mContext) is true, and otherwise
     * asks for the location settings to be changed. Without permission it only requests it.
     */
    private void operateLoc() {
        if (checkPermissionLocationPermission()) {
            if ((Utils.getLocation(mContext))) {
                getLatLonCurrent();
            } else {
                displayLocationSettingsRequest();
            }
        } else {
            requestPermissionLocation();
        }
    }

    /**
     * Creates a new client on each call and stores it in the field before returning it.
     */
    public FusedLocationProviderClient instanceOfApiClientLocation() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(getActivity());
        return fusedLocationProviderClient;

    }

    /**
     * Returns early with a permission request only when both fine and coarse permissions are
     * missing. The last known location updates the coordinates and saved preferences, and triggers
     * a fetch. A null location still fetches with the existing coordinates. Geocoding runs only
     * when the cached location name is null, empty or "Unknown".
     */
    public void getLatLonCurrent() {
        Log.e("reach", "yes");
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLocation();
            return;
        }
        Task<Location> locationTask = instanceOfApiClientLocation()
                .getLastLocation();
        // The listener is registered against the activity, so it is removed when that activity
        // stops.
        locationTask.addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                try {

                    if (location != null) {
                        double lat = location.getLatitude();
                        double lng = location.getLongitude();
                        latitude = String.valueOf(lat);
                        longitude = String.valueOf(lng);
                        MTPreferences.putString(mContext, "latitude", latitude);
                        MTPreferences.putString(mContext, "longitude", longitude);
                        callWeb();
                        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                        if (userMetaData != null) {
                            if (userMetaData.getLocationName() == null) {
                                getAddress(lat, lng);
                            } else if (userMetaData.getLocationName().isEmpty()) {
                                getAddress(lat, lng);
                            } else if (userMetaData.getLocationName().equalsIgnoreCase("Unknown")) {
                                getAddress(lat, lng);
                            }
                        }
                        Log.e("location", "lat" + lat + "lng" + lng);
                    } else {
                        callWeb();
                        Log.e("location", "elseLoc");
                    }

                } catch (Exception e) {
                    Log.e("location", "exc");
                }

            }
        });

    }


    /**
     * Fine or coarse permission is enough for this to return true.
     */
    private boolean checkPermissionLocationPermission() {
        int fineLocationState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        return fineLocationState == PackageManager.PERMISSION_GRANTED || coarseLocationState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionLocation() {

        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);

    }

    /**
     * Request code for the camera and storage request handled in the second case of
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_CODE_NEW = 2;

    /**
     * Result entries follow the order of the requested permissions. For code 1 that is fine, then
     * coarse, and either is enough. If the rationale is not shown after a denial, the user is
     * pointed to settings. Code 2 expects three results, camera then read then write, before
     * selfie verification opens with request code 20.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // An empty result array means the request was interrupted, and nothing is done.
                if (grantResults.length > 0) {
                    boolean fineLocationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocationAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (fineLocationAccepted || coarseLocationAccepted) {
                        if ((Utils.getLocation(mContext))) {
                            lay_locenable.setVisibility(View.GONE);
                            centerImage.setImageResource(R.drawable.ic_interest_ios);
                            getLatLonCurrent();
                        } else {
                            displayLocationSettingsRequest();
                        }
                    } else {
                        // Permission denied
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                Utils.showalert(mContext, "Permission Turned off", "Lovebook needs to access your location, Please allow permissions from settings to access location.");
                            }
                        }
                    }
                }
                break;
            }
            case PERMISSION_REQUEST_CODE_NEW:
                if (grantResults.length > 0) {
                    boolean cameraGrant = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readExtrnl = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExtrnl = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (cameraGrant && readExtrnl && writeExtrnl) {
                        Log.e("permissionIn", "2");
                        startActivityForResult(new Intent(mContext, SelfieVerificationActivity.class), 20);
                    }
                }
                break;

        }


    }

    /**
     * Checks whether the device settings allow a high-accuracy request (10 s interval, 5 s
     * fastest). On success it reads the location; when a resolution is needed, the system dialog
     * opens. Any other status does nothing. The temporary API client is disconnected once the
     * result arrives.
     */
    private void displayLocationSettingsRequest() {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(mContext).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                googleApiClient.disconnect();
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getLatLonCurrent();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            status.startResolutionForResult(getActivity(), 5);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;

                }
            }
        });
    }
}
