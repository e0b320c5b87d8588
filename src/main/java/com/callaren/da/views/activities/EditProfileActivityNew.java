/*
 * Lets the current member edit their own profile: it loads the profile through
 * UserGetUpdateProfileViewModel, fills the attribute rows, photo slots, review labels and tag
 * chips, and sends each change back as a one-field update map. Option lists come from the profile
 * attributes held in ModelManager's cache, so a row tap does nothing when that cache is empty.
 * profileResponse is set when the profile arrives and drives the photo and private-photo taps;
 * clickedPos must be set before the image picker opens, because the picked image is placed by it.
 * The living-place row runs a chain of permission check, location settings, last known location,
 * background geocoding and then a server update.
 */
package com.callaren.da.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.callaren.da.R;
import com.callaren.da.customviews.chip.HashtagView;
import com.callaren.da.customviews.chipcloud.ChipCloud;
import com.callaren.da.customviews.chipcloud.ChipCloudConfig;
import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profileattributes.ProfileAttributes;
import com.callaren.da.models.profileattributes.Select;
import com.callaren.da.models.profilemodels.GetProfileModel;
import com.callaren.da.models.profilemodels.ProfileResponse;
import com.callaren.da.models.profilemodels.UserDefaultGetPA;
import com.callaren.da.models.profilemodels.UserImageModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.CompresssionFileUtil;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.utils.recyclerdragutils.OnStartDragListener;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;
import com.callaren.da.views.adapters.OptionsListAdapter;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The activity is the click listener for every row and photo slot. It is also the BSImagePicker
 * single-selection listener, thumbnail loader and cancel callback, so the picker reports the
 * chosen image back through onSingleImageSelected. OnStartDragListener is implemented only by
 * onStartDrag below.
 */
public class EditProfileActivityNew extends BaseActivity implements View.OnClickListener, OnStartDragListener, BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate, BSImagePicker.OnSelectImageCancelledListener{
    @BindView(R.id.close_tip)
    ImageView close_tip;
    @BindView(R.id.et_username)
    TextView et_username;
    @BindView(R.id.et_aboutme)
    TextView et_aboutme;
    @BindView(R.id.lay_addcountry)
    RelativeLayout lay_addcountry;
    @BindView(R.id.image_button_back)
    ImageView image_button_back;
    @BindView(R.id.tv_lookingfor)
    TextView tv_lookingfor;
    @BindView(R.id.lay_addgenderpreference)
    RelativeLayout lay_addgenderpreference;
    @BindView(R.id.tv_valuegender)
    TextView tv_valuegender;
    @BindView(R.id.tv_valueage)
    TextView tv_valueage;
    @BindView(R.id.lay_addage)
    RelativeLayout lay_addage;
    @BindView(R.id.tv_valueheight)
    TextView tv_valueheight;
    @BindView(R.id.lay_addheight)
    RelativeLayout lay_addheight;
    @BindView(R.id.tv_valueedu)
    TextView tv_valueedu;
    @BindView(R.id.lay_addedu)
    RelativeLayout lay_addedu;
    @BindView(R.id.tv_valuesmoking)
    TextView tv_valuesmoking;
    @BindView(R.id.lay_addsmoke)
    RelativeLayout lay_addsmoke;
    @BindView(R.id.tv_valuedrink)
    TextView tv_valuedrink;
    @BindView(R.id.lay_adddrink)
    RelativeLayout lay_adddrink;
    @BindView(R.id.tv_valuechild)
    TextView tv_valuechild;
    @BindView(R.id.lay_addchildren)
    RelativeLayout lay_addchildren;
    @BindView(R.id.tv_valueeyecolor)
    TextView tv_valueeyecolor;
    @BindView(R.id.lay_addeyecolor)
    RelativeLayout lay_addeyecolor;
    @BindView(R.id.tv_valuelang)
    TextView tv_valuelang;
    @BindView(R.id.lay_addlang)
    RelativeLayout lay_addlang;
    @BindView(R.id.tv_valuerel)
    TextView tv_valuerel;
    @BindView(R.id.lay_addreligion)
    RelativeLayout lay_addreligion;
    @BindView(R.id.tv_valuewstatus)
    TextView tv_valuewstatus;
    @BindView(R.id.lay_addworkstatus)
    RelativeLayout lay_addworkstatus;
    @BindView(R.id.tv_valuerelationship)
    TextView tv_valuerelationship;
    @BindView(R.id.lay_addrelationship)
    RelativeLayout lay_addrelationship;
    @BindView(R.id.tv_valuehcolor)
    TextView tv_valuehcolor;
    @BindView(R.id.lay_addhaircolor)
    RelativeLayout lay_addhaircolor;
    @BindView(R.id.tv_valuelivesin)
    TextView tv_valuelivesin;
    @BindView(R.id.tv_valuebody)
    TextView tv_valuebody;
    @BindView(R.id.lay_addbody)
    RelativeLayout lay_addbody;
    @BindView(R.id.tv_valueliveswith)
    TextView tv_valueliveswith;
    @BindView(R.id.lay_addliveswith)
    RelativeLayout lay_addliveswith;
    @BindView(R.id.tv_valueethnicity)
    TextView tv_valueethnicity;
    @BindView(R.id.lay_addethnicity)
    RelativeLayout lay_addethnicity;
    @BindView(R.id.flexbox_tags)
    FlexboxLayout flexbox_tags;
    @BindView(R.id.flexbox_tagsquick)
    FlexboxLayout flexbox_tagsquick;
    @BindView(R.id.lay_addtags)
    RelativeLayout lay_addtags;
    @BindView(R.id.lay_addtagsquick)
    RelativeLayout lay_addtagsquick;
    @BindView(R.id.tv_valuechracter)
    TextView tv_valuechracter;
    @BindView(R.id.lay_addchracter)
    RelativeLayout lay_addchracter;
    @BindView(R.id.lay_managemoments)
    RelativeLayout lay_addvideos;
    @BindView(R.id.lay_imageavatar)
    RelativeLayout lay_imageavatar;
    @BindView(R.id.iv_imageavatar)
    SimpleDraweeView iv_imageavatar;
    @BindView(R.id.tv_inreviewavatar)
    TextView tv_inreviewavatar;
    @BindView(R.id.lay_imageone)
    RelativeLayout lay_imageone;
    @BindView(R.id.lay_imagetwo)
    RelativeLayout lay_imagetwo;
    @BindView(R.id.lay_imagethree)
    RelativeLayout lay_imagethree;
    @BindView(R.id.lay_imagefour)
    RelativeLayout lay_imagefour;
    @BindView(R.id.lay_imagefive)
    RelativeLayout lay_imagefive;
    @BindView(R.id.iv_imagefive)
    SimpleDraweeView iv_imagefive;
    @BindView(R.id.iv_imagefour)
    SimpleDraweeView iv_imagefour;
    @BindView(R.id.iv_imagethree)
    SimpleDraweeView iv_imagethree;
    @BindView(R.id.iv_imagetwo)
    SimpleDraweeView iv_imagetwo;
    @BindView(R.id.iv_imagesix)
    SimpleDraweeView iv_imagesix;
    @BindView(R.id.tv_inreviewfive)
    TextView tv_inreviewfive;
    @BindView(R.id.tv_inreviewfour)
    TextView tv_inreviewfour;
    @BindView(R.id.tv_inreviewthree)
    TextView tv_inreviewthree;
    @BindView(R.id.tv_inreviewtwo)
    TextView tv_inreviewtwo;
    @BindView(R.id.tv_inreviewsix)
    TextView tv_inreviewsix;
    @BindView(R.id.pb_one)
    ProgressBar pb_one;
    @BindView(R.id.pb_two)
    ProgressBar pb_two;
    @BindView(R.id.pb_three)
    ProgressBar pb_three;
    @BindView(R.id.pb_four)
    ProgressBar pb_four;
    @BindView(R.id.pb_five)
    ProgressBar pb_five;
    @BindView(R.id.pb_six)
    ProgressBar pb_six;
    @BindView(R.id.iv_preview)
    ImageView iv_preview;
    @BindView(R.id.lay_addgender)
    RelativeLayout lay_addgender;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.tv_usernamereview)
    TextView tv_usernamereview;
    @BindView(R.id.tv_aboutreview)
    TextView tv_aboutreview;
    @BindView(R.id.lay_privatephotos)
    RelativeLayout lay_privatephotos;
    @BindView(R.id.lay_head)
    RelativeLayout lay_head;
    /**
     * Holds the last Fresco controller built in setProfilePictures. Each slot is given its own
     * controller when it is built, and this field is simply overwritten by the next one.
     */
    DraweeController controllerOne;
    /**
     * One listener per photo slot, all created in setProfilePictures. Each hides its slot's
     * progress bar once the image is shown or fails, so the bar does not stay up after a load
     * ends.
     */
    ControllerListener listener, listener2, listener3, listener4, listener5, listener6;
    /**
     * Null until the first profile fetch arrives. Until then, photo taps go straight to the picker
     * and the private-photos row ignores taps.
     */
    private ProfileResponse profileResponse;
    /**
     * Which photo slot was tapped. 0 is the avatar, and 1 to 5 are the gallery slots shown in
     * iv_imagetwo to iv_imagesix, matching userImages index clickedPos - 1. setImage reads it when
     * the picker returns, so it must be set before selectImage.
     */
    private int clickedPos = 0;
    /**
     * The options shown in the currently open single-choice sheet. The item click callback reads
     * it by adapter position, so it must stay the same list the adapter was given until the sheet
     * closes.
     */
    ArrayList<Select> arrayListData;
    int pos = 0;
    private Context mContext;
    /**
     * Created in init and shared by the profile fetch, the single-field updates and the location
     * update; its LiveData is observed with this activity as lifecycle owner.
     */
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private HashMap<String, Object> input;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult; results carrying
     * any other code fall through the switch there untouched.
     */
    private final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Written by getAddress on the geocoding worker thread and read on the main thread for display
     * and upload. They start empty and keep their last values when a lookup finds no address.
     */
    private String city="",country="";
    /**
     * Set from the last known location before GetCurrentAddress starts; the background task and
     * the location upload both read these same fields.
     */
    double latitude, longitude;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Current quick glance tags. setTagsGlance fills it from the profile, the sheet's selection
     * replaces it on save, and setSelectionInsideGlanceList reads it to preselect chips.
     */
    private ArrayList<Select> tagsListGlance = new ArrayList<>();
    /**
     * Same role as tagsListGlance for the looking-for tags: filled by setTags and replaced on save
     * in setTagsInsideOptions.
     */
    private ArrayList<Select> tagsList = new ArrayList<>();
    /**
     * The full looking-for option list shown in the tag sheet, as returned by prepareList. Its
     * selected flags are rewritten each time the sheet opens.
     */
    private ArrayList<Select> chipManagementData;
    /**
     * The full quick glance option list, read from the cached attributes' interest_hobbies entry.
     * Its selected flags are rewritten each time that sheet opens.
     */
    private ArrayList<Select> quickGlancemangData;
    /**
     * Inflates the layout and sets the full-screen window flag before init runs, because init
     * binds views that must already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        init();
    }

    /**
     * Views are bound first, because every listener call below dereferences a bound field. The
     * view model is obtained before callWeb, which uses it both to start the fetch and to register
     * the observer.
     */
    private void init() {
        ButterKnife.bind(this);
        close_tip = findViewById(R.id.close_tip); close_tip.setOnClickListener(this);
        lay_addtags.setOnClickListener(this);
        lay_addvideos.setOnClickListener(this);
        lay_privatephotos.setOnClickListener(this);
        lay_addtagsquick.setOnClickListener(this);
        iv_preview.setOnClickListener(this);
        setOnClicks();
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mContext);
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // comes back after a configuration change.
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);
        callWeb();
    }
    /**
     * Refetches the profile when the cache manager's delete-picture flag is set. The flag is then
     * cleared so that later resumes do not fetch again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(ModelManager.getInstance().getCacheManager().isSetFromDeletePic()){
            callWeb();
            ModelManager.getInstance().getCacheManager().setFromDeletePic(false);
        }
    }

    /**
     * Shows the loader, starts the fetch and then attaches the observer that dismisses the loader.
     * Attaching after the fetch has started still works, because LiveData hands its current value
     * to an observer once that observer becomes active.
     */
    private void callWeb() {
        Utils.showLoader(mContext);
        updateProfileViewModel.fetchUserProfile();
        getUserProfileAttr();
    }

    /**
     * Points every attribute row, the username and about rows and the six photo slots at onClick.
     * The rows wired directly in init are handled by the same method.
     */
    private void setOnClicks() {
        image_button_back.setOnClickListener(this);
        et_username.setOnClickListener(this);
        et_aboutme.setOnClickListener(this);
        lay_addcountry.setOnClickListener(this);
        lay_addgenderpreference.setOnClickListener(this);
        lay_addheight.setOnClickListener(this);
        lay_addedu.setOnClickListener(this);
        lay_addsmoke.setOnClickListener(this);
        lay_adddrink.setOnClickListener(this);
        lay_addchildren.setOnClickListener(this);
        lay_addage.setOnClickListener(this);
        lay_addlang.setOnClickListener(this);
        lay_addreligion.setOnClickListener(this);
        lay_addworkstatus.setOnClickListener(this);
        lay_addrelationship.setOnClickListener(this);
        lay_addhaircolor.setOnClickListener(this);
        lay_addbody.setOnClickListener(this);
        lay_addliveswith.setOnClickListener(this);
        lay_addethnicity.setOnClickListener(this);
        lay_addchracter.setOnClickListener(this);
        lay_addeyecolor.setOnClickListener(this);
        lay_imageavatar.setOnClickListener(this);
        lay_imageone.setOnClickListener(this);
        lay_imagetwo.setOnClickListener(this);
        lay_imagethree.setOnClickListener(this);
        lay_imagefour.setOnClickListener(this);
        lay_imagefive.setOnClickListener(this);
        lay_addgender.setOnClickListener(this);
    }

    /**
     * Checks the GPS and network providers. With both off, it only asks the user to turn location
     * on and reads no location in this call. With either one on, it goes on to getLatLng.
     */
    private void getLocation(){

        LocationManager service = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
        boolean enabledGPS = service
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean enabledWiFi = service
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!enabledGPS && !enabledWiFi) {
            displayLocationSettingsRequest(mContext);
        }else{
            getLatLng();
        }
    }
    /**
     * Dispatches taps by view id. The first switch covers rows and buttons. The photo slot ids
     * fall to its default and are handled by the second switch, which records clickedPos before
     * selectImageWithLogic reads it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close_tip:
                lay_head.setVisibility(View.GONE);
                break;
            case R.id.image_button_back:
                finish();
                break;
            case R.id.lay_addgenderpreference:
                // Looking-for and gender both read the gender option list in prepareList; only the
                // target TextView and the field key sent to the server differ.
                getOptionListAndShowDialog("Select Looking For", "", "gender_preference", tv_lookingfor);
                break;
            case R.id.lay_addgender:
                // Gender can be chosen only while its label is empty. Once the profile has filled
                // in a gender, tapping the row does nothing.
                String gender = tv_valuegender.getText().toString();
                if(gender.equalsIgnoreCase("")){
                    getOptionListAndShowDialog("Select Gender", "", "gender", tv_valuegender);
                }
                break;
            case R.id.lay_addage:
                getOptionListAndShowDialog("Select Age (in years)", "", "age", tv_valueage);
                break;
            case R.id.lay_addheight:
                getOptionListAndShowDialog("Select Height (in CMs)", "", "height", tv_valueheight);
                break;
            case R.id.lay_addedu:
                getOptionListAndShowDialog("Select Education", "", "education", tv_valueedu);
                break;
            case R.id.lay_addsmoke:
                getOptionListAndShowDialog("Select Smoking Habits", "", "smoke", tv_valuesmoking);
                break;
            case R.id.lay_adddrink:
                getOptionListAndShowDialog("Select Drinking Habits", "", "drink", tv_valuedrink);
                break;
            case R.id.lay_addchildren:
                getOptionListAndShowDialog("Select Children", "", "children", tv_valuechild);
                break;
            case R.id.lay_addcountry:
                // Either fine or coarse permission is enough to go on to getLocation. Otherwise
                // both are requested, and onRequestPermissionsResult continues the flow.
                if (checkPermissionLocationPermission()){
                    getLocation();
                } else {
                    requestPermissionLocation();
                }
                break;
            case R.id.lay_addlang:
                getOptionListAndShowDialog("Select Language", "", "language", tv_valuelang);
                break;
            case R.id.lay_addreligion:
                getOptionListAndShowDialog("Select Religion", "", "religion", tv_valuerel);
                break;
            case R.id.lay_addworkstatus:
                getOptionListAndShowDialog("Select Occupation", "", "work_status", tv_valuewstatus);
                break;
            case R.id.lay_addrelationship:
                getOptionListAndShowDialog("Select Marital Status", "", "relationship", tv_valuerelationship);
                break;
            case R.id.lay_addhaircolor:
                getOptionListAndShowDialog("Select Hair Color", "", "hair_color", tv_valuehcolor);
                break;
            case R.id.lay_addbody:
                getOptionListAndShowDialog("Select Body Type", "", "body_type", tv_valuebody);
                break;
            case R.id.lay_addliveswith:
                getOptionListAndShowDialog("Select Lives With", "", "live_with", tv_valueliveswith);
                break;
            case R.id.lay_addethnicity:
                getOptionListAndShowDialog("Select Ethnicity", "", "ethnicity", tv_valueethnicity);
                break;
            case R.id.lay_addtags:
                getOptionsTags("Select tags");
                break;
            case R.id.lay_addtagsquick:
                getOptionsQuickTags("Select Quick Glance Tags");
                break;
            case R.id.lay_addchracter:
                getOptionListAndShowDialog("Select Character", "", "character", tv_valuechracter);
                break;
            case R.id.lay_addeyecolor:
                getOptionListAndShowDialog("Select Eye Color", "", "eye_color", tv_valueeyecolor);
                break;
            case R.id.et_username:
                showSearchSaveDialog("username", et_username.getText().toString());
                break;
            case R.id.et_aboutme:
                showSearchSaveDialog("about", et_aboutme.getText().toString());
                break;
            case R.id.iv_preview:
                startActivity(new Intent(mContext, UserProfilePreviewActivity.class));
                break;
            case R.id.lay_managemoments:
                // Stories open only when the metadata has isApproved equal to 1. A missing
                // metadata object gets the same warning as an unapproved member. The extras
                // describe the member as themselves, with is_me true and the online and follow
                // flags fixed at 1.
                UserMetaData metaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                if(metaData !=null){
                    if(metaData.getIsApproved()==1){
                        Intent intent = new Intent(mContext, MeLoveBookActivity.class);
                        intent.putExtra("member_id", String.valueOf(metaData.getId()));
                        intent.putExtra("is_me", true);
                        intent.putExtra("name", metaData.getUsername());
                        intent.putExtra("avatar", metaData.getAvatar());
                        intent.putExtra("isonline", 1);
                        intent.putExtra("user_follow_member", 1);
                        intent.putExtra("follower_count", String.valueOf(metaData.getFollower_count()));
                        intent.putExtra("following_count", String.valueOf(metaData.getFollowing_count()));
                        intent.putExtra("posts_count", String.valueOf(metaData.getPosts_count()));
                        startActivity(intent);
                    }else{
                        Utils.showalert(mContext, "Warning", "Only Approved members can post stories.",R.drawable.verified_two);

                    }
                }else{
                    Utils.showalert(mContext, "Warning", "Only Approved members can post stories.",R.drawable.verified_two);
                }
                break;
            case R.id.lay_privatephotos:
                // Ignored until the profile has loaded, since the private image list and the
                // access count both come from profileResponse.
                if(profileResponse==null){
                    break;
                }
                Intent intent = new Intent(mContext, AddPrivatePhotosActivity.class);
                // A null list is passed through as a null extra, so the receiving screen sees the
                // key with no images behind it.
                if(profileResponse.getUserprivateImages()!=null){
                    intent.putParcelableArrayListExtra("private_images", profileResponse.getUserprivateImages());
                }else{
                    intent.putParcelableArrayListExtra("private_images", null);
                }
                intent.putExtra("access_count", profileResponse.getAccess_members_count());
                startActivity(intent);
                break;
            default:break;
        }
        switch (view.getId()){
            case R.id.lay_imageavatar:
                clickedPos = 0;
                selectImageWithLogic();
                break;
            case R.id.lay_imageone:
                clickedPos = 1;
                selectImageWithLogic();
                break;
            case R.id.lay_imagetwo:
                clickedPos = 2;
                selectImageWithLogic();
                break;
            case R.id.lay_imagethree:
                clickedPos = 3;
                selectImageWithLogic();
                break;
            case R.id.lay_imagefour:
                clickedPos = 4;
                selectImageWithLogic();
                break;
            case R.id.lay_imagefive:
                clickedPos = 5;
                selectImageWithLogic();
                break;
        }
    }

    /**
     * Decides, for the slot in clickedPos, between viewing an existing photo and picking a new
     * one. A slot holding an image opens PhotoViewActivity, unless its review label contains
     * Rejected, the text setProfilePictures writes for status 2. An empty slot or an unloaded
     * profile opens the picker.
     */
    private void selectImageWithLogic() {
        if(profileResponse!=null){
            switch (clickedPos){
                case 0:
                    // A pending updated avatar with a value takes precedence over the approved
                    // one. Whichever is used, it opens the viewer with isDefault true unless its
                    // label reads Rejected.
                    if(profileResponse.getUpdated_avatar()!=null){
                        if(!Utils.isEmpty(profileResponse.getUpdated_avatar().getValue())){
                            if(tv_inreviewavatar.getText().toString().contains("Rejected")){
                                selectImage();
                            }else{
                                redirect(profileResponse.getUpdated_avatar().getId(),profileResponse.getUpdated_avatar().getValue(),true);
                            }
                        }else{
                            if(profileResponse.getAvatar()!=null){
                                if(!Utils.isEmpty(profileResponse.getAvatar().getValue())){
                                    if(tv_inreviewavatar.getText().toString().contains("Rejected")){
                                        selectImage();
                                    }else{
                                        redirect(profileResponse.getAvatar().getId(),profileResponse.getAvatar().getValue(),true);
                                    }
                                }else{ selectImage(); }
                            }else{ selectImage(); }
                        }
                    }else{
                        if(profileResponse.getAvatar()!=null){
                            if(!Utils.isEmpty(profileResponse.getAvatar().getValue())){
                                if(tv_inreviewavatar.getText().toString().contains("Rejected")){
                                    selectImage();
                                }else{
                                    redirect(profileResponse.getAvatar().getId(),profileResponse.getAvatar().getValue(),true);
                                }
                            }else{ selectImage(); }
                        }else{ selectImage(); }
                    }
                    break;
                // Gallery slot n needs at least n images. For clickedPos 3, two images make size()
                // > 2 false and the picker opens, while three images open userImages.get(2). Each
                // slot checks its own label, from tv_inreviewtwo for slot 1 through tv_inreviewsix
                // for slot 5.
                case 1:
                    if(profileResponse!=null){
                        if(profileResponse.getUserImages()!=null){
                            if(!profileResponse.getUserImages().isEmpty()){
                                if(profileResponse.getUserImages().size()>0){
                                    if(tv_inreviewtwo.getText().toString().contains("Rejected")){
                                        selectImage();
                                    }else{
                                        redirect(profileResponse.getUserImages().get(0).getId(), profileResponse.getUserImages().get(0).getUrl(), false);
                                    }
                                }else{ selectImage(); }
                            }else{ selectImage(); }
                        }else{ selectImage(); }
                    }else{ selectImage(); }
                    break;
                case 2:
                    if(profileResponse!=null){
                        if(profileResponse.getUserImages()!=null){
                            if(!profileResponse.getUserImages().isEmpty()){
                                if(profileResponse.getUserImages().size()>1){
                                    if(tv_inreviewthree.getText().toString().contains("Rejected")){
                                        selectImage();
                                    }else{
                                        redirect(profileResponse.getUserImages().get(1).getId(), profileResponse.getUserImages().get(1).getUrl(), false);
                                    }
                                }else{ selectImage(); }
                            }else{ selectImage(); }
                        }else{ selectImage(); }
                    }else{ selectImage(); }
                    break;
                case 3:
                    if(profileResponse!=null){
                        if(profileResponse.getUserImages()!=null){
                            if(!profileResponse.getUserImages().isEmpty()){
                                if(profileResponse.getUserImages().size()>2){
                                    if(tv_inreviewfour.getText().toString().contains("Rejected")){
                                        selectImage();
                                    }else{
                                        redirect(profileResponse.getUserImages().get(2).getId(), profileResponse.getUserImages().get(2).getUrl(), false);
                                    }
                                }else{ selectImage(); }
                            }else{ selectImage(); }
                        }else{ selectImage(); }
                    }else{ selectImage(); }
                    break;
                case 4:
                    if(profileResponse!=null){
                        if(profileResponse.getUserImages()!=null){
                            if(!profileResponse.getUserImages().isEmpty()){
                                if(profileResponse.getUserImages().size()>3){
                                    if(tv_inreviewfive.getText().toString().contains("Rejected")){
                                        selectImage();
                                    }else{
                                        redirect(profileResponse.getUserImages().get(3).getId(), profileResponse.getUserImages().get(3).getUrl(), false);
                                    }
                                }else{ selectImage(); }
                            }else{ selectImage(); }
                        }else{ selectImage(); }
                    }else{ selectImage(); }
                    break;
                case 5:
                    if(profileResponse!=null){
                        if(profileResponse.getUserImages()!=null){
                            if(!profileResponse.getUserImages().isEmpty()){
                                if(profileResponse.getUserImages().size()>4){
                                    if(tv_inreviewsix.getText().toString().contains("Rejected")){
                                        selectImage();
                                    }else{
                                        redirect(profileResponse.getUserImages().get(4).getId(), profileResponse.getUserImages().get(4).getUrl(), false);
                                    }
                                }else{ selectImage(); }
                            }else{ selectImage(); }
                        }else{ selectImage(); }
                    }else{ selectImage(); }
                    break;
                default:break;
            }
        }else{ selectImage(); }
    }
    /**
     * Opens the full-size viewer with the image id and url. isDefault is true only when this is
     * called for the avatar.
     */
    private void redirect(String id, String url, boolean isDefaultImage) {
        Intent intent = new Intent(mContext, PhotoViewActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isDefault", isDefaultImage);
        intent.putExtra("url", url);
        startActivity(intent);
    }
    /**
     * Shows a single-image picker fragment tagged picker, built with the app's file provider
     * authority. The choice comes back through onSingleImageSelected and a cancel through
     * onCancelled.
     */
    private void selectImage() {
        BSImagePicker singleSelectionPicker = new BSImagePicker.Builder("com.callaren.da.fileprovider")
                .build();
        singleSelectionPicker.show(getSupportFragmentManager(), "picker");
    }
    /**
     * Fine or coarse location is enough. If neither is granted, the caller asks again.
     */
    private boolean checkPermissionLocationPermission() {
        int first = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int second = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        return first == PackageManager.PERMISSION_GRANTED || second == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Asks for fine and coarse location together, in this order. onRequestPermissionsResult relies
     * on that order when it reads grantResults.
     */
    private void requestPermissionLocation() {
        requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
    }
    /**
     * grantResults follows the order of the array passed in requestPermissionLocation: index 0 is
     * fine location and index 1 is coarse location. Either is enough to read the location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Android returns empty result arrays when the request is interrupted; that case
                // is treated the same as a denial.
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocationAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (locationAccepted || coarseLocationAccepted) {
                        getLocation();
                    } else {
                        Utils.showSnackBar(parent, "Permission Denied, Please allow permissions from settings to access location." );
                    }
                }else {
                    Utils.showSnackBar(parent, "Permission Denied, Please allow permissions from settings to access location." );
                }
                break;
        }
    }
    /**
     * Thumbnail loader the picker calls for each image it lists. Glide loads the image with its
     * request tied to this activity.
     */
    @Override
    public void loadImage(Uri imageUri, final ImageView ivImage) {
        Glide.with(this).load(imageUri).into(ivImage);
    }
    /**
     * The tag is not used here. The target slot comes from clickedPos, which was set before the
     * picker opened.
     */
    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        setImage(uri);
    }
    /**
     * Checks permission again, because the fused client needs it before it returns a location. The
     * last known location can be null, for example when no fix has been recorded yet, and then
     * nothing further happens. The listener is registered with the activity, so it is removed when
     * the activity stops.
     */
    public void getLatLng(){
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLocation();
        } else {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        // Each success starts a new task. The coordinates travel to the task
                        // through the fields rather than as task parameters.
                        new GetCurrentAddress().execute();
                    }
                }
            });
        }
    }

    /**
     * Geocoding runs off the main thread because Geocoder.getFromLocation can block on a lookup.
     * The task passes the names through the city and country fields; its result is null only
     * when geocoding throws IOException.
     * doInBackground writes those fields, and onPostExecute reads them on the main thread.
     */
    private class GetCurrentAddress extends AsyncTask<String, String, String> { //getting current address:
        /**
         * Runs on a worker thread and reads the field values current at that moment, not values
         * captured when the task was created.
         */
        protected String doInBackground(String... params) {
            return getAddress(mContext, latitude,longitude);
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null result means geocoding threw IOException, and nothing is shown or sent.
            if(result==null){
                Utils.ShowAlerter(EditProfileActivityNew.this, "Error", "Location update failed.");
                return;
            }
            // Built from the fields rather than from the result. If geocoding finds nothing,
            // city and country keep whatever they held before, and those values are both shown
            // and sent.
            tv_valuelivesin.setText(city+", "+country);
            updateToServer();

        }
    }
    /**
     * Sends both coordinates as strings, together with the geocoded city and country, then
     * observes the update result to show an alert. The result text is compared with success
     * ignoring case, and any other string shows the error alert.
     */
    private void updateToServer(){
        HashMap<String, Object> bodyinput = new HashMap<>();
        bodyinput.put("lat",String.valueOf(latitude));
        bodyinput.put("lng", String.valueOf(longitude));
        bodyinput.put("country",country);
        bodyinput.put("city",city);
        Log.e("inputBody", bodyinput.toString());
        updateProfileViewModel.updateUserProfile(bodyinput);
        updateProfileViewModel.getUpdateUserProfileData().observe(EditProfileActivityNew.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s.equalsIgnoreCase("success")) {
                    Utils.ShowAlerter(EditProfileActivityNew.this, "Success", "Location updated successfuly.");
                } else {
                    Utils.ShowAlerter(EditProfileActivityNew.this, "Error", "Location update failed.");
                }
            }
        });
    }
    /**
     * Looks up at most one address, with names in the UK English locale. It writes city and
     * country as a side effect and returns them joined by a comma; for a locality London in United
     * Kingdom it returns London,United Kingdom. When no address is found it returns an empty
     * string and leaves the fields unchanged.
     */
    public String getAddress(Context ctx, double lat, double lng) {
        String fullAdd = "";
        try {
            Geocoder geocoder = new Geocoder(ctx, Locale.UK);
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                city = address.getLocality();
                country = address.getCountryName();
                fullAdd = city + "," + country;
            }
        } catch (IOException e) {
            return null;
        }
        return fullAdd;
    }
    /**
     * Asks Play Services whether the current settings meet a high-accuracy request. The intervals
     * only describe that request, and no location updates are started here. setAlwaysShow asks for
     * the enable dialog to be offered whenever the settings fall short.
     */
    private void displayLocationSettingsRequest(Context context) { //for enable gps:
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final com.google.android.gms.common.api.Status status = result.getStatus();
                // The client was connected only for this check, so it is released as soon as a
                // result arrives.
                googleApiClient.disconnect();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i("", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Shows the system dialog for switching location on. Its outcome is
                            // delivered to the activity's result callback with the request code
                            // given here.
                            status.startResolutionForResult(EditProfileActivityNew.this, 0x1);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }
    /**
     * Registers the profile observer with this activity as owner. Every delivery dismisses the
     * loader, and a null model shows an error alert instead of changing the screen.
     */
    private void getUserProfileAttr() {
        updateProfileViewModel.getUserProfileData().observe(EditProfileActivityNew.this, new Observer<GetProfileModel>(){
            @Override
            public void onChanged(@Nullable GetProfileModel getProfileModel) {
                Utils.dismissLoader(mContext);
                if(getProfileModel!=null){
                    setProfileData(getProfileModel);
                }else{
                    Utils.ShowAlerter(EditProfileActivityNew.this, "Error", "Some problem in fetching profile, Try again later!");
                }
            }
        });
    }
    /**
     * Only reports positions, in a toast and in the log; no item is moved here.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        Toast.makeText(mContext, "" + viewHolder.getAdapterPosition(), Toast.LENGTH_SHORT).show();
        Log.e("pos", ""+viewHolder.getOldPosition());
        Log.e("pos", ""+viewHolder.getPosition());
    }
    /**
     * Opens a bottom sheet of options for one profile field and saves the tapped option. A null
     * list, from an empty cache or an unknown key, returns at once, and an empty list shows no
     * sheet. For gender, values equal to both ignoring case are removed from a copy, so the list
     * returned by prepareList keeps all its items.
     */
    private void getOptionListAndShowDialog(String heading, String subHeading, String option, TextView textView){
        arrayListData = prepareList(option);
        if(arrayListData==null){
            return;
        }else{
            if(option.equalsIgnoreCase("gender")){
                arrayListData = new ArrayList<>(arrayListData);
                for (int i = 0; i < arrayListData.size(); i++) {
                    if(arrayListData.get(i).getValue().equalsIgnoreCase("both")){
                        arrayListData.remove(i);
                    }
                }
            }
        }
        if(arrayListData.size()>0){
            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
            final View sheetView = getLayoutInflater().inflate(R.layout.dialog_selection_userprofile, null);
            sheetView.setFitsSystemWindows(true);
            TextView tv_topheading = sheetView.findViewById(R.id.tv_topheading);
            tv_topheading.setText(heading);
            RecyclerView recyclerView_options = sheetView.findViewById(R.id.lv_selectionchoice);
            recyclerView_options.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(EditProfileActivityNew.this, LinearLayoutManager.VERTICAL, false);
            recyclerView_options.setLayoutManager(layoutManager);
            recyclerView_options.setAdapter(new OptionsListAdapter(mContext, arrayListData, ""));
            mBottomSheetDialog.setContentView(sheetView);
            // ItemClickSupport delivers taps by adapter position, which indexes arrayListData, the
            // same list the adapter was given above.
            ItemClickSupport.addTo(recyclerView_options).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    try{
                        String keySelected = arrayListData.get(position).getId();
                        String valueSelected = arrayListData.get(position).getValue();
                        Log.e("idSelected==>", keySelected+"valueSelected==>"+valueSelected);
                        // The update is sent before the label changes. The label shows the value
                        // with its first letter upper-cased, so single becomes Single, and it is
                        // parsed as HTML. An empty value makes substring throw; the catch logs it
                        // after the update has already gone out, and the sheet stays open.
                        updateToServer(option, keySelected);
                        textView.setText(Html.fromHtml(valueSelected.substring(0,1).toUpperCase() + valueSelected.substring(1)));
                        mBottomSheetDialog.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mBottomSheetDialog.show();
        }
    }


    /**
     * Opens the looking-for tag sheet, using the same layout with the single-choice list hidden
     * and the tag area and save button shown. Returns early when the cache holds no attributes.
     */
    private void getOptionsTags(String heading){
        chipManagementData = new ArrayList<>();
        chipManagementData = prepareList("looking_for_tags");
        if(chipManagementData==null){
            return;
        }
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
        final View sheetView = getLayoutInflater().inflate(R.layout.dialog_selection_userprofile, null);
        sheetView.setFitsSystemWindows(true);
        TextView tv_topheading = sheetView.findViewById(R.id.tv_topheading);
        tv_topheading.setText(heading);
        RecyclerView recyclerView_options = sheetView.findViewById(R.id.lv_selectionchoice);
        recyclerView_options.setVisibility(View.GONE);
        RelativeLayout lay_tags = sheetView.findViewById(R.id.lay_tags);
        lay_tags.setVisibility(View.VISIBLE);
        HashtagView hashtagView = sheetView.findViewById(R.id.hashtags5);
        TextView button_savetags = sheetView.findViewById(R.id.button_savetags);
        button_savetags.setVisibility(View.VISIBLE);
        mBottomSheetDialog.setContentView(sheetView);

        setTagsInsideOptions(mBottomSheetDialog, hashtagView, button_savetags);

        mBottomSheetDialog.show();

    }
    /**
     * Same sheet as getOptionsTags but for quick glance tags. The options come straight from the
     * cached attributes' interest_hobbies list rather than from prepareList, so that cache is
     * checked for null first.
     */
    private void getOptionsQuickTags(String heading){
        quickGlancemangData = new ArrayList<>();
        if(ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal()==null){
            return;
        }
        quickGlancemangData = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal().getInterest_hobbies().getSelect();
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
        final View sheetView = getLayoutInflater().inflate(R.layout.dialog_selection_userprofile, null);
        sheetView.setFitsSystemWindows(true);
        TextView tv_topheading = sheetView.findViewById(R.id.tv_topheading);
        tv_topheading.setText(heading);
        RecyclerView recyclerView_options = sheetView.findViewById(R.id.lv_selectionchoice);
        recyclerView_options.setVisibility(View.GONE);
        RelativeLayout lay_tags = sheetView.findViewById(R.id.lay_tags);
        lay_tags.setVisibility(View.VISIBLE);
        HashtagView hashtagView = sheetView.findViewById(R.id.hashtags5);
        TextView button_savetags = sheetView.findViewById(R.id.button_savetags);
        button_savetags.setVisibility(View.VISIBLE);
        mBottomSheetDialog.setContentView(sheetView);
        setTagsInsideQuick(mBottomSheetDialog, hashtagView, button_savetags);
        mBottomSheetDialog.show();

    }

    /**
     * Rewrites the selected flags of chipManagementData so that only options matching the member's
     * current tags are marked. All flags are cleared first, then each option whose id matches a
     * tagsList id, ignoring case, is set. With tags 3 and 7 saved, only options 3 and 7 end up
     * selected. Saved ids that match no option are skipped.
     */
    private void setSelectionInsideList() {
            for (int i = 0; i < chipManagementData.size(); i++) {
                if (chipManagementData.get(i).isSelected()) {
                    chipManagementData.get(i).setSelected(false);
                }
            }

        if(tagsList.size()>0){
            for (int i = 0; i < tagsList.size(); i++) {
                for (int j = 0; j < chipManagementData.size(); j++) {
                    if (tagsList.get(i).getId().equalsIgnoreCase(chipManagementData.get(j).getId())) {
                        chipManagementData.get(j).setSelected(true);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Performs the same clear-then-mark pass as setSelectionInsideList, applied to
     * quickGlancemangData using the ids in tagsListGlance.
     */
    private void setSelectionInsideGlanceList() {
        for (int i = 0; i < quickGlancemangData.size(); i++) {
            if (quickGlancemangData.get(i).isSelected()) {
                quickGlancemangData.get(i).setSelected(false);
            }
        }


        if(tagsListGlance.size()>0){
            for (int i = 0; i < tagsListGlance.size(); i++) {
                for (int j = 0; j < quickGlancemangData.size(); j++) {
                    if (tagsListGlance.get(i).getId().equalsIgnoreCase(quickGlancemangData.get(j).getId())) {
                        quickGlancemangData.get(j).setSelected(true);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Fills the tag view from chipManagementData after the flags are refreshed, so the member's
     * tags start out selected. Save replaces tagsList with the view's selection, redraws the chip
     * row and sends the ids as a String array under looking_for_tags; an empty selection sends
     * nothing. The loader and the sheet close after a fixed two-second delay whether or not
     * anything was sent.
     */
    private void setTagsInsideOptions(BottomSheetDialog mBottomSheetDialog, final HashtagView hashtagView, TextView button_savetags) {

        setSelectionInsideList();
        hashtagView.removeAllViews();
        hashtagView.setData(chipManagementData, new HashtagView.DataTransform<Select>() {
            @Override
            public CharSequence prepare(Select item) {
                return null;
            }
        });
        // This call supplies the chip labels and, through the selector, preselects the items whose
        // flag setSelectionInsideList set.
        hashtagView.setData(chipManagementData, new HashtagView.DataTransform<Select>() {
            @Override
            public CharSequence prepare(Select item) {
                return item.getValue();
            }
        }, new HashtagView.DataSelector<Select>() {
            @Override
            //Map the select value to a partiular list element
            public boolean select(Select item) {

                if(item.isSelected()){
                    Log.e("howmuch4", "2");
                    return true;
                }
                return false;
            }
        });

        hashtagView.addOnTagSelectListener(new HashtagView.TagsSelectListener() {
            @Override
            public void onItemSelected(Object item, View view, boolean selected) {
            }
        });
        button_savetags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showLoader(mContext);
                List<Select> tagsl = hashtagView.getSelectedItems();
                tagsList = new ArrayList<>();
                // The list returned by the view becomes tagsList itself, so the next time the
                // sheet opens it preselects this selection.
                tagsList = (ArrayList<Select>) tagsl;
                if(tagsl !=null && !tagsl.isEmpty()){
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < tagsl.size(); i++) {
                        arr.put(tagsl.get(i).getId());
                    }

                    setTagsAfterMore(tagsl);
                    updateToServer("looking_for_tags", toStringArray(arr));
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.dismissLoader(mContext);
                        mBottomSheetDialog.dismiss();
                    }
                }, 2000);
            }
        });
    }
    /**
     * Counterpart of setTagsInsideOptions for quick glance tags. The selection replaces
     * tagsListGlance, is redrawn in flexbox_tagsquick and is sent under interest_hobbies, with the
     * same two-second close.
     */
    private void setTagsInsideQuick(BottomSheetDialog mBottomSheetDialog, final HashtagView hashtagView, TextView button_savetags) {

        setSelectionInsideGlanceList();
        hashtagView.removeAllViews();
        hashtagView.setData(quickGlancemangData, new HashtagView.DataTransform<Select>() {
            @Override
            public CharSequence prepare(Select item) {
                return null;
            }
        });
        hashtagView.setData(quickGlancemangData, new HashtagView.DataTransform<Select>() {
            @Override
            public CharSequence prepare(Select item) {
                return item.getValue();
            }
        }, new HashtagView.DataSelector<Select>() {
            @Override
            //Map the select value to a partiular list element
            public boolean select(Select item) {

                if(item.isSelected()){
                    Log.e("howmuch4", "2");
                    return true;
                }
                return false;
            }
        });

        hashtagView.addOnTagSelectListener(new HashtagView.TagsSelectListener() {
            @Override
            public void onItemSelected(Object item, View view, boolean selected) {
            }
        });
        button_savetags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showLoader(mContext);
                List<Select> tagsl = hashtagView.getSelectedItems();
                tagsListGlance = new ArrayList<>();
                tagsListGlance = (ArrayList<Select>) tagsl;
                if(tagsl !=null && !tagsl.isEmpty()){
                    JSONArray arr = new JSONArray();
                    for (int i = 0; i < tagsl.size(); i++) {
                        arr.put(tagsl.get(i).getId());
                    }

                    setTagsAfterMoreGlance(tagsl);
                    updateToServer("interest_hobbies", toStringArray(arr));
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.dismissLoader(mContext);
                        mBottomSheetDialog.dismiss();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Copies a JSONArray into a String array of the same length, so ids 3 and 7 become {3, 7}. An
     * element that getString cannot return is logged and leaves a null entry at its index. A null
     * array returns null.
     */
    private String[] toStringArray(JSONArray array) {
        if(array==null)
            return null;

        String[] arr=new String[array.length()];
        for(int i=0; i < arr.length; i++)
        {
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
     * Sends a single-field update map, such as username with its text or interest_hobbies with a
     * String array. Unlike the location overload, it does not observe the result, so no alert
     * follows.
     */
    private void updateToServer(String fieldTitle, Object content){
        HashMap<String, Object> bodyinput = new HashMap<>();
        bodyinput.put(fieldTitle,content);
        Log.e("inputBody", bodyinput.toString());
        updateProfileViewModel.updateUserProfile(bodyinput);
    }

    /**
     * Stores the response for later taps, then copies each attribute's value into its row only
     * when the value is present and non-empty, so an unset field keeps the layout's default text.
     * Username and about prefer their pending updated values. An approval status of 0 shows an
     * in-review note, 2 shows a rejected note, and any other value hides the note. The photos and
     * both tag rows are drawn last.
     */
    private void setProfileData(GetProfileModel getProfileModel) {
        profileResponse = getProfileModel.getResponse();
        if(profileResponse.getGenderPreference()!=null) { if(profileResponse.getGenderPreference().getValue()!=null) { String lookingfor = profileResponse.getGenderPreference().getValue(); if(!Utils.isEmpty(lookingfor)){tv_lookingfor.setText(lookingfor); Utils.setSpan(tv_lookingfor);setColorAndBold(tv_lookingfor);} }}
        if(profileResponse.getGender()!=null) { if(profileResponse.getGender().getValue()!=null) {String value_male = profileResponse.getGender().getValue(); if(!Utils.isEmpty(value_male)){tv_valuegender.setText(value_male);Utils.setSpan(tv_valuegender);setColorAndBold(tv_valuegender);} }}
        if(profileResponse.getBody()!=null) { if(profileResponse.getBody().getValue()!=null) {String value_body = profileResponse.getBody().getValue();if(!Utils.isEmpty(value_body)){ tv_valuebody.setText(value_body);Utils.setSpan(tv_valuebody);setColorAndBold(tv_valuebody);} }}
        if(profileResponse.getChildren()!=null) { if(profileResponse.getChildren().getValue()!=null) {String value_child = profileResponse.getChildren().getValue();if(!Utils.isEmpty(value_child)){ tv_valuechild.setText(value_child);Utils.setSpan(tv_valuechild);setColorAndBold(tv_valuechild);} }}
        if(profileResponse.getAge()!=null) { if(profileResponse.getAge().getValue()!=null) {String value_age = profileResponse.getAge().getValue();if(!Utils.isEmpty(value_age)){tv_valueage.setText(value_age);Utils.setSpan(tv_valueage);setColorAndBold(tv_valueage);} }}
        if(profileResponse.getCharacter()!=null) { if(profileResponse.getCharacter().getValue()!=null) {String value_character = profileResponse.getCharacter().getValue();if(!Utils.isEmpty(value_character)){tv_valuechracter.setText(value_character);Utils.setSpan(tv_valuechracter);setColorAndBold(tv_valuechracter);} }}
        if(profileResponse.getDrink()!=null) { if(profileResponse.getDrink().getValue()!=null) {String value_drink = profileResponse.getDrink().getValue();if(!Utils.isEmpty(value_drink)){ tv_valuedrink.setText(value_drink);Utils.setSpan(tv_valuedrink);setColorAndBold(tv_valuedrink);} }}
        if(profileResponse.getSmoke()!=null) { if(profileResponse.getSmoke().getValue()!=null) {String value_smoking = profileResponse.getSmoke().getValue();if(!Utils.isEmpty(value_smoking)){tv_valuesmoking.setText(value_smoking);Utils.setSpan(tv_valuesmoking);setColorAndBold(tv_valuesmoking);} }}
        if(profileResponse.getEducation()!=null) { if(profileResponse.getEducation().getValue()!=null) {String value_edu = profileResponse.getEducation().getValue();if(!Utils.isEmpty(value_edu)){tv_valueedu.setText(value_edu);Utils.setSpan(tv_valueedu);setColorAndBold(tv_valueedu);} }}
        if(profileResponse.getEthnicity()!=null) { if(profileResponse.getEthnicity().getValue()!=null) {String value_ethnicity = profileResponse.getEthnicity().getValue();if(!Utils.isEmpty(value_ethnicity)){tv_valueethnicity.setText(value_ethnicity);Utils.setSpan(tv_valueethnicity);setColorAndBold(tv_valueethnicity);} }}
        if(profileResponse.getHairColor()!=null) { if(profileResponse.getHairColor().getValue()!=null) {String value_haircolor = profileResponse.getHairColor().getValue();if(!Utils.isEmpty(value_haircolor)){tv_valuehcolor.setText(value_haircolor);Utils.setSpan(tv_valuehcolor);setColorAndBold(tv_valuehcolor);} }}
        if(profileResponse.getEyeColor()!=null) { if(profileResponse.getEyeColor().getValue()!=null) {String value_eye = profileResponse.getEyeColor().getValue();if(!Utils.isEmpty(value_eye)){tv_valueeyecolor.setText(value_eye);Utils.setSpan(tv_valueeyecolor);setColorAndBold(tv_valueeyecolor);} }}
        if(profileResponse.getLiveWith()!=null) { if(profileResponse.getLiveWith().getValue()!=null) {String value_livewith = profileResponse.getLiveWith().getValue();if(!Utils.isEmpty(value_livewith)){tv_valueliveswith.setText(value_livewith);Utils.setSpan(tv_valueliveswith);setColorAndBold(tv_valueliveswith);} }}
        if(profileResponse.getHeight()!=null) { if(profileResponse.getHeight().getValue()!=null) {String value_height = profileResponse.getHeight().getValue();if(!Utils.isEmpty(value_height)){tv_valueheight.setText(value_height);Utils.setSpan(tv_valueheight);setColorAndBold(tv_valueheight);} }}
        if(profileResponse.getLanguage()!=null) { if(profileResponse.getLanguage().getValue()!=null) {String value_lang = profileResponse.getLanguage().getValue();if(!Utils.isEmpty(value_lang)){tv_valuelang.setText(value_lang);Utils.setSpan(tv_valuelang);setColorAndBold(tv_valuelang);} }}
        if(profileResponse.getReligion()!=null) { if(profileResponse.getReligion().getValue()!=null) {String value_relligion = profileResponse.getReligion().getValue();if(!Utils.isEmpty(value_relligion)){tv_valuerel.setText(value_relligion);Utils.setSpan(tv_valuerel);setColorAndBold(tv_valuerel);} }}
        if(profileResponse.getWorkStatus()!=null) { if(profileResponse.getWorkStatus().getValue()!=null) {String value_work_status = profileResponse.getWorkStatus().getValue();if(!Utils.isEmpty(value_work_status)){tv_valuewstatus.setText(value_work_status);Utils.setSpan(tv_valuewstatus);setColorAndBold(tv_valuewstatus);} }}
        if(profileResponse.getRelationship()!=null) { if(profileResponse.getRelationship().getValue()!=null) {String value_relation = profileResponse.getRelationship().getValue();if(!Utils.isEmpty(value_relation)){tv_valuerelationship.setText(value_relation);Utils.setSpan(tv_valuerelationship);setColorAndBold(tv_valuerelationship);} }}
        // Set even when getCity is null or empty, unlike the guarded rows above, so this row
        // always shows the latest fetch.
        tv_valuelivesin.setText(profileResponse.getCity()); Utils.setSpan(tv_valuelivesin); setColorAndBold(tv_valuelivesin);
        // The updated username is shown when it is non-empty, otherwise the approved one. The
        // review note depends only on getUsernameApproved, whichever name is shown.
        if(!Utils.isEmpty(profileResponse.getUpdated_username())){ et_username.setText(profileResponse.getUpdated_username());if(profileResponse.getUsernameApproved().equalsIgnoreCase("0")){ tv_usernamereview.setVisibility(View.VISIBLE); tv_usernamereview.setText("Content In Review"); }else if (profileResponse.getUsernameApproved().equalsIgnoreCase("2")){tv_usernamereview.setVisibility(View.VISIBLE); tv_usernamereview.setText("Content rejected, Update again!"); }else{ tv_usernamereview.setVisibility(View.GONE);} }else{ if(!Utils.isEmpty(profileResponse.getUsername())){ et_username.setText(profileResponse.getUsername()); if(profileResponse.getUsernameApproved().equalsIgnoreCase("0")){ tv_usernamereview.setVisibility(View.VISIBLE); tv_usernamereview.setText("Content In Review"); }else if (profileResponse.getUsernameApproved().equalsIgnoreCase("2")){tv_usernamereview.setVisibility(View.VISIBLE); tv_usernamereview.setText("Content rejected, Update again!"); }else{ tv_usernamereview.setVisibility(View.GONE);} }}
        // Applies the same rule to the about text, and then setProfilePictures runs at the end of
        // this line, after both texts are set.
        if(!Utils.isEmpty(profileResponse.getUpdated_about())){ et_aboutme.setText(profileResponse.getUpdated_about());if(profileResponse.getAboutApproved().equalsIgnoreCase("0")){ tv_aboutreview.setVisibility(View.VISIBLE); tv_aboutreview.setText("Content In Review"); }else if (profileResponse.getAboutApproved().equalsIgnoreCase("2")){tv_aboutreview.setVisibility(View.VISIBLE); tv_aboutreview.setText("Content rejected, Update again!"); }else{ tv_aboutreview.setVisibility(View.GONE);} }else{ if(!Utils.isEmpty(profileResponse.getAbout())){ et_aboutme.setText(profileResponse.getAbout());if(profileResponse.getAboutApproved().equalsIgnoreCase("0")){ tv_aboutreview.setVisibility(View.VISIBLE); tv_aboutreview.setText("Content In Review"); }else if (profileResponse.getAboutApproved().equalsIgnoreCase("2")){tv_aboutreview.setVisibility(View.VISIBLE); tv_aboutreview.setText("Rejected, Please update again!"); }else{ tv_aboutreview.setVisibility(View.GONE);}} } setProfilePictures(profileResponse.getAvatarApproved(), profileResponse.getUpdated_avatar(), profileResponse.getAvatar(), profileResponse.getUserImages());
        setTags(profileResponse.getLookingForTags());
        setTagsGlance(profileResponse.getQuickGlanceTags());
    }

    /**
     * Appends each returned quick glance tag to tagsListGlance as a selected Select, then replaces
     * the chip row with one chip per tag value. Nothing changes when the list is null or empty.
     * The delete callback has an empty body, so it leaves both tagsListGlance and the server
     * untouched.
     */
    private void setTagsGlance(ArrayList<UserDefaultGetPA> lookingForTags) {
        if(lookingForTags!=null && !lookingForTags.isEmpty()) {
            for (int i = 0; i <lookingForTags.size() ; i++) {
                Select data = new Select();
                data.setId(lookingForTags.get(i).getId());
                data.setValue(lookingForTags.get(i).getValue());
                data.setSelected(true);
                tagsListGlance.add(data);
            }
            flexbox_tagsquick.removeAllViews();
            ChipCloudConfig config = new ChipCloudConfig()
                    .selectMode(ChipCloud.SelectMode.multi)
                    .checkedChipColor(Color.parseColor("#e0e0e0"))
                    .checkedTextColor(Color.parseColor("#000000"))
                    .uncheckedChipColor(Color.parseColor("#e0e0e0"))
                    .uncheckedTextColor(Color.parseColor("#000000"))
                    .showClose(Color.parseColor("#898989"))
                    .useInsetPadding(false);
            ArrayList<String> labels = new ArrayList<String>();
            ChipCloud chipCloud = new ChipCloud(mContext, flexbox_tagsquick, config);
            for (int i = 0; i <lookingForTags.size() ; i++) {
                labels.add(lookingForTags.get(i).getValue());
            }
            chipCloud.addChips(labels);
            chipCloud.setDeleteListener(new ChipCloud.ChipDeleteListener() {
                @Override
                public void chipDeleted(int i, String label) {

                }
            });
        }
    }
    /**
     * Looking-for counterpart of setTagsGlance: it appends to tagsList and draws into
     * flexbox_tags.
     */
    private void setTags(ArrayList<UserDefaultGetPA> lookingForTags) {
        if(lookingForTags!=null && !lookingForTags.isEmpty()) {
            for (int i = 0; i <lookingForTags.size() ; i++) {
                Select data = new Select();
                data.setId(lookingForTags.get(i).getId());
                data.setValue(lookingForTags.get(i).getValue());
                data.setSelected(true);
                tagsList.add(data);
            }
            flexbox_tags.removeAllViews();
            ChipCloudConfig config = new ChipCloudConfig()
                    .selectMode(ChipCloud.SelectMode.multi)
                    .checkedChipColor(Color.parseColor("#e0e0e0"))
                    .checkedTextColor(Color.parseColor("#000000"))
                    .uncheckedChipColor(Color.parseColor("#e0e0e0"))
                    .uncheckedTextColor(Color.parseColor("#000000"))
                    .showClose(Color.parseColor("#898989"))
                    .useInsetPadding(false);
            ArrayList<String> labels = new ArrayList<String>();
            ChipCloud chipCloud = new ChipCloud(mContext, flexbox_tags, config);
            for (int i = 0; i <lookingForTags.size() ; i++) {
                labels.add(lookingForTags.get(i).getValue());
            }
            chipCloud.addChips(labels);
            chipCloud.setDeleteListener(new ChipCloud.ChipDeleteListener() {
                @Override
                public void chipDeleted(int i, String label) {
                }
            });
        }
    }
    /**
     * Redraws flexbox_tags from a fresh selection after a save. The caller has already replaced
     * tagsList, so this touches only the view.
     */
    private void setTagsAfterMore(List<Select> lookingForTags) {
        if(lookingForTags!=null && !lookingForTags.isEmpty()) {

            flexbox_tags.removeAllViews();
            ChipCloudConfig config = new ChipCloudConfig()
                    .selectMode(ChipCloud.SelectMode.multi)
                    .checkedChipColor(Color.parseColor("#e0e0e0"))
                    .checkedTextColor(Color.parseColor("#000000"))
                    .uncheckedChipColor(Color.parseColor("#e0e0e0"))
                    .uncheckedTextColor(Color.parseColor("#000000"))
                    .showClose(Color.parseColor("#898989"))
                    .useInsetPadding(false);
            ArrayList<String> labels = new ArrayList<String>();
            ChipCloud chipCloud = new ChipCloud(mContext, flexbox_tags, config);
            for (int i = 0; i < lookingForTags.size(); i++) {
                labels.add(lookingForTags.get(i).getValue());
            }
            chipCloud.addChips(labels);
            chipCloud.setDeleteListener(new ChipCloud.ChipDeleteListener() {
                @Override
                public void chipDeleted(int i, String label) {

                }
            });
        }
    }
    /**
     * Performs the same redraw for flexbox_tagsquick after a quick glance save.
     */
    private void setTagsAfterMoreGlance(List<Select> lookingForTags) {
        if(lookingForTags!=null && !lookingForTags.isEmpty()) {

            flexbox_tagsquick.removeAllViews();
            ChipCloudConfig config = new ChipCloudConfig()
                    .selectMode(ChipCloud.SelectMode.multi)
                    .checkedChipColor(Color.parseColor("#e0e0e0"))
                    .checkedTextColor(Color.parseColor("#000000"))
                    .uncheckedChipColor(Color.parseColor("#e0e0e0"))
                    .uncheckedTextColor(Color.parseColor("#000000"))
                    .showClose(Color.parseColor("#898989"))
                    .useInsetPadding(false);
            ArrayList<String> labels = new ArrayList<String>();
            ChipCloud chipCloud = new ChipCloud(mContext, flexbox_tagsquick, config);
            for (int i = 0; i < lookingForTags.size(); i++) {
                labels.add(lookingForTags.get(i).getValue());
            }
            chipCloud.addChips(labels);
            chipCloud.setDeleteListener(new ChipCloud.ChipDeleteListener() {
                @Override
                public void chipDeleted(int i, String label) {

                }
            });
        }
    }

    /**
     * Loads the avatar and up to five gallery images into their slots with Fresco; each slot shows
     * its progress bar until its listener hides it. The avatar is drawn only when the avatar
     * object is non-null. A non-empty updated avatar is preferred and shows pb_one; otherwise the
     * approved avatar's url is used. Gallery index i goes to slot i + 2, so images.get(0) lands in
     * iv_imagetwo, and a sixth or later image matches no case and is not shown.
     */
    private void setProfilePictures(String avatarApproved, UserDefaultGetPA updated_avatar, UserDefaultGetPA avatar, ArrayList<UserImageModel> images) {

        listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                pb_one.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
                // handle failure
                pb_one.setVisibility(View.GONE);
            }
        };
        listener2 = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                pb_two.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
                // handle failure
                pb_two.setVisibility(View.GONE);
            }
        };
        listener3 = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                pb_three.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
                // handle failure
                pb_three.setVisibility(View.GONE);
            }
        };
        listener4 = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                pb_four.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
                // handle failure
                pb_four.setVisibility(View.GONE);
            }
        };
        listener5 = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                pb_five.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
                // handle failure
                pb_five.setVisibility(View.GONE);
            }
        };
        listener6= new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                pb_six.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
                // handle failure
                pb_six.setVisibility(View.GONE);
            }
        };
        if(avatar!=null){
            if(updated_avatar!=null && !Utils.isEmpty(updated_avatar.getValue())){
                pb_one.setVisibility(View.VISIBLE);
                controllerOne = Fresco.newDraweeControllerBuilder()
                        .setUri(updated_avatar.getValue())
                        .setAutoPlayAnimations(true)
                        .setControllerListener(listener)
                        .build();
                iv_imageavatar.setController(controllerOne);
                // A status of 0 leaves the layout's in-review text visible. A status of 2 writes
                // the rejected text that selectImageWithLogic looks for. Any other value hides the
                // label.
                if(avatarApproved.equalsIgnoreCase("0")){
                    tv_inreviewavatar.setVisibility(View.VISIBLE);
                }else if(avatarApproved.equalsIgnoreCase("2")){
                    tv_inreviewavatar.setVisibility(View.VISIBLE);
                    tv_inreviewavatar.setText("Rejected\nUpload Again");
                }else{
                    tv_inreviewavatar.setVisibility(View.GONE);
                }
            }else{
                // This path does not show pb_one, so no progress bar appears while the approved
                // avatar loads.
                if(!Utils.isEmpty(avatar.getValue())){
                    controllerOne = Fresco.newDraweeControllerBuilder()
                            .setUri(avatar.getValue())
                            .setAutoPlayAnimations(true)
                            .setControllerListener(listener)
                            .build();
                    iv_imageavatar.setController(controllerOne);
                    if(avatarApproved.equalsIgnoreCase("0")){
                        tv_inreviewavatar.setVisibility(View.VISIBLE);
                    }else if(avatarApproved.equalsIgnoreCase("2")){
                        tv_inreviewavatar.setVisibility(View.VISIBLE);
                        tv_inreviewavatar.setText("Rejected\nUpload Again");
                    }else{
                        tv_inreviewavatar.setVisibility(View.GONE);
                    }
                }
            }
        }
        // A null or empty list leaves the gallery slots as they were, including any image placed
        // earlier.
        if(images!=null && !images.isEmpty()){
            for (int i = 0; i <images.size() ; i++) {
                switch (i){
                    case 0:
                        pb_two.setVisibility(View.VISIBLE);
                        controllerOne = Fresco.newDraweeControllerBuilder()
                                .setUri(images.get(i).getUrl())
                                .setAutoPlayAnimations(true)
                                .setControllerListener(listener2)
                                .build();
                        iv_imagetwo.setController(controllerOne);
                        // getIsImageApprove uses the same codes as the avatar status, but as ints:
                        // 0 means in review and 2 means rejected.
                        if(images.get(i).getIsImageApprove()==0){
                            tv_inreviewtwo.setVisibility(View.VISIBLE);
                        }else if(images.get(i).getIsImageApprove()==2){
                            tv_inreviewtwo.setVisibility(View.VISIBLE);
                            tv_inreviewtwo.setText("Rejected\nUpload Again");
                        }else{
                            tv_inreviewtwo.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        pb_three.setVisibility(View.VISIBLE);
                        controllerOne = Fresco.newDraweeControllerBuilder()
                                .setUri(images.get(i).getUrl())
                                .setAutoPlayAnimations(true)
                                .setControllerListener(listener3)
                                .build();
                        iv_imagethree.setController(controllerOne);
                        if(images.get(i).getIsImageApprove()==0){
                            tv_inreviewthree.setVisibility(View.VISIBLE);
                        }else if(images.get(i).getIsImageApprove()==2){
                            tv_inreviewthree.setVisibility(View.VISIBLE);
                            tv_inreviewthree.setText("Rejected\nUpload Again");
                        }else{
                            tv_inreviewthree.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        pb_four.setVisibility(View.VISIBLE);
                        controllerOne = Fresco.newDraweeControllerBuilder()
                                .setUri(images.get(i).getUrl())
                                .setAutoPlayAnimations(true)
                                .setControllerListener(listener4)
                                .build();
                        iv_imagefour.setController(controllerOne);
                        if(images.get(i).getIsImageApprove()==0){
                            tv_inreviewfour.setVisibility(View.VISIBLE);
                        }else if(images.get(i).getIsImageApprove()==2){
                            tv_inreviewfour.setVisibility(View.VISIBLE);
                            tv_inreviewfour.setText("Rejected\nUpload Again");
                        }else{
                            tv_inreviewfour.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        pb_five.setVisibility(View.VISIBLE);
                        controllerOne = Fresco.newDraweeControllerBuilder()
                                .setUri(images.get(i).getUrl())
                                .setAutoPlayAnimations(true)
                                .setControllerListener(listener5)
                                .build();
                        iv_imagefive.setController(controllerOne);
                        if(images.get(i).getIsImageApprove()==0){
                            tv_inreviewfive.setVisibility(View.VISIBLE);
                        }else if(images.get(i).getIsImageApprove()==2){
                            tv_inreviewfive.setVisibility(View.VISIBLE);
                            tv_inreviewfive.setText("Rejected\nUpload Again");
                        }else{
                            tv_inreviewfive.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        pb_six.setVisibility(View.VISIBLE);
                        controllerOne = Fresco.newDraweeControllerBuilder()
                                .setUri(images.get(i).getUrl())
                                .setControllerListener(listener6)
                                .setAutoPlayAnimations(true)
                                .build();
                        iv_imagesix.setController(controllerOne);
                        if(images.get(i).getIsImageApprove()==0){
                            tv_inreviewsix.setVisibility(View.VISIBLE);
                        }else if(images.get(i).getIsImageApprove()==2){
                            tv_inreviewsix.setVisibility(View.VISIBLE);
                            tv_inreviewsix.setText("Rejected\nUpload Again");
                        }else{
                            tv_inreviewsix.setVisibility(View.GONE);
                        }
                        break;
                }

            }
        }
    }

    /**
     * Maps a field key to its option list in the cached profile attributes. Returns null when the
     * cache holds no attributes or the key matches no case. gender and gender_preference both read
     * the gender list. The returned object is the one the cached model hands back; no copy is made
     * here.
     */
    private ArrayList<Select> prepareList(String option) {
        ProfileAttributes profileAttributesModel = ModelManager.getInstance().getCacheManager().getProfileAttributeGlobal();
        ArrayList<Select> select = null;
        if(profileAttributesModel!=null){
            switch (option){
                case "gender_preference":
                    select = profileAttributesModel.getGender().getSelect();
                    break;
                case "gender":
                    select = profileAttributesModel.getGender().getSelect();
                    break;
                case "age":
                    select = profileAttributesModel.getAges().getSelect();
                    break;
                case "height":
                    select = profileAttributesModel.getHeight().getSelect();
                    break;
                case "education":
                    select = profileAttributesModel.getEducation_level().getSelect();
                    break;
                case "smoke":
                    select = profileAttributesModel.getSmoke().getSelect();
                    break;
                case "drink":
                    select = profileAttributesModel.getDrinks().getSelect();
                    break;
                case "children":
                    select = profileAttributesModel.getChildren().getSelect();
                    break;
                case "car":
                    select = profileAttributesModel.getCar().getSelect();
                    break;
                case "language":
                    select = profileAttributesModel.getLanguage().getSelect();
                    break;
                case "religion":
                    select = profileAttributesModel.getReligion().getSelect();
                    break;
                case "work_status":
                    select = profileAttributesModel.getWork_status().getSelect();
                    break;

                case "relationship":
                    select = profileAttributesModel.getRelationship_status().getSelect();
                    break;
                case "friends":
                    select = profileAttributesModel.getFriends().getSelect();
                    break;
                case "eye_color":
                    select = profileAttributesModel.getEye_color().getSelect();
                    break;
                case "hair_color":
                    select = profileAttributesModel.getHair_color().getSelect();
                    break;
                case "body_type":
                    select = profileAttributesModel.getBody_type().getSelect();
                    break;
                case "live_with":
                    select = profileAttributesModel.getLive_with().getSelect();
                    break;
                case "ethnicity":
                    select = profileAttributesModel.getEthnicity().getSelect();
                    break;
                case "looking_for_tags":
                    select = profileAttributesModel.getLooking_for().getSelect();
                    break;
                case "character":
                    select = profileAttributesModel.getCharacter().getSelect();
                    break;
                case "pets":
                    select = profileAttributesModel.getPets().getSelect();
                    break;
                default:
                    break;
            }
        }
        Log.e("size", "" + (select != null ? select.size() : 0));
        return select;
    }

    /**
     * Shows an edit dialog for username or about, prefilled with the current text and with the
     * cursor placed at its end. While the user types, the error line shows whenever the field is
     * empty and hides otherwise.
     */
    private void showSearchSaveDialog(String title, String content) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_dialog_savesearch);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        final EditText et_savetitle = dialog.findViewById(R.id.et_savetitle);
        // Username is a single line. Any other title is treated as about text and gets up to ten
        // lines.
        if(title.equalsIgnoreCase("username")){
            et_savetitle.setSingleLine(true);

            if(Utils.isEmpty(content)){
                et_savetitle.setHint("Choose your username...");
            }else{
                et_savetitle.setText(content);
                et_savetitle.setSelection(content.length());
            }
        }else{
            et_savetitle.setMaxLines(10);
            et_savetitle.setSingleLine(false);
            if(Utils.isEmpty(content)){
                et_savetitle.setHint("Write about yourself...");
            }else{
                et_savetitle.setText(content);
                et_savetitle.setSelection(content.length());
            }
        }
        et_savetitle.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_savetitle, InputMethodManager.SHOW_IMPLICIT);
        LinearLayout lay_cancel = dialog.findViewById(R.id.lay_cancel);
        LinearLayout lay_save = dialog.findViewById(R.id.lay_save);
        final TextView tv_error = dialog.findViewById(R.id.tv_error);
        et_savetitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0){
                    tv_error.setText("");
                    tv_error.setVisibility(View.INVISIBLE);
                }else {
                    tv_error.setText("This is required.");
                    tv_error.setVisibility(View.VISIBLE);
                }
            }
        });
        lay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lay_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save trims the text and rejects it, keeping the dialog open, when
                // Utils.extractDigits returns true. Otherwise the dialog closes before the length
                // checks, so a length error shows an alert and the typed text is lost. Username
                // must be 3 to 13 characters and about 30 to 500; a two-letter name gets the
                // minimum alert and a fourteen-letter one the maximum. Accepted text is shown at
                // once with its review label and sent under the title key.
                String titlename = et_savetitle.getEditableText().toString().trim();
                if(titlename.trim().length() >0){
                    boolean matched = Utils.extractDigits(titlename);
                    if(matched){
                        tv_error.setVisibility(View.VISIBLE);
                        tv_error.setText("Contact number, email address, links are not allowed in description. You will be banned permanently.");
                        Utils.ShowAlerter(EditProfileActivityNew.this, "Invalid Description", "If you are trying to share Phone Number in description , your profile will be banned immediately.");
                        return;
                    }else{
                        tv_error.setVisibility(View.INVISIBLE);
                    }
                }
                // An empty text keeps the dialog open with the error line visible.
                if (Utils.isEmpty(titlename)) {
                    tv_error.setVisibility(View.VISIBLE);
                } else {
                    tv_error.setVisibility(View.GONE);
                    dialog.dismiss();
                    if(title.equalsIgnoreCase("username")){
                        if(titlename.length()<3||titlename.length()>13){
                            if(titlename.length()>13){
                                Utils.ShowAlerter(EditProfileActivityNew.this, "Error","Username should be maximum of 13 characters.");
                            }else if(titlename.length()<3){
                                Utils.ShowAlerter(EditProfileActivityNew.this, "Error","Username should be minimum of 3 characters.");
                            }
                        }else{
                            et_username.setText(titlename);
                            tv_usernamereview.setVisibility(View.VISIBLE);
                            updateToServer(title, titlename);
                        }
                    }else{
                        if(titlename.length()<30||titlename.length()>500){
                            if(titlename.length()<30){
                                Utils.ShowAlerter(EditProfileActivityNew.this, "Error","About me should be minimum of 30 characters.");
                            }else if(titlename.length()>500){
                                Utils.ShowAlerter(EditProfileActivityNew.this, "Error", "About me should be maximum of 500 characters.");
                            }
                        }else {
                        et_aboutme.setText(titlename);
                        tv_aboutreview.setVisibility(View.VISIBLE);
                        updateToServer(title, titlename);
                        }
                    }
                }
            }
        });
        dialog.show();
    }
    private void setColorAndBold(TextView tv_valuegender) {
    }
    /**
     * Cancelling the picker leaves every slot and clickedPos as they were.
     */
    @Override
    public void onCancelled(boolean isMultiSelecting, String tag) {

    }
    /**
     * Shows the picked image in the slot for clickedPos at once and reveals its review label. It
     * then copies the Uri into a file, compresses it and opens ProfileCropActivity with the
     * compressed file's Uri and from set to profile. If copying throws IOException, the preview
     * stays, a failure toast appears and the crop screen does not open.
     */
    private void setImage(Uri uri) {

        Log.e("comeToSet", ""+clickedPos);
        switch (clickedPos){
            case 0:
                // setImageURI shows the local image straight away, before it is cropped.
                iv_imageavatar.setImageURI(uri);
                tv_inreviewavatar.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv_imagetwo.setImageURI(uri);
                tv_inreviewtwo.setVisibility(View.VISIBLE);
                break;
            case 2:
                iv_imagethree.setImageURI(uri);
                tv_inreviewthree.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_imagefour.setImageURI(uri);
                tv_inreviewfour.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_imagefive.setImageURI(uri);
                tv_inreviewfive.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv_imagesix.setImageURI(uri);
                tv_inreviewsix.setVisibility(View.VISIBLE);
                break;
        }
        try {
            // Turns the picked Uri into a File the compressor can read; an IOException here goes
            // to the catch below.
            File fileURI = CompresssionFileUtil.from(this, uri);
            // compressImage returns null when the input is null or compression throws. A null
            // result stops here with the failure message.
            File compressedImage = compressImage(fileURI);
            if(compressedImage==null){
                Toast.makeText(EditProfileActivityNew.this, "Failed to fetch image.", Toast.LENGTH_SHORT).show();
                return;
            }
            // The crop screen is given the compressed file as a file Uri string, not the Uri that
            // was originally picked.
            Uri uri2 = Uri.fromFile(compressedImage);
            Log.e("uriCompressed", uri.toString());
            Intent intent = new Intent(this, ProfileCropActivity.class);
            intent.putExtra("uri", String.valueOf(uri2));
            intent.putExtra("from", "profile");
            startActivity(intent);
        } catch (IOException e) {
            Toast.makeText(EditProfileActivityNew.this, "Failed to fetch image.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Compression runs synchronously on the calling thread, which is the main thread when setImage
     * calls it. Every exception, not only IOException, is logged and swallowed.
     */
    public File compressImage(File imageFile) {
        File compressedImage=null;
        if (imageFile != null) {
            try {
                compressedImage = new Compressor(this)
                        .compressToFile(imageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        return compressedImage;
    }
}
