/*
 * Shows the lovebook home screen. A bottom navigation bar switches between two fragments, which
 * are added once and later only hidden or shown. A button opens WritePostActivity, and when it
 * returns with data the post is uploaded through LovebookViewModel while a progress bar animates.
 * The shared handler, progressTick and the start counter drive that animation: startPosting makes
 * the bar visible and starts the chain, and the success path sets start back to 0 so the next post
 * animates from the beginning. An interstitial ad is loaded at creation and loaded again after
 * each close, and it can be shown on every fifth back press.
 */
package com.callaren.da.lovebook.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.callaren.da.R;
import com.callaren.da.lovebook.views.fragments.LoveHomeFragment;
import com.callaren.da.lovebook.views.fragments.UniversityFragment;
import com.callaren.da.models.common.EventBean;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.FileUtils;
import com.callaren.da.utils.Utils;
import com.callaren.da.utils.uploadprogressbar.LabProgressLayout;
import com.callaren.da.viewmodels.LovebookViewModel;
import com.callaren.da.views.activities.BaseActivity;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click listener, so lay_add, lay_me and iv_info all go through the single
 * switch in onClick.
 */
public class LovebookHomeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout lay_add;
    private LinearLayout lay_me;
    private LoveHomeFragment loveHomeFragment;
    private UniversityFragment universityFragment;
    private BottomNavigationView navView;
    private ImageView iv_green, iv_info;
    private TextView tv_hint;
    private LovebookViewModel lovebookViewModel;
    private RelativeLayout post_ui;
    private Context mContext;
    private LabProgressLayout labProgressLayout;

    /**
     * Every item returns true, so the bar always accepts the tap; an id other than the two cases
     * accepts the selection but changes no fragment.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                onFragTransact("home");
                return true;
            case R.id.navigation_university:
                onFragTransact("university");
                return true;
        }
        return true;
    };

    /**
     * Progress counter advanced on the main thread by progressTick; it runs from 0 to 120 and is
     * reset to 0 after a post finishes.
     */
    int start = 0;

    /**
     * Each run adds 1 to start, shows it on the progress layout and posts itself again 25 ms
     * later. Once start reaches 120 it stops posting, so the chain ends by itself.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (start < 120) {
                start += 1;
                labProgressLayout.setCurrentProgress(start);
                handler.postDelayed(this, 25);
            }
        }
    };

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, the main thread, so progressTick can touch views directly.
     */
    private Handler handler = new Handler();
    private PublisherInterstitialAd mPublisherInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lovebook_main);
        mContext = this;
        init();
        // After a restore the fragment manager has already re-added the fragments under their
        // tags. Fetching them here keeps onFragTransact from adding second copies.
        if (savedInstanceState != null) {
            loveHomeFragment = (LoveHomeFragment) getSupportFragmentManager().findFragmentByTag("home");
            universityFragment = (UniversityFragment) getSupportFragmentManager().findFragmentByTag("university");
        }
        // Clearing the flag here means onResume opens WritePostActivity only if something sets it
        // to "1" again after creation.
        ModelManager.getInstance().getCacheManager().setComeBackfrom("0");
        onFragTransact("home");
        initAds();
    }

    private void initAds() {
        mPublisherInterstitialAd = new PublisherInterstitialAd(mContext);
        mPublisherInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // Requests the first ad right away, so one may be ready by the time showAd is first
        // called.
        loadAdInt();
    }

    /**
     * A new listener is set on every load. onAdClosed calls this method again, so each ad that has
     * been shown is replaced by a fresh request.
     */
    private void loadAdInt() {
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
                Log.e("adLoaded", "clicked");
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                Log.e("adLoaded", "closed");
                loadAdInt();
            }
        });
    }

    /**
     * The ad is shown only when user metadata is cached, getIsPremium returns 0 and the ad has
     * finished loading; otherwise nothing happens. Any exception is swallowed, so onBackPressed
     * still reaches finish.
     */
    private void showAd() {
        try {
            UserMetaData metaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (metaData != null) {
                if (metaData.getIsPremium() == 0) {
                    if (mPublisherInterstitialAd.isLoaded()) {
                        mPublisherInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The navigation listener is removed while setSelectedItemId runs, because selecting an item
     * would otherwise fire the listener and call this method again; it is put back at the end. A
     * fragment not yet in memory is first added in its own back-stack transaction by
     * onClickFragment and then shown in this one. For example, the first "home" call hides
     * nothing, creates LoveHomeFragment, adds it under tag "home" and selects the home item. Any
     * other fragType commits nothing.
     */
    public void onFragTransact(String fragType) {
        navView.setOnNavigationItemSelectedListener(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (fragType) {
            case "home":
                if (universityFragment != null) {
                    transaction.hide(universityFragment);
                }
                if (loveHomeFragment != null) {
                    transaction.show(loveHomeFragment);
                    navView.setSelectedItemId(R.id.navigation_home);
                } else {
                    loveHomeFragment = new LoveHomeFragment();
                    onClickFragment(loveHomeFragment, "home");
                    transaction.show(loveHomeFragment);
                    navView.setSelectedItemId(R.id.navigation_home);
                }
                transaction.commit();
                break;
            case "university":
                if (loveHomeFragment != null) {
                    transaction.hide(loveHomeFragment);
                }
                if (universityFragment != null) {
                    transaction.show(universityFragment);
                    navView.setSelectedItemId(R.id.navigation_university);
                } else {
                    universityFragment = new UniversityFragment();
                    onClickFragment(universityFragment, "university");
                    transaction.show(universityFragment);
                    navView.setSelectedItemId(R.id.navigation_university);
                }
                transaction.commit();
                break;
            default:
                break;
        }
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Request code 10 is the one used to start WritePostActivity from onClick and onResume, and
     * only results whose "isData" extra is true lead to an upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && data != null) {
            if (data.getBooleanExtra("isData", false)) {
                startPosting();
                String s_title = data.getStringExtra("title");
                String s_desc = data.getStringExtra("desc");
                String s_image1 = data.getStringExtra("image1");
                String s_image2 = data.getStringExtra("image2");
                String s_video = data.getStringExtra("videoUri");
                if (Utils.isNetworkAvailable(mContext)) {
                    // The title and description go as text parts through createParamRequest, while
                    // the two images and the video go as files resolved from the returned URI
                    // strings by returnFile.
                    lovebookViewModel.addPost(createParamRequest(s_title, s_desc),
                            returnFile(Uri.parse(s_image1)),
                            returnFile(Uri.parse(s_image2)),
                            returnFile(Uri.parse(s_video)));
                    // On "success" the hint text and the check mark stay for 1500 ms, then the
                    // panel hides and the counter resets. Any other status shows an error, hides
                    // the bar and stops the tick.
                    lovebookViewModel.getAddPostStatus().observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String status) {
                            if (status.equalsIgnoreCase("success")) {
                                tv_hint.setText("Posted successfully.");
                                iv_green.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        post_ui.setVisibility(View.GONE);
                                        iv_green.setVisibility(View.GONE);
                                        tv_hint.setText("Posting to Lovebook..");

                                        // progressTick stops at 120, so the next post's
                                        // progress only runs again because start is set back to 0.
                                        handler.removeCallbacks(progressTick);
                                        start = 0;
                                        labProgressLayout.setCurrentProgress(start);
                                        labProgressLayout = findViewById(R.id.labProgressLayout);
                                    }
                                }, 1500);
                            } else {
                                tv_hint.setText("oops, we got some error while posting. Try again later!");
                                labProgressLayout.setVisibility(View.GONE);
                                handler.removeCallbacks(progressTick);
                                start = 0;
                            }
                        }
                    });
                } else {
                    Utils.ShowAlerter(LovebookHomeActivity.this, "Error", "");
                }
            }
        }

    }

    /**
     * Gives null when Utils.isEmpty reports the URI's string form as empty; otherwise
     * FileUtils.getPath turns the URI into a filesystem path for the File.
     */
    private File returnFile(Uri uri) {
        File file = null;
        if (!Utils.isEmpty(String.valueOf(uri)) && uri != null) {
            file = new File(FileUtils.getPath(LovebookHomeActivity.this, uri));
            Log.e("fileFormed", file + "");
        }
        return file;
    }

    /**
     * A null or empty value gives null instead of an empty part; any other value becomes a
     * text/plain body, for example "0" becomes a one-character body.
     */
    public static RequestBody toRequestBody(String value) {
        RequestBody body = null;
        if (value != null && !value.isEmpty()) {
            body = RequestBody.create(MediaType.parse("text/plain"), value);
        }
        return body;
    }

    /**
     * The title and description are added only when non-empty, so the map holds four to six
     * entries. The four fixed keys are always sent with constant values.
     */
    private HashMap<String, RequestBody> createParamRequest(String title, String desc) {
        HashMap<String, RequestBody> stringRequestBodyHashMap = new HashMap<>();
        if (!Utils.isEmpty(title)) {
            stringRequestBodyHashMap.put("title", toRequestBody(title));
        }
        if (!Utils.isEmpty(desc)) {
            stringRequestBodyHashMap.put("description", toRequestBody(desc));
        }
        stringRequestBodyHashMap.put("category_id", toRequestBody("1685"));
        stringRequestBodyHashMap.put("is_formatted_text", toRequestBody("0"));
        stringRequestBodyHashMap.put("is_anonymous", toRequestBody("0"));
        stringRequestBodyHashMap.put("is_admin", toRequestBody("0"));
        return stringRequestBodyHashMap;
    }

    /**
     * progressTick counts start up to 120 in steps of 25 ms on the main thread, so a run from 0
     * takes about 3 s (120 × 25 ms). When start is already 120, it stops at once.
     */
    private void startPosting() {
        // removeCallbacks comes first because progressTick posts itself again. Posting while a
        // chain is still pending would run two chains, and the counter would advance twice per 25
        // ms.
        post_ui.setVisibility(View.VISIBLE);
        labProgressLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this); // 注册EventBus
    }

    @Override
    public void onStop() {
        super.onStop();
        // This pairs with the registration in onStart, so events are delivered only while the
        // activity is started.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {


        if (event.getKey() == Constant.CODE_MSG_COUNT) {

        } else if (event.getKey() == Constant.CODE_VIEWED_FAV_COUNT) {

        }
    }


    /**
     * Each fragment is added to fragmentContainer under its tag, and the back-stack entry uses the
     * same name. The tag is what onCreate uses to find the fragment after a restore.
     */
    public void onClickFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer, fragment, tag);
        transaction.addToBackStack(tag)
                .commit();
        Log.e("backStackCount", getFragmentCount() + "");
    }

    protected int getFragmentCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * getData runs last, so a launching intent with "post_id" opens FullPostActivity only after
     * all views and listeners are bound.
     */
    private void init() {
        ButterKnife.bind(this);
        lovebookViewModel = ViewModelProviders.of(this).get(LovebookViewModel.class);
        navView = findViewById(R.id.nav_view_love);
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        lay_add = findViewById(R.id.lay_add);
        lay_me = findViewById(R.id.lay_me);
        labProgressLayout = findViewById(R.id.labProgressLayout);
        post_ui = findViewById(R.id.post_ui);
        iv_green = findViewById(R.id.iv_green);
        tv_hint = findViewById(R.id.tv_hint);
        iv_info = findViewById(R.id.iv_info);
        lay_me.setOnClickListener(this);
        lay_add.setOnClickListener(this);
        iv_info.setOnClickListener(this);
        getData();
    }

    /**
     * The "post_id" extra arrives as a string and is passed on as an int. A non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent.hasExtra("post_id")) {
            String post_id = intent.getStringExtra("post_id");
            Intent intent1 = new Intent(mContext, FullPostActivity.class);
            intent1.putExtra("post_id", Integer.parseInt(post_id));
            startActivity(intent1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the cached flag is "1", WritePostActivity opens with the same request code 10 as
        // the add button. The flag is then cleared, so it opens once for each time the flag is
        // set.
        if (ModelManager.getInstance().getCacheManager().getComeBackfrom().equalsIgnoreCase("1")) {
            startActivityForResult(new Intent(mContext, WritePostActivity.class), 10);
            ModelManager.getInstance().getCacheManager().setComeBackfrom("0");
        }
    }

    @Override
    public void onBackPressed() {
        // countGlobalAds lives in the shared cache manager. Presses one to four only count, the
        // fifth calls showAd and resets the counter to 0, and finish runs on every press.
        ModelManager.getInstance().getCacheManager().countGlobalAds++;
        if (ModelManager.getInstance().getCacheManager().countGlobalAds >= 5) {
            showAd();
            ModelManager.getInstance().getCacheManager().countGlobalAds = 0;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_add:
                startActivityForResult(new Intent(mContext, WritePostActivity.class), 10);
                break;
            case R.id.lay_me:
                // The profile screen opens only when user metadata is cached. The id and the three
                // counts are sent as strings, and is_me is set to true.
                UserMetaData metaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                if (metaData != null) {
                    Intent intent1 = new Intent(mContext, MeLoveBookActivity.class);
                    intent1.putExtra("member_id", String.valueOf(metaData.getId()));
                    intent1.putExtra("is_me", true);
                    intent1.putExtra("name", metaData.getUsername());
                    intent1.putExtra("isonline", metaData.getIsOnline());
                    intent1.putExtra("avatar", metaData.getAvatar());
                    intent1.putExtra("follower_count", String.valueOf(metaData.getFollower_count()));
                    intent1.putExtra("following_count", String.valueOf(metaData.getFollowing_count()));
                    intent1.putExtra("posts_count", String.valueOf(metaData.getPosts_count()));
                    startActivity(intent1);
                }
                break;
            case R.id.iv_info:
                showLovebookDialog(mContext);
                break;
        }
    }

    private void showLovebookDialog(Context mContext) {
        // The dialog is full-screen on a white background. It closes on a touch outside, on back,
        // or from its button.
        Dialog dialog = new Dialog(mContext, R.style.DialogThemeFullScreen);

        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.item_onetimeshow);
        AppCompatButton bt_lovebook = dialog.findViewById(R.id.bt_lovebook);
        bt_lovebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
