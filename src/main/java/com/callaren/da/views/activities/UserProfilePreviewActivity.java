/*
 * Shows a full-screen preview of a member profile built from data that MemberProfileViewModel
 * fetches, and lets the viewer report or block from that preview. onCreate calls init, which binds
 * the views and starts callWeb. callWeb shows a shimmer placeholder and observes the preview
 * LiveData, and setAdapter turns each value into an ordered list of section models for
 * MemProfileAdapter. Tapping the ReportBlockModel row opens a full-screen dialog that loads report
 * reasons and lets the user pick one in a bottom sheet, which stores its id in idSelected1. The
 * dialog then sends a report or block request and closes the screen on success, while the message
 * and favourite buttons are dimmed and only show a "not allowed" alert.
 */
package com.callaren.da.views.activities;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.PostProfileResp;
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
import com.callaren.da.models.reportmodel.ReportModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.MatchesViewModel;
import com.callaren.da.viewmodels.MemberProfileViewModel;
import com.callaren.da.views.adapters.MemProfileAdapter;
import com.callaren.da.views.adapters.ReportOptionsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class UserProfilePreviewActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Set to this activity in onCreate; used as the context for the adapters, dialogs and the
     * bottom sheet.
     */
    private Context mContext;

    /**
     * Sections in display order, so the item click handler can index it by adapter position; it
     * must stay the same list the adapter was given. Null until setAdapter receives a non-null
     * model, and click handling is only registered after it is filled.
     */
    ArrayList<Object> objectArrayList=null;

    /**
     * Member id sent with every report and block request; it starts empty and is not assigned
     * elsewhere in this class.
     */
    String memberId="";
    private ShimmerFrameLayout shimmer_view_container;
    private RecyclerView rv_mem_profile;
    private ImageView image_button_favorite, image_button_message, image_button_back;
    private MemberProfileViewModel memberProfileViewModel;
    /**
     * Copied from the latest response; the counts below keep their previous value (0 at first)
     * when the response field is null.
     */
    private int online;
    private String userName="No Username";
    private int posts_count;
    private int follower_count,following_count;
    private int user_follow_member;
    private ProgressBar pb_bar;
    /**
     * Avatar URL from the latest response, set in every branch of the image handling in
     * setAdapter.
     */
    String imageUrl="";
    String location="";
    private TextView image_common;
    private ImageView image_tick;
    private MatchesViewModel matchesViewModel;
    /**
     * Free text sent as "other_reason"; bodyReport replaces a blank entry with "N/A".
     */
    String otherReason="";
    String ageN;
    String username;
    /**
     * Report reason id chosen in the bottom sheet; 0 means none chosen, and the report button then
     * only shows the error text.
     */
    int idSelected1=0;

    Dialog mDialogReport;
    /**
     * Filled asynchronously by fetchReasons; while it is still null, tapping the reason field does
     * nothing.
     */
    ArrayList<ReportInternalModel> reportModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_profile_view_activity);

        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mContext=this;
        init();
    }

    private void init() {
        // Both view models are scoped to this activity, so they outlive configuration changes and
        // keep their LiveData values.
        memberProfileViewModel= ViewModelProviders.of(this).get(MemberProfileViewModel.class);
        matchesViewModel=ViewModelProviders.of(this).get(MatchesViewModel.class);
        shimmer_view_container=findViewById(R.id.shimmer_view_container);

        image_button_favorite=findViewById(R.id.image_button_favorite);
        image_button_message=findViewById(R.id.image_button_message);
        image_button_back=findViewById(R.id.image_button_back);
        image_common=findViewById(R.id.image_common);
        image_tick=findViewById(R.id.image_tick);
        pb_bar=findViewById(R.id.pb_bar);

        rv_mem_profile=findViewById(R.id.rv_mem_profile);

        image_button_back.setOnClickListener(this);
        image_button_message.setOnClickListener(this);
        image_button_favorite.setOnClickListener(this);

        // Listeners are attached before loading starts, so the header buttons respond while the
        // shimmer is visible.
        callWeb();

        // Dimming marks message and favourite as inactive; their clicks only show an alert in
        // onClick.
        image_button_message.setAlpha(0.3f);
        image_button_favorite.setAlpha(0.3f);
    }

    private void callWeb() {
        // The shimmer stays until setAdapter receives a non-null model; a null model closes the
        // screen instead.
        shimmer_view_container.setVisibility(View.VISIBLE);
        rv_mem_profile.setVisibility(View.GONE);

        // The fetch starts before observing; LiveData hands its current value to an observer when
        // it becomes active, so a reply that arrives first still reaches setAdapter.
        memberProfileViewModel.fetchUserProfilePreviewData();
        memberProfileViewModel.getUserProfilePreview().observe(this, new Observer<MemberProfileModel>() {
            @Override
            public void onChanged(MemberProfileModel memberProfileModel) {
                setAdapter(memberProfileModel);
            }
        });
    }

    /**
     * Turns one profile response into the section list, in this order: photos, info, optional
     * private photos, optional posts, thumbnails with tags, the report/block row and a trailing
     * empty model. A null model shows an error alert and closes the screen after a delay.
     */
    private void setAdapter(MemberProfileModel memberProfileModel) {
        // Gender and premium flag of the current user come from the cache and are passed to the
        // adapter, not taken from the viewed profile.
        UserMetaData userMetaData =  ModelManager.getInstance().getCacheManager().getUserMetaData();

        if (memberProfileModel!=null)
        {
            shimmer_view_container.setVisibility(View.GONE);
            rv_mem_profile.setVisibility(View.VISIBLE);

            MemberProfileResponseModel memberProfileResponseModel = memberProfileModel.getResponse();
            // A fresh list on each emission, so a repeated value replaces the sections instead of
            // appending to them.
            objectArrayList = new ArrayList<>();

            ArrayList<UserImageModel> userImageModelArrayList = memberProfileResponseModel.getUserImages();


            // All three branches put the avatar at index 0, marked approved (1), and set imageUrl;
            // a null list is replaced first. Example: images [a, b] become [avatar, a, b], and
            // null becomes [avatar].
            if (userImageModelArrayList != null) {
                if (!userImageModelArrayList.isEmpty()) {
                    UserImageModel userImageModel = new UserImageModel();

                    userImageModel.setId(String.valueOf(memberProfileResponseModel.getAvatar().getId()));
                    userImageModel.setUrl(String.valueOf(memberProfileResponseModel.getAvatar().getValue()));
                    userImageModel.setIsImageApprove(1);

                    userImageModelArrayList.add(0, userImageModel);

                    imageUrl=memberProfileResponseModel.getAvatar().getValue();

                } else {
                    UserImageModel userImageModel = new UserImageModel();

                    userImageModel.setId(String.valueOf(memberProfileResponseModel.getAvatar().getId()));
                    userImageModel.setUrl(String.valueOf(memberProfileResponseModel.getAvatar().getValue()));
                    userImageModel.setIsImageApprove(1);

                    userImageModelArrayList.add(0, userImageModel);
                    imageUrl=memberProfileResponseModel.getAvatar().getValue();
                }
            }else
            {
                userImageModelArrayList = new ArrayList<>();
                UserImageModel userImageModel = new UserImageModel();

                userImageModel.setId(String.valueOf(memberProfileResponseModel.getAvatar().getId()));
                userImageModel.setUrl(String.valueOf(memberProfileResponseModel.getAvatar().getValue()));
                userImageModel.setIsImageApprove(1);

                userImageModelArrayList.add(0, userImageModel);
                imageUrl=memberProfileResponseModel.getAvatar().getValue();
            }


            userName=memberProfileResponseModel.getUsername();
            String userAge= memberProfileResponseModel.getAge().getValue();
            String cityName=memberProfileResponseModel.getCity();
            String ABOUT=memberProfileResponseModel.getAbout();
            online=memberProfileResponseModel.getOnline();

            int is_premium=memberProfileResponseModel.getIs_premium();
            int is_fb_verify=memberProfileResponseModel.getIs_fb_verified();
            int is_email_verify=memberProfileResponseModel.getIs_email_verified();
            // The counts are boxed values; checking for null before assigning avoids an unboxing
            // NullPointerException and keeps the old value.
            if (memberProfileResponseModel.getPostsCount() !=null)
            {
                posts_count=  memberProfileResponseModel.getPostsCount();
            }
            if (memberProfileResponseModel.getFollower_count() !=null)
            {
                follower_count=memberProfileResponseModel.getFollower_count();
            }
            if (memberProfileResponseModel.getFollowing_count() !=null)
            {
                following_count=memberProfileResponseModel.getFollowing_count();
            }
            if (memberProfileResponseModel.getUser_follow_member() !=null)
            {
                user_follow_member=memberProfileResponseModel.getUser_follow_member();
            }
            String selfiStatus =memberProfileResponseModel.getSelfie_status();

            // Falls back to the country when the city is null or empty; for example, city "" with
            // country "X" gives location "X".
            location=cityName;
            if (cityName==null){
                location=memberProfileResponseModel.getCountry();
            }else if(cityName.isEmpty()){
                location=memberProfileResponseModel.getCountry();
            }

            ageN=userAge;
            username=userName;

            // A missing or empty work status is shown as "Not Mentioned".
            String workNatureVal=memberProfileResponseModel.getWorkStatus().getValue();
            if (workNatureVal==null || workNatureVal.isEmpty()){
                workNatureVal="Not Mentioned";
            }

            // Defaults to 100 when the response has no percentage, which the thumbnails row shows
            // as "Your match count is 100%".
            int matchPer = 100;
            if (memberProfileResponseModel.getMatch_percentage() !=null)
            {
                matchPer=memberProfileResponseModel.getMatch_percentage();
            }




            String interested_in= memberProfileResponseModel.getGenderPreference().getValue();
            String min_age=String.valueOf(memberProfileResponseModel.getMinAge());
            String max_age=String.valueOf(memberProfileResponseModel.getMaxAge());

            // Defaults apply when Utils.isEmpty reports a value empty: "Both (M:F)" for the
            // preference, 18 for the minimum age and 80 for the maximum.
            if(Utils.isEmpty(interested_in))
            {
                interested_in="Both (M:F)";
            }

            if(Utils.isEmpty(min_age)){
                min_age="18";
            }

            if(Utils.isEmpty(max_age)){
                max_age="80";
            }

            // Both flags 1 gives "You both liked each other", member 0 with user 1 gives "You
            // liked <username>", and any other pair gives "NA". If reading the flags throws, the
            // photo section is still added through the constructor without the like text.
            try {

                int member_fav_user=memberProfileResponseModel.getMember_fav_user();
                int user_fav_member=memberProfileResponseModel.getUser_fav_member();

                String mutualLike;
                if (member_fav_user==1 && user_fav_member==1){
                    mutualLike="You both liked each other";
                }else if (member_fav_user==0 && user_fav_member==1){
                    mutualLike="You liked "+username;
                }else {
                    mutualLike="NA";
                }

                objectArrayList.add(new MemPhotoViewModel(userImageModelArrayList,mutualLike));
            }catch (Exception e)
            {
                objectArrayList.add(new MemPhotoViewModel(userImageModelArrayList));
            }


            String gender=memberProfileResponseModel.getGender().getValue();

            // One attribute row per non-empty value, in the fixed order below, each with its own
            // label and icon; empty values are left out entirely.
            ArrayList<MemberProfileAttributesModel> memberProfileAttributesModelArrayList = new ArrayList<>();

            if(!Utils.isEmpty(gender)) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(gender,"Gender", R.drawable.ic_gender_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getHeight().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.
                        getHeight().getValue(),"Height",R.drawable.ic_height_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getBodyType().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getBodyType().getValue(),
                        "Body Type",R.drawable.ic_body_type_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getHairColor().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getHairColor().getValue(),
                        "Hair Color",R.drawable.ic_hair_color_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getReligion().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getReligion().getValue(),
                        "Religion",R.drawable.ic_religion_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getEthnicity().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getEthnicity().getValue(),
                        "Ethnicity",R.drawable.ic_ethnicity_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getEducation().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getEducation().getValue(),
                        "Education",R.drawable.ic_education_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getLanguage().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getLanguage().getValue(),
                        "Language",R.drawable.ic_language_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getRelationship().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.
                        getRelationship().getValue(),"Marital Status",R.drawable.ic_noun_relationship__5));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getChildren().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getChildren().getValue(),
                        "Children",R.drawable.ic_children_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getDrink().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getDrink().getValue(),
                        "Drinking",R.drawable.ic_drinking_ic24b));
            }

            if(!Utils.isEmpty(memberProfileResponseModel.getSmoke().getValue())) {
                memberProfileAttributesModelArrayList.add(new MemberProfileAttributesModel(memberProfileResponseModel.getSmoke().getValue(),
                        "Smoking",R.drawable.ic_smoking_ic24b));
            }


            // Receives the raw cityName, not the country fallback kept in location, plus the
            // attribute rows built above.
            MemProfileInfoModel memProfileInfoModel = new MemProfileInfoModel(userName,userAge,cityName,ABOUT,workNatureVal, "",
                    online, is_premium, is_fb_verify, is_email_verify, selfiStatus,
                    memberProfileResponseModel.getInterestHobbies(), memberProfileAttributesModelArrayList, "100",
                    interested_in,min_age,max_age);
            objectArrayList.add(memProfileInfoModel);

            ArrayList<PrivateImageModel> privateImageModelArrayList = memberProfileResponseModel.getPrivateImages();
            // The private photo section is added only when the response says the member has
            // private photos; the posts section follows only for a non-empty list.
            if (memberProfileResponseModel.isHas_private_photos()){
                MemberPrivatePhotoModel memberPrivatePhotoModel= new MemberPrivatePhotoModel(memberProfileResponseModel.getPermission_status(),
                        memberProfileResponseModel.getPrivate_photos_count(),
                        memberProfileResponseModel.getIs_global_photo(),privateImageModelArrayList);

                objectArrayList.add(memberPrivatePhotoModel);
            }

            ArrayList<PostProfileResp> postsResponse=memberProfileResponseModel.getPostsResponse();
            if (postsResponse!=null && postsResponse.size()>0) {
                objectArrayList.add(new PostsMemberModel(postsResponse));
            }

            // Reuses the image list that already has the avatar at index 0.
            MemberThumbnailsAndTags memberThumbnailsAndTags = new MemberThumbnailsAndTags(userImageModelArrayList,"Your match count is "+matchPer+"%",memberProfileResponseModel.getLookingForTags());
            objectArrayList.add(memberThumbnailsAndTags);

            // The click handler finds this row by its ReportBlockModel type, so its position in
            // the list does not matter.
            objectArrayList.add(new ReportBlockModel("Block/Report Member",R.drawable.ic_block_user));
            objectArrayList.add(new MemProfileEmptyModel());

            // A new layout manager and adapter are set on every emission rather than updating the
            // existing adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rv_mem_profile.setLayoutManager(layoutManager);
            MemProfileAdapter memProfileAdapter = new MemProfileAdapter(mContext, objectArrayList, userMetaData.getGender(),userMetaData.getIsPremium());
            rv_mem_profile.setAdapter(memProfileAdapter);

            rvlistClickAndPag();
        }else
        {
            Utils.ShowAlerter(this,"Error","You have blocked, reported this member or its removed From Lovebook");
            finishAfter();
        }


    }

    /**
     * Routes clicks on the ReportBlockModel row to the report dialog; clicks on every other row
     * are ignored here.
     */
    private void rvlistClickAndPag() {
        //onclick members
        ItemClickSupport.addTo(rv_mem_profile).
                setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        if (objectArrayList.get(position) instanceof ReportBlockModel) {
                            showReportBlock(mContext);
                        }
                    }
                });
    }


    /**
     * Starts loading reasons first, so they can arrive while the dialog is open. The dialog cannot
     * be closed by an outside touch or the back key, only through its back image, "maybe later",
     * or after a request result.
     */
    private void showReportBlock(Context mContext) {
        fetchReasons();
        mDialogReport =new Dialog(mContext, R.style.DialogThemeFullScreen);
        mDialogReport.getWindow().setBackgroundDrawableResource(R.color.white);
        mDialogReport.setCanceledOnTouchOutside(false);
        mDialogReport.setCancelable(false);
        mDialogReport.setContentView(R.layout.report_block_screen);

        ImageView back =mDialogReport.findViewById(R.id.image_button_back);
        TextView maybeLater =mDialogReport.findViewById(R.id.tv_maybelater);
        Button reportSend=mDialogReport.findViewById(R.id.button_report);
        TextView tv_error=mDialogReport.findViewById(R.id.tv_error);
        EditText et_desc=mDialogReport.findViewById(R.id.et_desc);

        // Turning the switch on sends a block request (first argument false) with no body; turning
        // it off sends nothing.
        SwitchCompat switchCompat=mDialogReport.findViewById(R.id.sw_block);
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                memberProfileViewModel.reportBlockMember(false,memberId,null);
                // Any value from the request closes the dialog; only "success" shows the success
                // alert and ends the screen.
                memberProfileViewModel.getRepBlockData().observe(UserProfilePreviewActivity.this,s -> {
                    mDialogReport.dismiss();
                    if (s.equalsIgnoreCase("success")) {
                        Utils.ShowAlerter(UserProfilePreviewActivity.this,"Block","Member Blocked Successfully.");
                        finishAfter();
                    } else {
                        Utils.ShowAlerter(UserProfilePreviewActivity.this,"Error","Please try again.");
                    }
                });
            }
        });
        maybeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogReport.dismiss();
            }
        });

        reportSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A report needs a chosen reason; the body carries the reason id and the
                // description, or "N/A".
                if (idSelected1==0){
                    tv_error.setVisibility(View.VISIBLE);
                }else {
                    reportSend.setEnabled(false);
                    memberProfileViewModel.reportBlockMember(true,memberId,bodyReport(et_desc));
                    // The button is disabled above, so only the first tap that passes the check
                    // sends a report.
                    memberProfileViewModel.getRepBlockData().observe(UserProfilePreviewActivity.this, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            mDialogReport.dismiss();
                            if (s.equalsIgnoreCase("success")) {
                                Utils.ShowAlerter(UserProfilePreviewActivity.this,"Report","Member Reported Successfully.");
                                finishAfter();
                            } else {
                                Utils.ShowAlerter(UserProfilePreviewActivity.this,"Error","Please try again.");
                            }
                        }
                    });
                }

            }
        });

        back.setOnClickListener(v -> {
            mDialogReport.dismiss();
        });

        // Opens the reason picker once reasons have arrived; the chosen reason's text is written
        // into this same field.
        TextView tv_report = mDialogReport.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportModelArrayList==null){
                    return;
                }
                Log.e("sizeReason",""+reportModelArrayList.size());
                getOptionListAndShowDialog("Select Reason",tv_report,reportModelArrayList);
            }
        });

        mDialogReport.show();
    }

    /**
     * Delays finish by 1200 ms so the alert shown just before stays on screen; the Handler posts
     * to the calling thread's looper.
     */
    final void finishAfter(){
        new Handler().postDelayed(() -> {
            finish();
        },1200);
    }

    /**
     * Builds the report body and also stores the typed text in otherReason. Example: reason 3 and
     * an empty description give {reason_id: 3, other_reason: "N/A"}.
     */
    private HashMap<String, Object> bodyReport(EditText et_desc) {
        HashMap<String,Object> reportObjectHashMap = new HashMap<>();
        reportObjectHashMap.put("reason_id",idSelected1);
        otherReason = et_desc.getEditableText().toString();
        if (otherReason.isEmpty()){
            otherReason="N/A";
        }
        reportObjectHashMap.put("other_reason",otherReason);

        return reportObjectHashMap;
    }

    /**
     * Each response replaces reportModelArrayList; a fetch starts each time the dialog opens.
     */
    private void fetchReasons() {
        memberProfileViewModel.fetchReportReason();
        memberProfileViewModel.getRepReasonsData().observe(this, new Observer<ReportModel>() {
            @Override
            public void onChanged(ReportModel reportModel) {

                reportModelArrayList=reportModel.getResponse();
            }
        });
    }

    /**
     * Shows nothing for an empty list. A tap stores the reason id, upper-cases the first letter
     * (for example "spam" becomes "Spam"), renders it as HTML into the field and closes the sheet.
     * For an empty value, substring throws after idSelected1 is already set; the catch logs it and
     * the sheet stays open.
     */
    private void getOptionListAndShowDialog(String Hading_title, TextView textView, ArrayList<ReportInternalModel> reportModelArrayList) {
        if(reportModelArrayList.size()>0){

            final BottomSheetDialog dialog=new BottomSheetDialog(mContext);
            View favDialog=UserProfilePreviewActivity.this.getLayoutInflater().inflate(R.layout.dialog_selection_userprofile,null);
            favDialog.setFitsSystemWindows(true);

            TextView topHeading=favDialog.findViewById(R.id.tv_topheading);
            topHeading.setText(Hading_title);

            RecyclerView rv_safeSearch=favDialog.findViewById(R.id.lv_selectionchoice);
            rv_safeSearch.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
            rv_safeSearch.setLayoutManager(layoutManager);
            ReportOptionsListAdapter defaultAdapter=new ReportOptionsListAdapter(mContext,reportModelArrayList,"");
            rv_safeSearch.setAdapter(defaultAdapter);

            dialog.setContentView(favDialog);
            ItemClickSupport.addTo(rv_safeSearch).
                    setOnItemClickListener((recyclerView, position, v) -> {
                        try {
                            int id_selected=reportModelArrayList.get(position).getReportId();
                            String valueSelected = reportModelArrayList.get(position).getValue();
                            Log.e("idSelected==>",id_selected+"valueSelected==>"+valueSelected);

                            idSelected1=id_selected;
                            valueSelected = valueSelected.substring(0,1).toUpperCase() + valueSelected.substring(1);
                            textView.setText(Html.fromHtml(valueSelected));

                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

            dialog.show();
        }
    }

    /**
     * Only back closes the screen; message and favourite just explain that the preview allows no
     * actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.image_button_back:
                finish();
                break;

            case R.id.image_button_message:
                Utils.ShowAlerter(UserProfilePreviewActivity.this,"Action Not Allowed","This is your profile preview.");
                break;

            case R.id.image_button_favorite:
                Utils.ShowAlerter(UserProfilePreviewActivity.this,"Action Not Allowed","This is your profile preview.");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
