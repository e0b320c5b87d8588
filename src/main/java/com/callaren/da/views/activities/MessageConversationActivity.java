/*
 * Runs a one-to-one chat screen between the logged-in user and the member whose id arrives in the
 * launching Intent. History is fetched page by page through MessageViewModel into the cache
 * manager's shared conversationResults list, and MessageConversationAdapter renders that same
 * list. Outgoing text, GIFs and compressed photos go through the view model, and on success they
 * are appended to that list. Incoming messages and private-photo requests arrive as EventBus
 * events between onStart and onStop. Sending is gated by the selfie verification status, and a
 * free-plan limit reply opens the upgrade dialog. The screen also offers a report/block dialog and
 * shows an interstitial ad on every fifth back press, counted across screens.
 */
package com.callaren.da.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.dinuscxj.refresh.RefreshView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.Giphy;
import com.giphy.sdk.ui.views.GiphyDialogFragment;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.models.common.EventBean;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.message.MessageConversationReceiveModel;
import com.callaren.da.models.message.MessageConversationSendModel;
import com.callaren.da.models.profilemodels.PrivatePhotoRequestModel;
import com.callaren.da.models.reportmodel.ReportInternalModel;
import com.callaren.da.models.reportmodel.ReportModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.CompresssionFileUtil;
import com.callaren.da.utils.CustomLayoutManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.MemberProfileViewModel;
import com.callaren.da.viewmodels.MessageViewModel;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;
import com.callaren.da.views.adapters.MessageConversationAdapter;
import com.callaren.da.views.adapters.ReportOptionsListAdapter;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click handler, pull-to-refresh listener, input text watcher,
 * image-picker callback and Giphy selection listener, so those events all land on methods of this
 * class.
 */
public class MessageConversationActivity extends BaseActivity implements View.OnClickListener, RecyclerRefreshLayout.OnRefreshListener, TextWatcher, BSImagePicker.OnSingleImageSelectedListener, BSImagePicker.ImageLoaderDelegate, BSImagePicker.OnSelectImageCancelledListener, GiphyDialogFragment.GifSelectionListener {
    private EditText edit_text;
    private ImageView pick_emoji;
    private ImageView pick_chatmedia;
    private RelativeLayout request_lay;
    private TextView tv_title;
    private TextView tv_default;
    private RelativeLayout lay_media;
    private TextView tv_delete;
    /**
     * Id of the other participant, taken from the "member_id" extra; every fetch, send, photo
     * decision and report call passes it.
     */
    private String memberId = "";
    /**
     * Set to this in onCreate before init runs, because init and the ad setup use it.
     */
    private Context mContext;
    private MessageViewModel messageViewModel;
    private RecyclerView rvMessagesConversation;
    private RecyclerRefreshLayout refresh_layout;
    private ShimmerFrameLayout shimmer_view_container;
    private MemberProfileViewModel memberProfileViewModel;
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private RelativeLayout parent, lay_matched;
    private TextView tv_ifmatches;
    private ImageView image_button_back;
    private CardView view_top;
    private RelativeLayout iv_menu;
    private TextView iv_send;
    private ImageView iv_online;
    private TextView text_username;
    private RelativeLayout lay_send;
    private ProgressBar pb_bar;
    private CircleImageView iv_member_image;
    private CircleImageView image_profile;
    /**
     * Gets stackFromEnd once the list passes a size threshold (see appendLastMessageNewStyle).
     */
    private CustomLayoutManager customLayoutManager;
    private MessageConversationAdapter adapter;
    /**
     * getMessageArrayList reassigns this to the cache manager's list, so it is the same object the
     * adapter holds.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * True until the first pull-to-refresh; only the first fetch shows the shimmer placeholder
     * instead of the list.
     */
    private boolean isFirstTime = true;
    /**
     * Page passed to fetchThreadList; starts at 1, and onRefresh raises it by one before each
     * further fetch.
     */
    private int page = 1;
    Dialog mDialogReport;
    /**
     * Filled asynchronously by fetchReasons; it stays empty until the reasons response arrives.
     */
    ArrayList<ReportInternalModel> reportModelArrayList;
    /**
     * Replaced by the "name" extra; used in the private-photo banner texts, the reward alert and
     * the upgrade dialog.
     */
    String username = "Someone";
    private PublisherInterstitialAd mPublisherInterstitialAd;
    private int counterFreeLimit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view first, then views and view models in init, then the intent data whose
        // callWeb needs both, then ads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_new);
        mContext = this;
        // Tints the status bar to match the screen background colour.
        getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.background75));
        init();
        getAndSetData();
        initAds();
    }

    /**
     * Creates the interstitial once per screen and starts its first load; showAdInt later shows it
     * if loaded.
     */
    private void initAds() {
        mPublisherInterstitialAd = new PublisherInterstitialAd(mContext);
        mPublisherInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        loadAdInt();
    }

    /**
     * Builds a fresh request each time; the listener is attached right after loadAd, and its close
     * handler reloads so a later show has an ad ready.
     */
    private void loadAdInt() {
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        mPublisherInterstitialAd.loadAd(adRequest);
        mPublisherInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("adLoaded", "true");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                Log.e("adLoaded", "failed");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                Log.e("adLoaded", "opened");
            }

            @Override
            public void onAdClicked() {
                Log.e("adLoaded", "clicked");
            }

            @Override
            public void onAdClosed() {
                Log.e("adLoaded", "closed");
                // An interstitial can be shown only once, so a new one is requested as soon as the
                // current one closes.
                loadAdInt();
            }


        });
    }

    @Override
    public void onBackPressed() {
        // The counter lives in the shared cache manager, so back presses from other screens add to
        // it. Example: a count of 4 becomes 5, the ad is attempted and the count resets to 0; the
        // screen then finishes either way.
        ModelManager.getInstance().getCacheManager().countGlobalAds++;
        if (ModelManager.getInstance().getCacheManager().countGlobalAds>=5){
            showAdInt();
            ModelManager.getInstance().getCacheManager().countGlobalAds=0;
        }
        finish();
    }
    /**
     * Shows the interstitial only when metadata exists, the user is not premium (getIsPremium() ==
     * 0) and the ad has loaded. Any exception is swallowed, so a failure here never blocks leaving
     * the screen.
     */
    private void showAdInt() {
        try {
            UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (userMetaData != null)
                if (userMetaData.getIsPremium() == 0)
                    if (mPublisherInterstitialAd.isLoaded()) {
                        mPublisherInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
        } catch (Exception e) {
        }

    }
    /**
     * Set when the rewarded ad grants its reward.
     */
    boolean isRewarded = false;

    /**
     * Prepares shared state before any fetch. It configures Giphy, creates the GIF dialog, marks
     * the conversation view as current, zeroes both favourite flags and replaces the cached
     * conversation list with an empty one, so the first page starts from a clean list.
     */
    private void init() {
        Giphy.INSTANCE.configure(mContext, Constant.GIPHY_SDK,false,null);
        dialogFragment = new GiphyDialogFragment();
        // Paired with the false set in onStop, so the flag is true only while this screen is
        // started.
        ModelManager.getInstance().getCacheManager().setOnMessageViewCurrent(true);
        // Both favourite flags start at 0, so the matched banner shows only if the fetch sets both
        // back to 1.
        ModelManager.getInstance().getCacheManager().setMember_fav_user(0);
        ModelManager.getInstance().getCacheManager().setUser_fav_member(0);
        ModelManager.getInstance().getCacheManager().conversationResults = new ArrayList<>();
        // View models are scoped to this activity, so repeated get calls return the same instances
        // and their LiveData.
        messageViewModel = ViewModelProviders.of(MessageConversationActivity.this).get(MessageViewModel.class);
        memberProfileViewModel = ViewModelProviders.of(MessageConversationActivity.this).get(MemberProfileViewModel.class);
        updateProfileViewModel = ViewModelProviders.of(MessageConversationActivity.this).get(UserGetUpdateProfileViewModel.class);
        parent = findViewById(R.id.parent);
        edit_text = findViewById(R.id.edit_text);
        pick_emoji = findViewById(R.id.pick_emoji);
        pick_chatmedia = findViewById(R.id.pick_chatmedia);
        request_lay = findViewById(R.id.request_lay);
        tv_title = findViewById(R.id.tv_title);
        tv_default = findViewById(R.id.tv_default);
        lay_media = findViewById(R.id.lay_media);
        tv_delete = findViewById(R.id.tv_delete);
        iv_member_image = findViewById(R.id.iv_member_image);
        image_profile = findViewById(R.id.image_profile);
        rvMessagesConversation = findViewById(R.id.rvMessagesConversation);
        refresh_layout = findViewById(R.id.refresh_layout);
        shimmer_view_container = findViewById(R.id.shimmer_view_container);
        // Focuses the input so the user can type right away.
        edit_text.requestFocus();
        lay_matched = findViewById(R.id.lay_matched);
        tv_ifmatches = findViewById(R.id.tv_ifmatches);
        image_button_back = findViewById(R.id.image_button_back);
        view_top = findViewById(R.id.view_top);
        iv_menu = findViewById(R.id.iv_menu);
        iv_send = findViewById(R.id.iv_send);
        lay_send = findViewById(R.id.lay_send);
        iv_online = findViewById(R.id.iv_online);
        text_username = findViewById(R.id.text_username);
        pb_bar = findViewById(R.id.pb_bar);
        image_button_back.setOnClickListener(this);
        view_top.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
        pick_chatmedia.setOnClickListener(this);
        pick_emoji.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_default.setOnClickListener(this);
        customLayoutManager = new CustomLayoutManager(MessageConversationActivity.this);
        rvMessagesConversation.setLayoutManager(customLayoutManager);
        // The list's own size does not change with its content, which lets RecyclerView skip
        // relayout when items change.
        rvMessagesConversation.setHasFixedSize(true);
        refresh_layout.setOnRefreshListener(this);
        // PINNED keeps the list in place while the 60x60 pixel refresh indicator shows at the top.
        refresh_layout.setRefreshStyle(RecyclerRefreshLayout.RefreshStyle.PINNED);
        View footerLoadingView = new RefreshView(MessageConversationActivity.this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(60, 60);
        refresh_layout.setRefreshView(footerLoadingView, layoutParams);
        edit_text.addTextChangedListener(this);
        dialogFragment.setGifSelectionListener(this);
        // Starts preloading the rewarded ad for eligible users.
        loadRewardedVideoAd();
    }
    private RewardedAd rewardedAd;

    /**
     * Only male, non-premium users load a rewarded ad. For everyone else rewardedAd stays null, so
     * showAd does nothing for them.
     */
    private void loadRewardedVideoAd() {
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            if (userMetaData.getGender().equalsIgnoreCase("male"))
                if (userMetaData.getIsPremium() == 0) {
                    rewardedAd = new RewardedAd(this, "YOUR_REWARDED_AD_UNIT_ID");

                    RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                        @Override
                        public void onRewardedAdLoaded() {
                            // Ad successfully loaded.
                            Log.d("adLoaded", "onRewardedAdLoaded");
                        }

                        @Override
                        public void onRewardedAdFailedToLoad(LoadAdError adError) {
                            // Ad failed to load.
                            Log.d("adLoaded", "onRewardedAdFailedToLoad");
                        }
                    };
                    // Loads asynchronously; the callback only logs, and rewardedAd.isLoaded() is
                    // checked later in showAd.
                    rewardedAd.loadAd(new PublisherAdRequest.Builder().build(), callback);

                }
        }
    }

    /**
     * Reads the chat partner from the Intent and registers them as the member with the active chat
     * in the cache. The avatar is loaded with Picasso only when the "image" extra exists and is
     * not empty. The name replaces the header text only when it is not empty.
     */
    private void getAndSetData() {
        Intent intent = getIntent();
        if (intent != null) {
            memberId = intent.getStringExtra("member_id");
            Log.e("memberId", memberId);
            ModelManager.getInstance().getCacheManager().setMemberWithChatActive(memberId);
            username = intent.getStringExtra("name");
            if (intent.hasExtra("image")) {
                String profileImage = intent.getStringExtra("image");
                if (!Utils.isEmpty(profileImage))
                    Picasso.with(mContext).load(profileImage).into(image_profile);
            }
            if (!Utils.isEmpty(username))
                text_username.setText(username);


            // First fetch, with page 1 and isFirstTime still true, so the shimmer shows.
            callWeb(memberId);
        }
    }

    /**
     * Requests an in-app review flow. The first listener logs success or the result text; the
     * second reads the ReviewInfo into a local variable when the task succeeded.
     */
    private void review() {
        ReviewManager reviewManager=ReviewManagerFactory.create(MessageConversationActivity.this);
        reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()){
                    Log.e("err","success");

                }else {
                    Log.e("err",task.getResult().toString());
                }
            }
        }).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so incoming-message events reach only a
        // started screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        ModelManager.getInstance().getCacheManager().setOnMessageViewCurrent(false);
    }

    /**
     * Runs on the main thread, so it can touch views. Key 101 appends an incoming message with its
     * id. Key 102 appends the request text with id "1" and opens the private-photo banner with
     * both accept and deny actions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        switch (event.getKey()) {
            case 101:
                String message = event.getFirstParam();
                String messageType = event.getSecondParam();
                String messageId = event.getMessage_id();
                Log.e("message==>", message + " msgtype==>" + messageType + "message_id");
                if (event != null) {
                    // The id is parsed to an int inside the append; a non-numeric id makes that
                    // append drop the message.
                    appendLastMessageNewStyleIncoming(messageType, message, messageId);
                }
                break;
            case 102:
                String granted = event.getFirstParam();
                messageType = event.getSecondParam();
                Log.e("message==>", granted + " msgtype==>" + messageType);
                if (event != null) {
                    appendLastMessageNewStyleIncoming(messageType, granted, "1");
                }
                request_lay.setVisibility(View.VISIBLE);
                tv_title.setText(username + " sent you private photo request.");
                tv_default.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fetches the current page and observes the thread status. On any reply it hides the shimmer,
     * shows the list and sets the online dot from the cached flag. Only "success" rebuilds the
     * list and the matched banner, but the private-photo banner is re-evaluated on every reply.
     */
    private void callWeb(String mem_id) {
        if (isFirstTime) {
            shimmer_view_container.startShimmer();
            shimmer_view_container.setVisibility(View.VISIBLE);
            rvMessagesConversation.setVisibility(View.GONE);
        }

        // Requires cached user metadata; the numeric user id is sent as a string.
        String login_user_id = String.valueOf(ModelManager.getInstance().getCacheManager().getUserMetaData().getId());
        messageViewModel.fetchThreadList(mem_id, login_user_id, page);
        messageViewModel.getThreadListStatus().observe(MessageConversationActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                shimmer_view_container.stopShimmer();
                shimmer_view_container.setVisibility(View.GONE);
                rvMessagesConversation.setVisibility(View.VISIBLE);
                // 1 means online; otherwise INVISIBLE hides the dot but keeps its space so the
                // header layout does not shift.
                if (ModelManager.getInstance().getCacheManager().getIs_onlineConv() == 1) {
                    iv_online.setVisibility(View.VISIBLE);
                } else {
                    iv_online.setVisibility(View.INVISIBLE);
                }
                if (s.equalsIgnoreCase("success")) {
                    setAdapter();
                    showMatcheUi();
                }
                setChecksForPrivate();
            }

        });
    }

    /**
     * Shows the matched layout only when both favourite flags are exactly 1, meaning each side has
     * favourited the other; any other pair hides it.
     */
    private void showMatcheUi() {
        int member_fav_user = ModelManager.getInstance().getCacheManager().getMember_fav_user();
        int user_fav_member = ModelManager.getInstance().getCacheManager().getUser_fav_member();
        if (member_fav_user == 1 && user_fav_member == 1) {
            lay_matched.setVisibility(View.VISIBLE);
        } else {
            lay_matched.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the banner from the cached request model, and the first matching branch wins.
     * Example: member status 0 with user status 1 shows "sent you private photo request" with both
     * buttons, because a pending incoming request is checked first. With no model cached, the
     * banner is left as it was.
     */
    private void setChecksForPrivate() {
        PrivatePhotoRequestModel privatePhotoRequestModel = ModelManager.getInstance().getCacheManager().getPrivatePhotoRequestModel();
        if (privatePhotoRequestModel != null) {
            int member_request_status = privatePhotoRequestModel.getMember_request_status();
            int user_request_status = privatePhotoRequestModel.getUser_request_status();
            // The placeholder avatar follows the other member's cached gender, compared
            // case-insensitively with "Male".
            if (ModelManager.getInstance().getCacheManager().getGenderConv().equalsIgnoreCase("Male")) {
                iv_member_image.setImageResource(R.drawable.avatar_joker);
            } else {
                iv_member_image.setImageResource(R.drawable.female_joker);
            }
            if (member_request_status == 0) {//request is send to me
                request_lay.setVisibility(View.VISIBLE);
                tv_title.setText(username + " sent you private photo request.");
                tv_default.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.VISIBLE);
            } else if (user_request_status == 0) {//i have send the request
                request_lay.setVisibility(View.VISIBLE);
                tv_title.setText("You sent private photo request to " + username + ".");
                tv_default.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);

            } else if (member_request_status == 1) {//i have accepted the member's request
                request_lay.setVisibility(View.VISIBLE);
                tv_title.setText(username + " has access to your private photos.");
                tv_default.setVisibility(View.GONE);
                tv_delete.setVisibility(View.VISIBLE);
            } else if (user_request_status == 1) {//my request is accepted by the other member
                request_lay.setVisibility(View.VISIBLE);
                tv_title.setText(username + " has given access to their private photos.");
                tv_default.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
            } else {
                request_lay.setVisibility(View.GONE);
            }

        }
    }
    /**
     * Created once in init and shown again on each emoji tap.
     */
    GiphyDialogFragment dialogFragment;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_top:
                Intent intent = new Intent(mContext, MemberProfileViewActivity.class);
                intent.putExtra("member_id", memberId);
                startActivity(intent);
                break;
            case R.id.iv_menu:
                showReportBlock(mContext);
                break;
            case R.id.image_button_back:
                finish();
                break;
            case R.id.pick_chatmedia:
                // Media picking also needs the camera and storage permissions, which initilization
                // checks or requests.
                if (checkSelfie())
                    initilization();
                break;
            case R.id.pick_emoji:
                dialogFragment.show(getSupportFragmentManager(), "giphy_dialog");
                break;
            case R.id.iv_send:
                if (checkSelfie()) {
                    sendMessageOk();
                }
                break;
            case R.id.tv_default:
                // The progress dialog is dismissed in request's observer once the decision reply
                // arrives; "1" grants access and "2" denies it.
                Utils.showProgressDialog(mContext, true, "Allowing access...");
                request("1");
                break;
            case R.id.tv_delete:
                Utils.showProgressDialog(mContext, true, "Denying access...");
                request("2");
                break;
        }
    }

    /**
     * Free-text reason for a report; bodyReport fills it and uses "N/A" when it is empty.
     */
    String otherReason = "";
    /**
     * Shows the rewarded ad only if one was created. When loaded, closing it or failing to show it
     * starts a new load, and earning the reward sets isRewarded. When not yet loaded, it shows an
     * error alert and starts a reload.
     */
    private void showAd() {
        if (rewardedAd != null) {
            if (rewardedAd.isLoaded()) {
                RewardedAdCallback adCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdOpened() {
                        // Ad opened.
                        Log.d("adLoaded", "onRewardedAdOpened");
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // Ad closed.
                        Log.d("adLoaded", "onRewardedAdClosed");
                        loadRewardedVideoAd();
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        // User earned reward.
                        Log.d("adLoaded", "" + reward.getAmount());
                        // Alert text promising one free session of 5 messages with this member.
                        Utils.showalert(mContext, "Congrats!", "You are rewarded with 1 free chat session of 5 free messages with " + username + ".\nPlease note, Reward is only eligible for current chat session of 5 messages.");
                        isRewarded = true;
                    }

                    @Override
                    public void onRewardedAdFailedToShow(AdError adError) {
                        // Ad failed to display.
                        Log.d("adLoaded", "The rewarded ad wasn't loaded yet.");
                        loadRewardedVideoAd();
                    }
                };
                rewardedAd.show(this, adCallback);
            } else {
                Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                Utils.showalert(mContext, "Oops Error", "We got some error in loading Ad, Please try again to get chat session free.");
                loadRewardedVideoAd();
            }
        }
    }
    /**
     * Trims the input, so text of spaces alone counts as empty. Non-empty text is sent with the
     * progress loader; empty text shows the content-rules alert instead.
     */
    private void sendMessageOk() {

        String message = edit_text.getEditableText().toString().trim();

        if (!Utils.isEmpty(message)) {
            sendMessage(message, true);
        } else {
            Utils.ShowAlerter(MessageConversationActivity.this, "Error", "We don not allow sharing links, phone number, whatsapp number and restrictive content like sex, money, pay etc.");
        }
    }

    /**
     * Returns true for premium users and for female users, false for non-premium male users or
     * missing metadata. Example: getIsPremium() == 0 with gender "female" gives true, since the
     * gender check ignores case.
     */
    private boolean logicMessageAndAdShow() {
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            if (userMetaData.getIsPremium() == 1)
                return true;
            else {
                if (userMetaData.getGender().equalsIgnoreCase("Female"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Gates chatting on selfie status. "-1" or "2" opens SelfieVerificationActivity with request
     * code 20 and returns false. "0" shows the pending warning and returns false. Any other
     * status, missing metadata or an exception returns true.
     */
    private boolean checkSelfie() {
        try {
            UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (userMetaData != null) {

                if (userMetaData.getSelfie_status().equalsIgnoreCase("-1") ||
                        userMetaData.getSelfie_status().equalsIgnoreCase("2")) {
                    startActivityForResult(new Intent(mContext, SelfieVerificationActivity.class), 20);
                    return false;
                } else if (userMetaData.getSelfie_status().equalsIgnoreCase("0")) {
                    Utils.showalert(mContext, "Warning", "Your Selfie Verification is in progress.\nYou can not chat until we verify your profile. Please be patient and await our approval (may take max 2-4 hours) to proceed communicating with members on Lovebook.", R.drawable.ic_selfie_verified);
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Handles only the selfie screen's result (code 20) with data. The "uri" extra is used as a
     * file path, and the finally block uploads it when a File was built and the network is up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file = null;
        if (requestCode == 20 && data != null) {
            String filePathUri = data.getStringExtra("uri");
            try {
                file = new File(filePathUri);
                Log.e("filePath", file.toString());
            } catch (Exception e) {
                Log.e("File Exception", e.getMessage());
                try {
                    file = new File(filePathUri);
                    Log.e("filePathOrg", file.toString());
                } catch (Exception a) {
                    Log.e("Path Exception", a.getMessage());
                }
            } finally {
                // A null file means the path could not be built, so the user gets a retry toast
                // instead of an upload.
                if (file != null)
                    if (Utils.isNetworkAvailable(mContext)) {
                        Toast.makeText(mContext, "Uploading selfie..", Toast.LENGTH_SHORT).show();
                        updateProfileViewModel.updateUserSelfie(file);
                        getPostUserImageResult();
                    } else {
                        Utils.ShowAlerter(MessageConversationActivity.this, "No Internet", "You are offline, please connect to internet!");
                    }
                else Toast.makeText(this, "File not found, Try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the thanks alert only when the selfie upload status is "success"; other statuses are
     * ignored here.
     */
    private void getPostUserImageResult() {
        updateProfileViewModel.getUpdateSelfie().observe(this, s -> {
            if (s.equalsIgnoreCase("success"))
                Utils.showalert(mContext, "Thanks for the verification!", "You will get a notification with your profile approval status soon.\nKeep an eye out or refresh after some time.\nThanks!");
        });
    }

    /**
     * Sends the grant ("1") or deny ("2") decision for this member. On success it re-runs callWeb
     * so the banner reflects the new state, and shows a matching snackbar. The exact reply "Your
     * free plan limit has reached." opens the upgrade dialog; any other failure shows a generic
     * error.
     */
    private void request(String value) {
        switch (value) {
            case "1":
                messageViewModel.requestDecisionOnPhotos(memberId, "1");
                break;
            case "2":
                messageViewModel.requestDecisionOnPhotos(memberId, "2");
                break;
        }
        messageViewModel.decisionOnPhotos().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Utils.dismissProgressDialog();
                if (s.equalsIgnoreCase("success")) {
                    callWeb(memberId);
                    if (value.equalsIgnoreCase("1"))
                        Utils.showSnackBar(parent, "Private photo access granted.");
                    else Utils.showSnackBar(parent, "Private photo access denied.");
                } else {
                    if (s.equalsIgnoreCase("Your free plan limit has reached.")) {
                        showVip();
                    } else Utils.showSnackBar(parent, "Error, Please try again.");
                }
            }
        });
    }


    /**
     * Posts the text under the "body" key. With isLoader, the send button is swapped for a
     * progress bar until the reply arrives, and success appends the message locally. The GIF path
     * passes false and appends the message itself. On failure, the free-limit reply opens the
     * upgrade dialog, "No conversation exists with given participant" is ignored silently, and
     * other replies are shown as the error text.
     */
    private void sendMessage(final String message, boolean isLoader) {
        if (message.length() > 0) {
            if (isLoader) {
                iv_send.setVisibility(View.GONE);
                pb_bar.setVisibility(View.VISIBLE);
            }
            HashMap<String, Object> body = new HashMap<>();

            body.put("body", message);

            messageViewModel.callSendMsg(memberId, body);
            messageViewModel.getSendMsgStatus().observe(MessageConversationActivity.this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    if (isLoader) {
                        iv_send.setVisibility(View.VISIBLE);
                        pb_bar.setVisibility(View.GONE);
                    }
                    if (s.equalsIgnoreCase("success")) {
                        if (isLoader)
                            appendLastMessageNewStyle(message, true);
                        // The input is cleared only after the server accepts the message, so
                        // failed text stays in place for another try.
                        edit_text.setText("");
                    } else {
                        if (s.equalsIgnoreCase("Your free plan limit has reached."))
                            showVip();
                        else if (!s.equalsIgnoreCase("No conversation exists with given participant"))
                            Utils.ShowAlerter(MessageConversationActivity.this, "Error", s);
                    }
                }
            });
        } else {
            Utils.ShowAlerter(MessageConversationActivity.this, "Error", "Write something to send.");
        }
    }

    /**
     * Offers a non-premium user a choice between watching the rewarded ad and upgrading. The
     * full-screen dialog can't be cancelled by touch or back and closes only through its own
     * controls. A load is started first if the ad isn't ready yet.
     */
    private void showNonEligibleAd() {
        final Dialog mDialog = new Dialog(mContext, R.style.DialogThemeFullScreen);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.white);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.free_msg_adchoicedialog);

        ImageView iv_back = mDialog.findViewById(R.id.iv_back);
        RelativeLayout lay_premium = mDialog.findViewById(R.id.lay_premium);
        RelativeLayout lay_show_ad = mDialog.findViewById(R.id.lay_show_ad);
        if (!rewardedAd.isLoaded()) loadRewardedVideoAd();
        lay_show_ad.setOnClickListener(v -> {
            mDialog.dismiss();
            showAd();
        });
        lay_premium.setOnClickListener(v -> {
            mDialog.dismiss();
            startActivity(new Intent(mContext, UpgradeActivity.class));
            // Upgrading closes the chat as well as the dialog.
            finish();
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Limit-reached dialog that can't be cancelled by touch or back. Its actions are: open the
     * contact-for-payment screen, dismiss via "later" or back, show the free features text, or
     * upgrade. Upgrade opens UpgradeActivity with "posi" 2 and finishes this chat.
     */
    private void showVip() {
        final Dialog mDialog = new Dialog(mContext, R.style.DialogThemeFullScreen);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.white);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.limit_reched_dialog);

        ImageView iv_back = mDialog.findViewById(R.id.iv_back);
        RelativeLayout lay_premium = mDialog.findViewById(R.id.lay_premium);
        RelativeLayout lay_premium_mobile = mDialog.findViewById(R.id.lay_premium_mobile);
        TextView later = mDialog.findViewById(R.id.later);
        TextView tv_free = mDialog.findViewById(R.id.tv_free);
        TextView downGrading = mDialog.findViewById(R.id.textView17);
        // Personalised prompt text built with the partner's name.
        downGrading.setText("Wants to message " + username + " without waiting for them to like you?");
        lay_premium_mobile.setVisibility(View.VISIBLE);
        tv_free.setOnClickListener(v -> Utils.showalert(mContext, "Free Features", mContext.getString(R.string.free_features)));
        lay_premium_mobile.setOnClickListener(v -> {
            startActivity(new Intent(mContext, ContactForPayment.class));
            mDialog.dismiss();
        });
        later.setOnClickListener(v -> {
            mDialog.dismiss();
        });
        lay_premium.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UpgradeActivity.class);
            intent.putExtra("posi", 2);
            startActivity(intent);
            finish();
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    /**
     * Adds an outgoing message to the shared list with GMT timestamps in "yyyy-MM-dd HH:mm:ss".
     * When isSentImage is set, the body is the local compressed photo URI with type "Uri" and the
     * flag is cleared; otherwise it is the given text with type "Message". The list is then
     * notified, stacked from the end past a size threshold, and scrolled to the last item.
     */
    private void appendLastMessageNewStyle(String mssgs, boolean repeat) {
        MessageConversationSendModel messageConversationSendModel = new MessageConversationSendModel();
        messageConversationSendModel.setIs_read(0);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Timestamps are in GMT, so a send at 14:30 local time in a UTC+2 zone is stored as 12:30.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String utcTime = sdf.format(new Date());
        messageConversationSendModel.setRead_at("NA");
        messageConversationSendModel.setCreated_at(utcTime);
        messageConversationSendModel.setUpdated_at(utcTime);
        if (isSentImage){
            messageConversationSendModel.setMessage(finalUriSentImage.toString());
            // The "Uri" type makes showPhotoView load the local file directly instead of through a
            // Fresco controller.
            messageConversationSendModel.setMsg_type("Uri");
            ModelManager.getInstance().getCacheManager().conversationResults.add(messageConversationSendModel);
            isSentImage=false;
        }else {
            messageConversationSendModel.setMessage(mssgs);
            messageConversationSendModel.setMsg_type("Message");
            ModelManager.getInstance().getCacheManager().conversationResults.add(messageConversationSendModel);
        }
        if (adapter != null) {
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            // With repeat, the whole list rebinds after the insert notification.
            if (repeat) adapter.notifyDataSetChanged();
        } else setAdapter();
        // Tablet-width screens (600 dp or wider) stack from the end only past 10 items, others
        // past 5. Example: a phone with 6 messages pins the list to the bottom, while a tablet
        // with 6 does not.
        if (Utils.getWidthDp() >= 600) {
            if (ModelManager.getInstance().getCacheManager().conversationResults.size() > 10) {
                if (customLayoutManager != null)
                    customLayoutManager.setStackFromEnd(true);
            }
        } else {
            if (ModelManager.getInstance().getCacheManager().conversationResults.size() > 5) {
                if (customLayoutManager != null)
                    customLayoutManager.setStackFromEnd(true);
            }
        }
        rvMessagesConversation.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Adds a received message with the given id and type and GMT timestamps, then notifies or
     * creates the adapter and scrolls to the end. The whole body sits in a catch-all, so a
     * non-numeric or null message_id makes Integer.parseInt throw and the message is skipped
     * without any notice.
     */
    private void appendLastMessageNewStyleIncoming(String msg_type, String mssg, String message_id) {
        try {

        MessageConversationReceiveModel messageConversationReceiveModel = new MessageConversationReceiveModel();
        messageConversationReceiveModel.setMessage(mssg);
        messageConversationReceiveModel.setId(Integer.parseInt(message_id));
        messageConversationReceiveModel.setIs_read(0);
        messageConversationReceiveModel.setMsg_type(msg_type);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        final String utcTime = sdf.format(new Date());
        messageConversationReceiveModel.setRead_at("NA");
        messageConversationReceiveModel.setCreated_at(utcTime);
        messageConversationReceiveModel.setUpdated_at(utcTime);
        ModelManager.getInstance().getCacheManager().conversationResults.add(messageConversationReceiveModel);
        if (adapter != null) {
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
        } else setAdapter();
        rvMessagesConversation.smoothScrollToPosition(adapter.getItemCount() - 1);
        }catch (Exception e){}
    }

    /**
     * Creates the adapter only when the shared list is non-empty, then jumps to the last message.
     * An existing adapter just rebinds. The refresh spinner is always stopped, so a
     * pull-to-refresh that returns nothing still ends.
     */
    private void setAdapter() {
        if (adapter == null) {
            if (getMessageArrayList() != null && getMessageArrayList().size() > 0) {
                adapter = new MessageConversationAdapter(mContext, getMessageArrayList());
                rvMessagesConversation.setAdapter(adapter);
                // set position of chat to last message
                rvMessagesConversation.scrollToPosition(adapter.getItemCount() - 1);
            }
        } else if (adapter != null)
            adapter.notifyDataSetChanged();
        refresh_layout.setRefreshing(false);
    }

    /**
     * Stores and returns the cache manager's list itself, so the adapter, the appends and the
     * fetches all work on one list object.
     */
    private ArrayList<Object> getMessageArrayList() {
        return items = ModelManager.getInstance().getCacheManager().conversationResults;
    }

    /**
     * Pull-to-refresh loads the next page, for example page 1 becomes 2. Clearing isFirstTime
     * keeps the shimmer from covering the list during later loads.
     */
    @Override
    public void onRefresh() {
        isFirstTime = false;
        page = page + 1;
        callWeb(memberId);
    }

    /**
     * Reason loading starts before the dialog is built, because the reason picker needs the list
     * by the time it is tapped. Turning the switch on blocks the member right away. The report
     * button first requires a chosen reason id (non-zero), otherwise it shows the error text. Both
     * actions close the dialog on reply and finish the screen after success.
     */
    private void showReportBlock(Context context) {
        fetchReasons();
        mDialogReport = new Dialog(context, R.style.DialogThemeFullScreen);
        mDialogReport.getWindow().setBackgroundDrawableResource(R.color.white);
        mDialogReport.setCanceledOnTouchOutside(false);
        mDialogReport.setCancelable(false);
        mDialogReport.setContentView(R.layout.report_block_screen);
        ImageView iv_back = mDialogReport.findViewById(R.id.image_button_back);
        TextView tv_maybelater = mDialogReport.findViewById(R.id.tv_maybelater);
        Button button_report = mDialogReport.findViewById(R.id.button_report);
        TextView tv_error = mDialogReport.findViewById(R.id.tv_error);
        EditText et_desc = mDialogReport.findViewById(R.id.et_desc);
        SwitchCompat sw_block = mDialogReport.findViewById(R.id.sw_block);
        sw_block.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // false selects blocking with no body; the report path passes true with the reason
                // body.
                memberProfileViewModel.reportBlockMember(false, memberId, null);
                memberProfileViewModel.getRepBlockData().observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        mDialogReport.dismiss();
                        if (s.equalsIgnoreCase("success")) {
                            Utils.ShowAlerter(MessageConversationActivity.this, "Block", "Member Blocked Successfully.");
                            finishAfter();
                        } else
                            Utils.ShowAlerter(MessageConversationActivity.this, "Error", "Please try again.");
                    }
                });
            }
        });

        tv_maybelater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogReport.dismiss();
            }
        });
        button_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (idSelected1 == 0)
                    tv_error.setVisibility(View.VISIBLE);
                else {
                    // Disabled once submitted, so a second tap can't send another report while the
                    // first one is pending.
                    button_report.setEnabled(false);
                    memberProfileViewModel.reportBlockMember(true, memberId, bodyReport(et_desc));
                    memberProfileViewModel.getRepBlockData().observe(MessageConversationActivity.this, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            mDialogReport.dismiss();
                            if (s.equalsIgnoreCase("success")) {
                                Utils.ShowAlerter(MessageConversationActivity.this, "Report", "Member Reported Successfully.");
                                finishAfter();
                            } else
                                Utils.ShowAlerter(MessageConversationActivity.this, "Error", "Please try again.");
                        }
                    });
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogReport.dismiss();
            }
        });
        TextView tv_report = mDialogReport.findViewById(R.id.tv_report);
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the reasons response is still pending the list is empty and the tap does
                // nothing.
                Log.e("sizeReason", "" + reportModelArrayList.size());
                if (reportModelArrayList != null && reportModelArrayList.size() > 0)
                    getOptionListAndShowDialog("Select Reason", tv_report, reportModelArrayList);
            }
        });

        mDialogReport.show();
    }

    /**
     * Waits 1200 ms before finishing so the success alert stays visible briefly.
     */
    final void finishAfter() {
        // Use a Handler to introduce a delay before finishing the activity

        new Handler().postDelayed(() -> {
            finish();
        }, 1200);
    }

    /**
     * Builds the report body from the selected reason id and the description, sending "N/A" when
     * the description is empty.
     */
    private HashMap<String, Object> bodyReport(EditText et_desc) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("reason_id", idSelected1);
        otherReason = et_desc.getEditableText().toString();
        if (otherReason.isEmpty())
            otherReason = "N/A";
        hashMap.put("other_reason", otherReason);
        return hashMap;
    }

    /**
     * Resets the reason list to empty, then replaces it with the response's list when the fetch
     * reports back.
     */
    private void fetchReasons() {
        reportModelArrayList = new ArrayList<>();
        memberProfileViewModel.fetchReportReason();
        memberProfileViewModel.getRepReasonsData().observe(MessageConversationActivity.this, new Observer<ReportModel>() {
            @Override
            public void onChanged(ReportModel reportModel) {
                reportModelArrayList = reportModel.getResponse();
            }
        });
    }

    // id of the selected report reason
    int idSelected1 = 0;

    /**
     * Shows the reasons in a bottom sheet; nothing appears for an empty list. A tap stores the
     * reason id for bodyReport and writes the value with its first letter capitalised into the
     * given text view, then closes the sheet.
     */
    private void getOptionListAndShowDialog(String title, TextView selectedText
            , ArrayList<ReportInternalModel> userOptionListModelArrayList) {
        ReportOptionsListAdapter userOptionsListAdapter;
        if (userOptionListModelArrayList.size() > 0) {
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_selection_userprofile, null);
            sheetView.setFitsSystemWindows(true);
            TextView tv_topheading = sheetView.findViewById(R.id.tv_topheading);
            tv_topheading.setText(title);
            RecyclerView lv_selectionchoice = sheetView.findViewById(R.id.lv_selectionchoice);
            lv_selectionchoice.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MessageConversationActivity.this, RecyclerView.VERTICAL, false);
            lv_selectionchoice.setLayoutManager(layoutManager);

            userOptionsListAdapter = new ReportOptionsListAdapter(mContext, userOptionListModelArrayList, "");
            lv_selectionchoice.setAdapter(userOptionsListAdapter);
            mBottomSheetDialog.setContentView(sheetView);

            //on item click
            ItemClickSupport.addTo(lv_selectionchoice).setOnItemClickListener((rv, position, v1) -> {
                try {
                    idSelected1 = userOptionListModelArrayList.get(position).getReportId();
                    String valueSelected = userOptionListModelArrayList.get(position).getValue();
                    Log.e("idSelected==>", idSelected1 + "valueSelected==>" + valueSelected);
                    // Example: "spam" is shown as "Spam". An empty value makes substring throw,
                    // which is caught and printed, and the sheet stays open.
                    selectedText.setText(Html.fromHtml(valueSelected.substring(0, 1).toUpperCase() + valueSelected.substring(1)));
                    mBottomSheetDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            mBottomSheetDialog.show();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Typing hides the media-picker row and makes the send button fully opaque. Clearing the text
     * shows the row again and dims the button to 0.4.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            lay_media.setVisibility(View.GONE);
            iv_send.setAlpha(1.0f);
        } else {
            lay_media.setVisibility(View.VISIBLE);
            iv_send.setAlpha(0.4f);
        }
    }



    /**
     * Request code matched in onRequestPermissionsResult for the camera and storage request.
     */
    private final int PERMISSION_REQUEST_CODECAMERA = 2;
    private final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Opens the picker when all three permissions are granted, otherwise asks for them; the picker
     * then opens from the permission result.
     */
    private void initilization() {
        if (checkPermissionCameraClick())
            newBSPicker();
        else requestPermissionCamera();
    }

    /**
     * True only when camera, write-storage and read-storage are all granted.
     */
    private boolean checkPermissionCameraClick() {
        int result = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionCamera() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODECAMERA);
    }

    /**
     * Checks the three results in request order (camera, write, read). The picker opens only if
     * all are granted, otherwise a snackbar points the user to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODECAMERA:

                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeExternalAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean readExternalAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted && writeExternalAccepted && readExternalAccepted) {
                        newBSPicker();
                    } else {
                        Utils.showSnackBar(parent, "Permission Denied, Please allow permissions from settings to access photos.");
                    }
                } else {
                    Utils.showSnackBar(parent, "Permission Denied, Please allow permissions from settings to access photos.");
                }
                break;
        }
    }

    /**
     * Single-image picker using the app's FileProvider authority; selections come back through
     * onSingleImageSelected.
     */
    private void newBSPicker() {
        BSImagePicker singleSelectionPicker = new BSImagePicker.Builder("com.callaren.da.fileprovider")
                .build();

        singleSelectionPicker.show(getSupportFragmentManager(), "picker");
    }
    /**
     * Last compressed photo; openPopup uploads this file.
     */
    File compressedImage=null;
    /**
     * Compresses with Compressor's defaults. Returns null for a null input or any failure, which
     * onSingleImageSelected treats as a failed pick.
     */
    public File compressImage(File file) {
        if (file != null) {
            try {
                return new Compressor(this)
                        .compressToFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Set after a photo upload succeeds; appendLastMessageNewStyle then appends the photo URI
     * instead of text and clears the flag.
     */
    boolean isSentImage=false;
    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        Glide.with(this).load(imageUri).into(ivImage);

    }

    /**
     * True for any user whose gender is not "Male" and for premium male users. False for
     * non-premium male users and when metadata is missing.
     */
    private boolean isEligible() {
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData!=null)
            if (!userMetaData.getGender().equalsIgnoreCase("Male"))
                return true;
            else if (userMetaData.getIsPremium()==1)
                return true;

        return false;
    }

    /**
     * URI of the compressed file; it is shown in the preview and stored as the message body once
     * the photo is sent.
     */
    Uri finalUriSentImage;
    @Override
    public void onSingleImageSelected(Uri uri, String tag) {
        try {
            File imageFile = CompresssionFileUtil.from(MessageConversationActivity.this,uri);
            compressedImage = compressImage(imageFile);
            if (compressedImage == null) {
                Toast.makeText(this, "Failed to pick media,Try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            finalUriSentImage = Uri.fromFile(compressedImage);
            openPopup();
            Log.e("uriCompressed", finalUriSentImage.toString());
        } catch (IOException e) {
            Toast.makeText(this, "Failed to pick media,Try again.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Full-screen preview that only its close and send controls dismiss. Send disables itself,
     * dims the dialog and shows a spinner while compressedImage uploads, then restores all three
     * on reply. Success marks isSentImage and appends the photo; the free-limit reply opens the
     * upgrade dialog; other failures ask the user to send again.
     */
    private void openPopup() {
        final Dialog mDialogInsta = new Dialog(mContext, R.style.DialogThemeFullScreen);
        mDialogInsta.getWindow().setBackgroundDrawableResource(R.color.background55);
        mDialogInsta.setCanceledOnTouchOutside(false);
        mDialogInsta.setCancelable(false);
        mDialogInsta.setContentView(R.layout.insta_send_photo);
        ImageView close = mDialogInsta.findViewById(R.id.close);
        SimpleDraweeView image = mDialogInsta.findViewById(R.id.image);
        RelativeLayout lay_send = mDialogInsta.findViewById(R.id.lay_send);
        FrameLayout laydim = mDialogInsta.findViewById(R.id.layout_dim);
        AVLoadingIndicatorView avi = mDialogInsta.findViewById(R.id.avi);
        image.setImageURI(finalUriSentImage);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogInsta.dismiss();
            }
        });
        lay_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_send.setClickable(false);
                laydim.setVisibility(View.VISIBLE);
                avi.smoothToShow();
                messageViewModel.sendInstaPhoto(compressedImage, memberId);
                messageViewModel.instaPhotoShare().observe(MessageConversationActivity.this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        lay_send.setClickable(true);
                        laydim.setVisibility(View.GONE);
                        avi.smoothToHide();
                        if (s.equalsIgnoreCase("success")) {
                            isSentImage=true;
                            mDialogInsta.dismiss();
                            // The text is empty because isSentImage makes the append use the photo
                            // URI.
                            appendLastMessageNewStyle("", true);
                        } else {
                            mDialogInsta.dismiss();
                            if (s.equalsIgnoreCase("Your free plan limit has reached."))
                                showVip();
                            else
                                Utils.ShowAlerter(MessageConversationActivity.this, "Error", "Please send again!");
                        }
                    }
                });
            }
        });
        mDialogInsta.show();

    }

    /**
     * Opens a photo full screen. The "Uri" type loads a local file directly; other types go
     * through a Fresco controller that autoplays animations, so GIFs move. Opening a received
     * photo sends a delete request for its message id; the reply is observed but changes nothing
     * on screen.
     */
    public void showPhotoView(String from, String uri, String type, int messid) {
        final Dialog mDialogInsta = new Dialog(mContext, R.style.DialogThemeFullScreen);
        mDialogInsta.getWindow().setBackgroundDrawableResource(R.color.background55);
        mDialogInsta.setCanceledOnTouchOutside(false);
        mDialogInsta.setCancelable(false);
        mDialogInsta.setContentView(R.layout.show_photo_view);
        ImageView close = mDialogInsta.findViewById(R.id.close);
        TextView tv_close = mDialogInsta.findViewById(R.id.tv_close);
        SimpleDraweeView image = mDialogInsta.findViewById(R.id.image);
        if (type.equalsIgnoreCase("Uri"))
            image.setImageURI(Uri.parse(uri));
        else {
            DraweeController draweeController =

                    Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();

            image.setController(draweeController);
        }

        if (from.equalsIgnoreCase("receive")) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("message_id", messid);
            messageViewModel.deleteInstaPhoto(memberId, body);
            messageViewModel.delInstaPhoto().observe(MessageConversationActivity.this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    s.equalsIgnoreCase("success");
                }
            });
        }

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogInsta.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogInsta.dismiss();
            }
        });
        mDialogInsta.show();

    }

    /**
     * Sends the original-size GIF URL as a text message without the loader. The message is
     * appended right away rather than after the server replies, so it shows even if the send later
     * fails.
     */
    @Override
    public void onGifSelected(Media media, String s, GPHContentType gphContentType) {
        String giffSelectionUrl=media.getImages().getOriginal().getGifUrl();
        Log.e("gifUrl",giffSelectionUrl);
        sendMessage(giffSelectionUrl,false);
        appendLastMessageNewStyle(giffSelectionUrl,true);
    }

    /**
     * Closing the GIF dialog needs no handling.
     */
    @Override
    public void onDismissed(GPHContentType gphContentType) {

    }

    @Override
    public void didSearchTerm(String s) {

    }

    /**
     * Cancelling the image picker needs no handling.
     */
    @Override
    public void onCancelled(boolean wasSet, String uri) {

    }
}
