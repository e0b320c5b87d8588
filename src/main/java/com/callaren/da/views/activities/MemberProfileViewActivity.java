/*
 * Shows one member's profile, identified by the "member_id" intent extra, and lets the viewer
 * favorite, message, block or report that member. onCreate reads the id, prepares an interstitial
 * ad and then binds views and asks MemberProfileViewModel for the profile. setAdapter turns the
 * observed result into an ordered list of section models for MemProfileAdapter, and keeps names
 * and counters in fields so later taps can pass them to MeLoveBookActivity or
 * MessageConversationActivity. The report screen is a full-screen dialog whose reason list and
 * block or report results come back as further LiveData from the same view model. Back presses
 * raise a counter in the cache manager, and the interstitial is tried once that counter reaches
 * five.
 */
package com.callaren.da.views.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.PostProfileResp;
import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.memberprofilemodel.MemberProfileModel;
import com.callaren.da.models.memberprofilemodel.MemberProfileResponseModel;
import com.callaren.da.models.memberprofilemodel.PostsMemberModel;
import com.callaren.da.models.memberprofilemodels.MemPhotoViewModel;
import com.callaren.da.models.memberprofilemodels.MemProfileEmptyModel;
import com.callaren.da.models.memberprofilemodels.MemProfileInfoModel;
import com.callaren.da.models.memberprofilemodels.MemberPrivatePhotoModel;
import com.callaren.da.models.memberprofilemodels.MemberProfileAttributesModel;
import com.callaren.da.models.memberprofilemodels.MemberThumbnailsAndTags;
import com.callaren.da.models.memberprofilemodels.ReportBlockModel;
import com.callaren.da.models.profilemodels.PrivateImageModel;
import com.callaren.da.models.profilemodels.UserImageModel;
import com.callaren.da.models.reportmodel.ReportInternalModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.MatchesViewModel;
import com.callaren.da.viewmodels.MemberProfileViewModel;
import com.callaren.da.views.adapters.MemProfileAdapter;
import com.callaren.da.views.adapters.ReportOptionsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as the click listener for the favorite, message and back buttons; onClick picks
 * the action by view id.
 */
public class MemberProfileViewActivity extends BaseActivity implements  View.OnClickListener {

    /**
     * Set to this activity in onCreate before any other setup, so the dialogs, adapters and
     * intents built later all use it.
     */
    private Context mContext;
    private RecyclerView rv_mem_profile;
    private ImageView image_tick,image_button_favorite,image_button_message,image_button_back;
    /**
     * Ordered section models behind rv_mem_profile, rebuilt on each profile emission. It is null
     * until the first profile arrives, and item taps look up the tapped position in it to decide
     * what to do.
     */
    ArrayList<Object>objectArrayList=null;
    private ShimmerFrameLayout shimmer_view_container;
    private MemberProfileViewModel memberProfileViewModel;
    private MatchesViewModel matchesViewModel;
    private ProgressBar pb_bar;
    /**
     * These counters change only when the response carries a non-null value, so they keep their
     * previous value (0 on the first load) otherwise. fireIntent forwards them as string extras.
     */
    private int following_count;
    private int follower_count;
    private int posts_count;
    private int user_follow_member;
    /**
     * Online flag from the response; it goes to the info card and to the posts screen as
     * "isonline".
     */
    private int online;
    /**
     * Replaced in getData by the "member_id" extra, which is null when the extra is absent. Every
     * request and outgoing intent in this screen uses it.
     */
    String memberId = "";
    private String userName = "No Username";
    String imageUrl = "";
    String location = "";

     String otherReason = "";
     /**
      * Report reason id chosen in the bottom sheet. 0 means no reason chosen yet, and the report
      * button then only shows the error text.
      */
     int idSelected1 = 0;
     String ageN;
    /**
     * Copy of the member's username, used in the "You liked" caption and in the message and posts
     * intents; null until a profile loads.
     */
    String username;

    /**
     * Report reasons, filled asynchronously by fetchReasons. While this is still null, tapping the
     * reason field does nothing.
     */
    ArrayList<ReportInternalModel> reportModelArrayList;
    private PublisherInterstitialAd mPublisherInterstitialAd;
    /**
     * Report and block dialog. The block and report observers dismiss it when a result arrives.
     */
    Dialog mDialogReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_profile_view_activity);
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext=MemberProfileViewActivity.this;
        // getData must run before init, because init ends in callWeb, which requests the profile
        // with memberId. initAds comes first so the interstitial can load while the profile is
        // fetched.
        getData();
        initAds();
        init();

    }
    /**
     * Creates the interstitial once per activity and starts its first load.
     */
    private void initAds() {
        mPublisherInterstitialAd = new PublisherInterstitialAd(mContext);
        mPublisherInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        loadAdInt();
    }
    /**
     * Requests a new interstitial and installs the listener. onAdClosed calls this again, so each
     * shown ad is followed by loading the next one.
     */
    private void loadAdInt() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherInterstitialAd.loadAd(adRequest);
        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("adLoaded","true");
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("adLoaded","failed");
            }

            @Override
            public void onAdOpened() {
                Log.e("adLoaded","opened");
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
                Log.e("adLoaded","clicked");
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                Log.e("adLoaded","closed");
                // An interstitial can be shown only once, so a new one is loaded here for the next
                // time showAd runs.
                loadAdInt();
            }
        });
    }
    /**
     * Shows the interstitial only when cached user metadata exists, getIsPremium() is 0 and an ad
     * has finished loading; otherwise it just logs or returns. Any exception from the cache lookup
     * or the ad call is caught here, so onBackPressed still goes on to finish().
     */
    private void showAd() {
        try {
            UserMetaData userMetaData=ModelManager.getInstance().getCacheManager().getUserMetaData();
            if(userMetaData!=null)
            {
                if(userMetaData.getIsPremium()==0) {
                    if (mPublisherInterstitialAd.isLoaded()) {
                        mPublisherInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Banner view found in init. loadAd has to run after that lookup, which init ensures.
     */
    private AdView adView;
    public void loadAd() {
        Utils.loadAd(adView);
    }

    private void getData() {
        Intent intent=getIntent();
        if(intent!=null)
        {
            // getStringExtra returns null when the extra is missing, so memberId can become null
            // here.
            memberId=intent.getStringExtra("member_id");
        }
    }

    private void init() {
        // Both view models are scoped to this activity through ViewModelProviders.of(this), so
        // they are kept across configuration changes.
        memberProfileViewModel=ViewModelProviders.of(this).get(MemberProfileViewModel.class);
        matchesViewModel=ViewModelProviders.of(this).get(MatchesViewModel.class);
        shimmer_view_container=findViewById(R.id.shimmer_view_container);
        image_button_favorite=findViewById(R.id.image_button_favorite);
        image_button_message=findViewById(R.id.image_button_message);
        image_button_back=findViewById(R.id.image_button_back);
        adView=findViewById(R.id.adView_memp);
        image_tick=findViewById(R.id.image_tick);
        pb_bar=findViewById(R.id.pb_bar);
        rv_mem_profile=findViewById(R.id.rv_mem_profile);
        // The views must be bound before callWeb, because its observer touches the shimmer, the
        // list and the favorite button.
        image_button_back.setOnClickListener(this);
        image_button_message.setOnClickListener(this);
        image_button_favorite.setOnClickListener(this);
        loadAd();
        callWeb();
    }


    /**
     * Shows the shimmer placeholder and hides the list until data arrives, then starts the fetch
     * and observes the result. Every emitted model, null included, goes to setAdapter and then
     * setFavStatus. setAdapter treats null as a blocked, reported or removed member.
     */
    private void callWeb() {
        shimmer_view_container.setVisibility(View.VISIBLE);
        rv_mem_profile.setVisibility(View.GONE);
        memberProfileViewModel.fetchMemberProfileData(memberId);
        memberProfileViewModel.getMemberProfileData().observe(this, memberProfileModel -> {
            setAdapter(memberProfileModel);
            setFavStatus(memberProfileModel);
        });
    }

    /**
     * The favorite button's alpha stands for the favorite state: 1.0 when user_fav_member is 1,
     * and 0.3 otherwise. onClick reads this alpha back to decide which request to send, so the two
     * values must match there.
     */
    private void setFavStatus(MemberProfileModel memberProfileModel) {
        if(memberProfileModel!=null) {
           if( memberProfileModel.getResponse().getUser_fav_member()==1)
           {
               image_button_favorite.setAlpha(1.0f);
           }else
           {

                image_button_favorite.setAlpha(0.3f);
           }
        }
    }

    /**
     * Builds the list in a fixed order: photo pager, info card, private photos if the member has
     * any, posts if there are some, thumbnails and tags, the report/block row, and a final empty
     * item. Taps are handled by item type, not by index, so the order can change without touching
     * rvlistClickAndPag.
     */
    private void setAdapter(MemberProfileModel memberProfileModel) {
        // The viewer's own metadata, read here and used only when the adapter is built, for the
        // viewer's gender and premium flag.
        UserMetaData userMetaData=ModelManager.getInstance().getCacheManager().getUserMetaData();
        if(memberProfileModel!=null) {
            shimmer_view_container.setVisibility(View.GONE);
            rv_mem_profile.setVisibility(View.VISIBLE);
            MemberProfileResponseModel response = memberProfileModel.getResponse();
            objectArrayList=new ArrayList<>();
            // In every branch the avatar goes to index 0, so the pager and thumbnails start with
            // it, and imageUrl keeps its URL for the message and posts screens. A server list [a,
            // b] is changed in place to [avatar, a, b], and a null list becomes [avatar].
            ArrayList<UserImageModel>imageModelArrayList=response.getUserImages();
           if(imageModelArrayList!=null)
           {
               if(!imageModelArrayList.isEmpty())
               {
                   //add avatar as first element of user image
                   UserImageModel avatar=new UserImageModel();
                   avatar.setId(String.valueOf(response.getAvatar().getId()));
                   avatar.setUrl(String.valueOf(response.getAvatar().getValue()));
                   avatar.setIsImageApprove(1);
                   imageModelArrayList.add(0, avatar);
                   imageUrl= response.getAvatar().getValue();
               }else
               {
                   UserImageModel avatar=new UserImageModel();
                   avatar.setId(String.valueOf(response.getAvatar().getId()));
                   avatar.setUrl(String.valueOf(response.getAvatar().getValue()));
                   avatar.setIsImageApprove(1);
                   imageModelArrayList.add(0, avatar);
                   imageUrl= response.getAvatar().getValue();
               }
           }else
           {
               imageModelArrayList=new ArrayList<>();
               UserImageModel avatar=new UserImageModel();
               avatar.setId(String.valueOf(response.getAvatar().getId()));
               avatar.setUrl(String.valueOf(response.getAvatar().getValue()));
               avatar.setIsImageApprove(1);
               imageModelArrayList.add(0, avatar);
               imageUrl= response.getAvatar().getValue();
           }
          userName=response.getUsername();
          String currentLocation=response.getCity();
          String userAgeI=response.getAge().getValue();
          String userShortDescriptionI=response.getAbout();
           online = response.getOnline();
            int userIsPremiumMember=response.getIs_premium();
            int userIsFacebookVerified=response.getIs_fb_verified();
            int userIsEmailVerified=response.getIs_email_verified();
            // The four counters are boxed values; a null leaves the matching field unchanged.
            if(response.getPostsCount()!=null) {
                posts_count = response.getPostsCount();
            }
            if(response.getFollower_count()!=null) {
                follower_count = response.getFollower_count();
            }
            if(response.getFollowing_count()!=null) {
                following_count = response.getFollowing_count();
            }
            if(response.getUser_follow_member()!=null) {
                user_follow_member = response.getUser_follow_member();
            }
          String userProfileImgStatus=response.getSelfie_status();
          // location falls back to the country when the city is null or empty. The info card still
          // gets the raw city in currentLocation.
          location=currentLocation;
          if(currentLocation==null)
          {
              location=response.getCountry();
          }
          else
              if(currentLocation.isEmpty())
              {
                  location=response.getCountry();
              }
              ageN=userAgeI;
          username=userName;
          // Read from the work status attribute. A null or empty value becomes "Not Mentioned"
          // before it reaches the info card.
          String relationShipStatusI=response.getWorkStatus().getValue();
          if(relationShipStatusI==null||relationShipStatusI.isEmpty())
          {
              relationShipStatusI="Not Mentioned";
          }
          // Defaults to 100 when the response has no match percentage. Only this int feeds the
          // thumbnails caption, so 72 gives "Your match count is 72%".
          int match_pert=100;
         if(response.getMatch_percentage()!=null)
         {
             match_pert=response.getMatch_percentage();
         }
          String match_percentage=String.valueOf(response.getMatch_percentage());
          String genderPreference=response.getGenderPreference().getValue();
          String minAge=String.valueOf(response.getMinAge());
          String maxAge=String.valueOf(response.getMaxAge());
          // Defaults are used when Utils.isEmpty reports a value empty: "Both (M:F)" for gender
          // preference and 18 to 80 for the age range.
          if(Utils.isEmpty(genderPreference))
          {
              genderPreference="Both (M:F)";
          }
            if(Utils.isEmpty(minAge))
            {
                minAge="18";
            }
            if(Utils.isEmpty(maxAge))
            {
                maxAge="80";
            }
            // Photo caption from the two favorite flags. Both set to 1 gives "You both liked each
            // other", only the viewer's flag gives "You liked <username>", and any other pair
            // gives "NA". If reading the flags throws, the photo section is added without a
            // caption.
            try {
                int member_fav_user = response.getMember_fav_user();
                int user_fav_member = response.getUser_fav_member();
                String typ = "NA";
                if (member_fav_user == 1 && user_fav_member == 1) {
                    typ = "You both liked each other";
                } else if (member_fav_user == 0 && user_fav_member == 1) {
                    typ = "You liked " + username;
                }
                objectArrayList.add(new MemPhotoViewModel(imageModelArrayList,
                            typ));
            } catch (Exception e) {
                objectArrayList.add(new MemPhotoViewModel(imageModelArrayList));

            }

            String genderD="";
          if(!Utils.isEmpty(response.getGender().getValue()))
          {
              genderD=response.getGender().getValue();
          }
         // Each attribute row is added only when its value is non-empty, in this fixed order and
         // with its own label and icon. A member with only height and smoking filled in shows just
         // those two rows.
         ArrayList<MemberProfileAttributesModel>memberProfileAttributesModelArrayList=new ArrayList<>();
          if(!Utils.isEmpty(genderD)) {
              MemberProfileAttributesModel memberProfileAttributesModelGender = new MemberProfileAttributesModel(genderD, "Gender", R.drawable.ic_gender_ic24b);
              memberProfileAttributesModelArrayList.add(memberProfileAttributesModelGender);
          }
            if(!Utils.isEmpty(response.getHeight().getValue())){
           MemberProfileAttributesModel memberProfileAttributesModelHeight=new MemberProfileAttributesModel(response.getHeight().getValue(),"Height", R.drawable.ic_height_ic24b);
            memberProfileAttributesModelArrayList.add(memberProfileAttributesModelHeight);
            }
            if(!Utils.isEmpty(response.getBodyType().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelBodyType = new MemberProfileAttributesModel(response.getBodyType().getValue(), "Body Type", R.drawable.ic_body_type_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelBodyType);
            }
            if(!Utils.isEmpty(response.getHairColor().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelHair = new MemberProfileAttributesModel(response.getHairColor().getValue(), "Hair Color", R.drawable.ic_hair_color_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelHair);
            }
            if(!Utils.isEmpty(response.getReligion().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelR = new MemberProfileAttributesModel(response.getReligion().getValue(), "Religion", R.drawable.ic_religion_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelR);
            }
            if(!Utils.isEmpty(response.getEthnicity().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelE = new MemberProfileAttributesModel(response.getEthnicity().getValue(), "Ethnicity", R.drawable.ic_ethnicity_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelE);
            }
            if(!Utils.isEmpty(response.getEducation().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelEd = new MemberProfileAttributesModel(response.getEducation().getValue(), "Education", R.drawable.ic_education_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelEd);
            }
            if(!Utils.isEmpty(response.getLanguage().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelL = new MemberProfileAttributesModel(response.getLanguage().getValue(), "Language", R.drawable.ic_language_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelL);
            }
            if(!Utils.isEmpty(response.getRelationship().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelRel = new MemberProfileAttributesModel(response.getRelationship().getValue(), "Marital Status", R.drawable.ic_noun_relationship__5);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelRel);
            }
            if(!Utils.isEmpty(response.getChildren().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelC = new MemberProfileAttributesModel(response.getChildren().getValue(), "Children", R.drawable.ic_children_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelC);
            }
            if(!Utils.isEmpty(response.getDrink().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelD = new MemberProfileAttributesModel(response.getDrink().getValue(), "Drinking", R.drawable.ic_drinking_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelD);
            }
            if(!Utils.isEmpty(response.getSmoke().getValue())) {
                MemberProfileAttributesModel memberProfileAttributesModelS = new MemberProfileAttributesModel(response.getSmoke().getValue(), "Smoking", R.drawable.ic_smoking_ic24b);
                memberProfileAttributesModelArrayList.add(memberProfileAttributesModelS);
            }

         // The info card gets the raw city, the fallback status text and the defaulted preference
         // values worked out above.
         objectArrayList.add(new MemProfileInfoModel(userName,userAgeI,currentLocation,userShortDescriptionI,
                 relationShipStatusI,"",online,userIsPremiumMember,userIsFacebookVerified,userIsEmailVerified,
                 userProfileImgStatus,response.getInterestHobbies(),
                 memberProfileAttributesModelArrayList,match_percentage,genderPreference,minAge,maxAge));
         ArrayList<PrivateImageModel>privateImageModelArrayList=response.getPrivateImages();
         // The private photos section is added only when the member has private photos. It carries
         // the permission status and count that the adapter needs.
         if(response.isHas_private_photos())
         objectArrayList.add(new MemberPrivatePhotoModel(response.getPermission_status(),
                 response.getPrivate_photos_count(),
                 response.getIs_global_photo(),
                 privateImageModelArrayList));
         ArrayList<PostProfileResp>posts=response.getPostsResponse();
        // The posts section is added only for a non-null, non-empty list. Tapping it opens
        // MeLoveBookActivity through fireIntent.
        if(posts!=null)
        {
            if(posts.size()>0)
            objectArrayList.add(new PostsMemberModel(posts));
        }
         objectArrayList.add(new MemberThumbnailsAndTags(imageModelArrayList,"Your match count is "+match_pert+"%", response.getLookingForTags()));
         objectArrayList.add(new ReportBlockModel("Block/Report Member",R.drawable.ic_block_user));

            // Always the last item in the list.
            objectArrayList.add(new MemProfileEmptyModel());

         // A fresh layout manager and adapter are set on each emission, so a later profile
         // emission replaces the whole list.
         LinearLayoutManager layoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
         rv_mem_profile.setLayoutManager(layoutManager);
         MemProfileAdapter memProfileAdapter=new MemProfileAdapter(mContext,objectArrayList,userMetaData.getGender(),userMetaData.getIsPremium());
         rv_mem_profile.setAdapter(memProfileAdapter);
         // The tap listener reads objectArrayList when a tap happens, so it sees the list built
         // just above.
         rvlistClickAndPag();
        }else
        {
            // A null model means the profile cannot be shown. After the alert, the activity closes
            // following the 1200 ms delay in finishAfter.
            Utils.ShowAlerter(this,"Error","You have blocked, reported this member or its removed From Lovebook");
            finishAfter();
        }
    }

    /**
     * Acts on the type of the tapped item. The report/block row opens the report dialog and the
     * posts row opens the member's posts; taps on other sections do nothing here.
     */
    private void rvlistClickAndPag() {
          ItemClickSupport.addTo(rv_mem_profile).setOnItemClickListener((recyclerView, position, v) -> {
              if(objectArrayList.get(position) instanceof ReportBlockModel)
          showReportBlock(mContext);
              else
                 if(objectArrayList.get(position) instanceof PostsMemberModel)
              fireIntent();
          });
    }

    /**
     * Values come from the last profile load. The three counters are sent as strings, while
     * user_follow_member and isonline are ints and "is_me" is a boolean, so the receiver has to
     * read each with the matching getter.
     */
    public void fireIntent() {
        Intent intent = new Intent(mContext, MeLoveBookActivity.class);
        intent.putExtra("member_id", memberId);
        intent.putExtra("is_me", false);
        intent.putExtra("user_follow_member", user_follow_member);
        intent.putExtra("name", username);
        intent.putExtra("avatar", imageUrl);
        intent.putExtra("isonline",online);
        intent.putExtra("follower_count", String.valueOf(follower_count));
        intent.putExtra("following_count", String.valueOf(following_count));
        intent.putExtra("posts_count", String.valueOf(posts_count));
        startActivity(intent);
    }

    /**
     * Sends a private-photo access request for this member and updates the caller's views when the
     * view model answers. The progress bar is hidden in both cases. Only the text "success",
     * compared ignoring case, switches the label to "Access Requested"; anything else restores
     * "Request Access". Does nothing while the view model is not yet created.
     */
    public void requestAccess(TextView textView,TextView tvmsg,ProgressBar pb_bar)
    {
        if(memberProfileViewModel!=null) {
               memberProfileViewModel.requestPrivatePhotos(memberId);
               memberProfileViewModel.getRequestAccess().observe(this, new Observer<String>() {
                   @Override
                   public void onChanged(String s) {
                       pb_bar.setVisibility(View.GONE);
                       if(s.equalsIgnoreCase("success"))
                       {
                            textView.setText("Access Requested");
                            tvmsg.setText("You have requested access to private photos.");
                       }
                       else
                       {
                           textView.setText("Request Access");
                       }
                   }
               });
        }
    }
    /**
     * Starts loading the report reasons, then builds a full-screen dialog that outside touches and
     * the back key cannot close; only its own controls can. Blocking goes through the switch, and
     * reporting goes through the button after a reason is picked from tv_report.
     */
    private void showReportBlock(Context mContext) {
        fetchReasons();
        mDialogReport = new Dialog(mContext, R.style.DialogThemeFullScreen);
        mDialogReport.getWindow().setBackgroundDrawableResource(R.color.white);
        mDialogReport.setCanceledOnTouchOutside(false);
        mDialogReport.setCancelable(false);
        mDialogReport.setContentView(R.layout.report_block_screen);
        ImageView iv_close = mDialogReport.findViewById(R.id.image_button_back);
        TextView tv_maybelater = mDialogReport.findViewById(R.id.tv_maybelater);
        Button btnContinue = mDialogReport.findViewById(R.id.button_report);
        TextView tv_error=mDialogReport.findViewById(R.id.tv_error);
        EditText et_desc=mDialogReport.findViewById(R.id.et_desc);
        SwitchCompat switchCompat=mDialogReport.findViewById(R.id.sw_block);
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch on blocks at once, with report set to false and no body, then
            // closes the screen once the block succeeds. Turning it off sends nothing.
            if(isChecked)
            {
                memberProfileViewModel.reportBlockMember(false,memberId,null);
                // Any block result dismisses the dialog. Only "success" then finishes the activity
                // after the delay; anything else leaves the profile open with an error alert.
                memberProfileViewModel.getRepBlockData().observe(this, s -> {
                    mDialogReport.dismiss();
                    if (s.equalsIgnoreCase("success")) {
                        Utils.ShowAlerter(this,"Block","Member Blocked Successfully.");
                        finishAfter();
                    } else
                        Utils.ShowAlerter(this,"Error","Please try again.");
                });
            }
        });
        tv_maybelater.setOnClickListener(view -> mDialogReport.dismiss());
        // Without a chosen reason this only reveals tv_error. Otherwise the button is disabled so
        // repeated taps cannot send duplicate reports while the request runs, and the result is
        // handled as in the block path.
        btnContinue.setOnClickListener(view -> {
            if(idSelected1==0)
            {
                tv_error.setVisibility(View.VISIBLE);
            }else
            {
                btnContinue.setEnabled(false);
                memberProfileViewModel.reportBlockMember(true,memberId,
                        bodyReport(et_desc));
                memberProfileViewModel.getRepBlockData().observe(this,s -> {
                            mDialogReport.dismiss();
                            if (s.equalsIgnoreCase("success")) {
                                Utils.ShowAlerter(this,"Report","Member Reported Successfully.");
                                finishAfter();
                            } else
                                Utils.ShowAlerter(this,"Error","Please try again.");
                        });
            }
        });
        iv_close.setOnClickListener(view -> mDialogReport.dismiss());
        TextView tv_report=mDialogReport.findViewById(R.id.tv_report);
        // Opens the reason picker only after the reasons have arrived; a tap before fetchReasons
        // delivers them is ignored.
        tv_report.setOnClickListener(view -> {
            if(reportModelArrayList==null)
                return;
            Log.e("sizeReason",""+reportModelArrayList.size());
            getOptionListAndShowDialog("Select Reason",tv_report,reportModelArrayList);
        });
        mDialogReport.show();
    }

    /**
     * Waits 1200 ms before finishing so the alert shown just before stays visible. The Handler is
     * created on the calling thread, which is the UI thread for every caller here.
     */
    private void finishAfter() {
        new Handler().postDelayed(() -> {
            finish();
        },1200);
    }

    /**
     * Builds the report body: reason_id from the picker and other_reason from the description,
     * with empty text sent as "N/A". For reason 3 and a blank field the result is {reason_id=3,
     * other_reason="N/A"}. The text is also stored in otherReason.
     */
    private HashMap<String, Object> bodyReport(EditText et_desc) {
        HashMap<String,Object> map=new HashMap<String, Object>();
        map.put("reason_id",idSelected1);
        otherReason=et_desc.getEditableText().toString();
        if(otherReason.isEmpty())
            otherReason="N/A";
        map.put("other_reason",otherReason);
        return map;
    }

    /**
     * Requests the reasons again on every call; each response replaces reportModelArrayList.
     */
    private void fetchReasons() {
        memberProfileViewModel.fetchReportReason();
        memberProfileViewModel.getRepReasonsData().observe(this, reportModel -> {
            reportModelArrayList=reportModel.getResponse();
        });
    }
    /**
     * Shows a bottom sheet that lists the reasons, or nothing when the list is empty. Tapping a
     * row stores its report id and writes its value into the given TextView, HTML-parsed, with the
     * first letter upper-cased, so "spam account" becomes "Spam account". An empty value makes
     * substring throw. The id is still stored, since it is set first, but the exception is printed
     * and the sheet stays open.
     */
    private void getOptionListAndShowDialog(String title,TextView textView,ArrayList<ReportInternalModel>modelArrayList) {
        if(modelArrayList.size()>0) {
            final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
            @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.dialog_selection_userprofile, null);
            view.setFitsSystemWindows(true);
            TextView tv_topheading = view.findViewById(R.id.tv_topheading);
            tv_topheading.setText(title);
            RecyclerView lv_selectionchoice=view.findViewById(R.id.lv_selectionchoice);
            lv_selectionchoice.setHasFixedSize(true);
            LinearLayoutManager layoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
            lv_selectionchoice.setLayoutManager(layoutManager);
            ReportOptionsListAdapter reportOptionsListAdapter=new ReportOptionsListAdapter(mContext,modelArrayList,"");
            lv_selectionchoice.setAdapter(reportOptionsListAdapter);
            dialog.setContentView(view);
            ItemClickSupport.addTo(lv_selectionchoice).setOnItemClickListener((recyclerView, position, v) -> {

                try {
                    idSelected1 = modelArrayList.get(position).getReportId();
                    String s = modelArrayList.get(position).getValue();
                    Log.e("idSelected==>", idSelected1 + "valueSelected==>" + s);
                    textView.setText(Html.fromHtml(s.substring(0, 1).toUpperCase() + s.substring(1)));
                    dialog.dismiss();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            });
            dialog.show();
        }

    }


    /**
     * The favorite toggle updates the button at once: the request sends status 1 when the alpha
     * before the tap was 0.3 and status 0 otherwise, then the alpha flips. Message opens the
     * conversation with the id, avatar URL and name from the last profile load. Back only
     * finishes, without the ad counting that onBackPressed does.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.image_button_favorite:
                HashMap<String, Object> map = new HashMap<>();
                // Exact float comparison works here because this class only ever sets the two
                // literal values 1.0 and 0.3.
                if (image_button_favorite.getAlpha() == 0.3F) {
                    map.put("status", 1);
                    //set fav
                    matchesViewModel.opFavUnFav(String.valueOf(memberId), map);
                    image_button_favorite.setAlpha(1.0F);
                    matchesViewModel.getFavUnFavStatus().observe(this, integer -> {
                    });
                } else {
                    map.put("status", 0);
                    //unset fav
                    matchesViewModel.opFavUnFav(String.valueOf(memberId), map);
                    image_button_favorite.setAlpha(0.3F);
                    matchesViewModel.getFavUnFavStatus().observe(this, integer -> {
                    });
                }
                break;
            case R.id.image_button_message:
                Intent intentMessage=new Intent(mContext,MessageConversationActivity.class);
                intentMessage.putExtra("member_id",memberId);
                intentMessage.putExtra("image",imageUrl);
                intentMessage.putExtra("name",username);
                startActivity(intentMessage);
                break;
            case R.id.image_button_back:
                finish();
                break;
        }
    }

    /**
     * Raises the shared counter on each system back press. When it reaches 5, showAd is tried and
     * the counter goes back to 0, and the activity finishes either way. With the counter at 4,
     * this press makes it 5, shows the ad if one is loaded and the user is not premium, and resets
     * the count.
     */
    @Override
    public void onBackPressed() {
        ModelManager.getInstance().getCacheManager().countGlobalAds++;
        if(ModelManager.getInstance().getCacheManager().countGlobalAds>=5)
        {
            showAd();
            ModelManager.getInstance().getCacheManager().countGlobalAds=0;
        }
        finish();
    }
    /**
     * Builds a full-screen upgrade dialog that outside touches and the back key cannot close. Its
     * controls show the free-features alert, open ContactForPayment, open UpgradeActivity with
     * "posi" 2 (which also finishes this activity), or dismiss it through either close control.
     */
    public  void showVip()
    {
        Dialog mTrialDialog = new Dialog(mContext, R.style.DialogThemeFullScreen);
        mTrialDialog.getWindow().setBackgroundDrawableResource(R.color.white);
        mTrialDialog.setCanceledOnTouchOutside(false);
        mTrialDialog.setCancelable(false);
        mTrialDialog.setContentView(R.layout.limit_reched_dialog);
        ImageView iv_close = mTrialDialog.findViewById(R.id.iv_back);
        RelativeLayout lay_premium = mTrialDialog.findViewById(R.id.lay_premium);
        RelativeLayout lay_premium_mobile = mTrialDialog.findViewById(R.id.lay_premium_mobile);
        TextView tv_cancel = mTrialDialog.findViewById(R.id.later);
        TextView tv_free = mTrialDialog.findViewById(R.id.tv_free);
        // The mobile payment option is made visible every time this dialog is built.
        lay_premium_mobile.setVisibility(View.VISIBLE);
        tv_free.setOnClickListener(v -> {
            Utils.showalert(mContext,"Free Features", mContext.getString(R.string.free_features));
        });

        lay_premium_mobile.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ContactForPayment.class);
                startActivity(intent);
                mTrialDialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> mTrialDialog.dismiss());
        lay_premium.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UpgradeActivity.class);
            intent.putExtra("posi", 2);
            startActivity(intent);
            this.finish();
        });

        iv_close.setOnClickListener(v -> mTrialDialog.dismiss());
        mTrialDialog.show();
    }
}
