/*
 * Hosts the main screen, where a bottom navigation bar switches among five tab fragments. Each
 * fragment is created the first time its tab opens, added once to a shared container, and
 * afterwards only shown or hidden. On creation the activity binds its views, restores fragments by
 * tag after recreation, opens the matches tab, and fetches the push token and the country list.
 * Once the token has been sent to the server, that request's observer runs the notification
 * redirect and refreshes the tab badges from cached user metadata. While the activity is started,
 * EventBus count events also update the badges, and each resume reads the cached custom switches
 * to set the beta banner and possibly show a blocking update dialog.
 */
package com.callaren.da.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.callaren.da.R;
import com.callaren.da.billing.BillingManager;
import com.callaren.da.lovebook.views.activities.FullPostActivity;
import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.lovebook.views.fragments.LoveHomeFragment;
import com.callaren.da.models.common.EventBean;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profileattributes.CustomSwitch;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.retrofit.Constant;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.CommonViewModel;
import com.callaren.da.viewmodels.LocationsViewModel;
import com.callaren.da.viewmodels.UserGetUpdateProfileViewModel;
import com.callaren.da.views.fragments.MatchesFragment;
import com.callaren.da.views.fragments.MessagesFragment;
import com.callaren.da.views.fragments.SearchFragment;
import com.callaren.da.views.fragments.WinksFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A null fragment field means that tab has not been added or restored in this activity instance,
 * so onFragTransact creates and adds it on first use.
 */
public class MainActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in init(), which runs before anything reads these views.
     * ButterKnife needs bound fields to be non-private.
     */
    @BindView(R.id.circular_progress)
    CircularProgressIndicator circularProgressIndicator;
    @BindView(R.id.lay_header)
    RelativeLayout lay_header;

    /**
     * Banner whose visibility checkForceVersion sets from the show_beta_msg switch. Tapping it
     * opens the beta dialog.
     */
    @BindView(R.id.tv_betamsg)
    TextView tv_betamsg;

    /**
     * These view models are assigned in init() and getCountryList(), both of which run during
     * onCreate.
     */
    private UserGetUpdateProfileViewModel updateProfileViewModel;
    private LocationsViewModel locationsViewModel;
    private CommonViewModel commonViewModel;
    /**
     * Set to this in onCreate before init(). Used as the Context for intents, dialogs, alerts and
     * network checks, including inside delayed runnables.
     */
    private Context mContext;
    private BillingManager billingManager;
    /**
     * Each of these fields is filled either by onFragTransact on first use or by the tag lookup in
     * onCreate after recreation. The feeds tab stores its fragment under the tag "lovefrag", not
     * "feeds".
     */
    private MatchesFragment matchesFragment;
    private WinksFragment winksFragment;
    private SearchFragment searchFragment;
    private LoveHomeFragment loveHomeFragment;
    private MessagesFragment messagesFragment;

    private BottomNavigationView navView;

    private boolean isClientConnected = false;

    /**
     * Guards redirectIfFromNot so that each activity instance runs it at most once, even though
     * the push-token observer can fire more than once.
     */
    private boolean redirectHandled = false;

    /**
     * Maps each menu id to the tab name that onFragTransact expects. Returning true lets the view
     * mark the tapped item as selected, and an unmatched id also returns true.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_matches:
                onFragTransact("matches");
                return true;
            case R.id.navigation_interest:
                onFragTransact("winks");
                return true;
            case R.id.navigation_lbook:
                onFragTransact("feeds");
                return true;
            case R.id.navigation_messages:
                onFragTransact("messages");
                return true;
            case R.id.navigation_search:
                onFragTransact("search");
                return true;
        }
        return true;
    };

    /**
     * Fragments must be looked up before onFragTransact("matches") runs; otherwise that call would
     * add a second matches fragment next to the restored one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        // Must run before onFragTransact, because that method uses navView, and the later steps
        // rely on the view models that init() assigns.
        init();
        // After a configuration change or process restore, the FragmentManager already holds the
        // added fragments. Finding them by the tags that onClickFragment used makes onFragTransact
        // show them instead of adding duplicates.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            matchesFragment = (MatchesFragment) fragmentManager.findFragmentByTag("matches");
            winksFragment = (WinksFragment) fragmentManager.findFragmentByTag("winks");
            searchFragment = (SearchFragment) fragmentManager.findFragmentByTag("search");
            loveHomeFragment = (LoveHomeFragment) fragmentManager.findFragmentByTag("lovefrag");
            messagesFragment = (MessagesFragment) fragmentManager.findFragmentByTag("messages");
        }
        // A fresh launch leaves this false, so the first push-token result can act on the
        // notification extras. A recreated activity skips the redirect so it does not repeat on
        // rotation.
        redirectHandled = savedInstanceState != null;
        // The matches tab always opens first. A notification redirect may switch tabs later, once
        // the token request completes.
        onFragTransact("matches");
        // The redirect and the initial badge counts hang off the observer in sendToServer, so both
        // wait on this asynchronous token request.
        getTokenAndRegister();
        getCountryList();
    }

    /**
     * Obtains the activity-scoped LocationsViewModel and requests country data only when a network
     * is available. Nothing here retries if the device is offline.
     */
    private void getCountryList(){
        locationsViewModel = ViewModelProviders.of(this).get(LocationsViewModel.class);
        if (Utils.isNetworkAvailable(mContext)) {
            locationsViewModel.getCountryData();
        }
    }

    /**
     * Handles two request codes: 5 for the location dialog and 20 for the selfie verification
     * screen.
     */
    @SuppressWarnings({"ConstantConditions", "UnusedAssignment", "deprecation"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the enable-location dialog that MatchesFragment opens.
        if (requestCode == 5 && resultCode == RESULT_OK && matchesFragment != null) {
            matchesFragment.getLatLonCurrent();
        }
        // For code 20, the "uri" extra carries either a file path or one of two marker values,
        // "NA" and "support", that choose a different follow-up screen.
        if (requestCode == 20 && data != null) {
            String pathUri = data.getStringExtra("uri");

            // "NA" reopens the selfie screen after 500 ms with the same request code, so its next
            // result comes back through this method again.
            if (pathUri.equalsIgnoreCase("NA")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, SelfieVerificationActivity.class);
                        startActivityForResult(intent, 20);
                    }
                }, 500);
            } else if (pathUri.equalsIgnoreCase("support")) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(mContext, ContactForPayment.class);
                        startActivity(intent);
                    }
                }, 500);
            } else {
                // Any other value is treated as a file path. The file's existence is not checked
                // before the upload is attempted.
                File file = null;

                try {
                    file = new File(pathUri);
                    Log.e("filePath", file.toString());
                } catch (Exception e) {
                    try {
                        Log.e("File Exception", e.getMessage());
                        file = new File(pathUri);
                        Log.e("filePathOrg", file.toString());
                    } catch (Exception ex) {
                        Log.e("Path Exception", ex.getMessage());
                    }
                } finally {
                    // The upload runs whenever a File object was built and the network is up. When
                    // offline, the user sees an alert and nothing is sent.
                    if (file != null) {
                       if (Utils.isNetworkAvailable(mContext)) {
                           Toast.makeText(this, "Uploading selfie..", Toast.LENGTH_SHORT).show();
                           // The view model performs the upload. Its outcome arrives through the
                           // LiveData that getPostUserImageResult observes right after.
                           updateProfileViewModel.updateUserSelfie(file);
                           // Each upload gets a new LiveData from the view model, so this
                           // observer sees only this upload's result.
                           getPostUserImageResult();
                       } else {
                           Utils.ShowAlerter(this, "No Internet", "You are offline, please connect to internet!");
                       }
                    } else {
                        Toast.makeText(this, "File not found, Try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * A "success" value (any letter case) shows a thank-you alert. Any other value sends the user
     * back to the selfie screen with request code 20, but only when cached user metadata exists,
     * so a failed upload leads to a retake.
     */
    private void getPostUserImageResult(){
        updateProfileViewModel.getUpdateSelfie().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(s.equalsIgnoreCase("success")){
                    Utils.showalert(mContext,"Thanks for the verification!", "You will get a notification of photo verification soon.\nKeep an eye out or refresh lovebook after some time.\nThanks!");
                }else{
                    if(ModelManager.getInstance().getCacheManager().getUserMetaData() != null) {
                        Intent intent = new Intent(mContext, SelfieVerificationActivity.class);
                        startActivityForResult(intent, 20);
                    }
                }
            }
        });
    }

    /**
     * Acts when the launch intent has a "from" extra equal to "not" (any case); the "type" extra
     * then picks the destination. This runs from the push-token observer roughly 500 ms after the
     * server reply, not directly in onCreate.
     */
    private void redirectIfFromNot(){
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("from")){
            String from = intent.getStringExtra("from");
            if(from.equalsIgnoreCase("not")){
                try {
                    String memberId = intent.getStringExtra("member_id");
                    String memberName = intent.getStringExtra("member_name");
                    String memberImage = intent.getStringExtra("member_image");
                    String type = intent.getStringExtra("type");
                    String is_premium = intent.getStringExtra("is_premium");
                    String user_gender = intent.getStringExtra("user_gender");
                    // Defaults to an empty string when absent. Only the newpost and adminpost
                    // cases read it.
                    String post_id = "";
                    if(intent.hasExtra("post_id")){
                        post_id = intent.getStringExtra("post_id");
                    }


                    // Any exception in this block, such as a missing extra or a non-numeric
                    // is_premium, is caught below, and the user simply stays on the current tab.
                    switch (type) {
                        case "visitor":
                        case "favorited":
                            // A visitor or favourite notification opens the member profile when
                            // is_premium parses to 1 or the gender is female. For example,
                            // is_premium "0" with gender "male" lands on the winks tab instead.
                            if (Integer.parseInt(is_premium) == 1 || user_gender.equalsIgnoreCase("female")) {
                                Intent intentUser = new Intent(mContext, MemberProfileViewActivity.class);
                                intentUser.putExtra("member_id",memberId);
                                startActivity(intentUser);

                            } else {
                                onFragTransact("winks");
                            }
                            break;
                        // Match, follow and post-like notifications open the member's profile
                        // directly.
                        case "match":
                        case "follow":
                        case "postlike":{
                            Intent intentUser = new Intent(mContext, MemberProfileViewActivity.class);
                            intentUser.putExtra("member_id",memberId);
                            startActivity(intentUser);
                        } break;
                        // Message and private-request notifications open the conversation, passing
                        // the member's id, image and name.
                        case "message":
                        case "requestPrivate":{
                            Intent intentUser = new Intent(mContext, MessageConversationActivity.class);
                            intentUser.putExtra("member_id",memberId);
                            intentUser.putExtra("image",memberImage);
                            intentUser.putExtra("name",memberName);
                            startActivity(intentUser);
                        } break;
                        case "admin":{

                        } break;
                        // Switches to the feeds tab, then opens the user's own post list after
                        // 3000 ms. When no user metadata is cached, the activity still starts,
                        // just without the profile extras.
                        case "postapproved":
                        case "postreject":{
                            onFragTransact("feeds");

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(mContext, MeLoveBookActivity.class);
                                    UserMetaData metaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                                    if (metaData != null) {
                                        intent.putExtra("member_id", String.valueOf(metaData.getId()));
                                        intent.putExtra("is_me", true);
                                        intent.putExtra("name", metaData.getUsername());
                                        intent.putExtra("avatar", metaData.getAvatar());
                                        intent.putExtra("isonline", 1);
                                        intent.putExtra("user_follow_member", 1);
                                        intent.putExtra("follower_count", String.valueOf(metaData.getFollower_count()));
                                        intent.putExtra("following_count", String.valueOf(metaData.getFollowing_count()));
                                        intent.putExtra("posts_count", String.valueOf(metaData.getPosts_count()));
                                    }
                                    startActivity(intent);
                                }
                            }, 3000);
                        } break;
                        // The post id is parsed to an int here. A missing post_id leaves it empty,
                        // so parsing throws and the catch below skips the redirect.
                        case "newpost":
                        case "adminpost":{
                            Intent intentUser = new Intent(mContext, FullPostActivity.class);
                            intentUser.putExtra("post_id",Integer.parseInt(post_id));
                            startActivity(intentUser);
                        } break;

                    }


                }catch (Exception e){

                }
            }

        }
    }

    /**
     * Shows the profile-completion header with its progress ring unless completion is 100. For
     * example, a value of 70 shows the header with the ring at 70. The header stays hidden when no
     * metadata is cached. onFragTransact calls this after every tab switch.
     */
    public void setdataNag(){
        lay_header.setVisibility(View.GONE);
        UserMetaData metaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (metaData != null) {
            if (metaData.getProfileCompletion() == 100) {
                lay_header.setVisibility(View.GONE);
            } else {
                lay_header.setVisibility(View.VISIBLE);
                circularProgressIndicator.setCurrentProgress(metaData.getProfileCompletion());
            }
        }
    }

    /**
     * The listener is detached first because setSelectedItemId fires it, and the listener would
     * call back into this method. It is reattached at the end.
     */
    public void onFragTransact(String tab) {
        navView.setOnNavigationItemSelectedListener(null);
        // A single transaction hides the other four fragments and shows the target. An
        // unrecognised tab name matches no case, so nothing is committed, but the listener is
        // still restored.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (tab){
            case "matches":{
                if (tab.equalsIgnoreCase("matches")) {
                    if (messagesFragment != null) {
                        fragmentTransaction.hide(messagesFragment);
                    }
                    if (winksFragment != null) {
                        fragmentTransaction.hide(winksFragment);
                    }
                    if (searchFragment != null) {
                        fragmentTransaction.hide(searchFragment);
                    }
                    if (loveHomeFragment != null) {
                        fragmentTransaction.hide(loveHomeFragment);
                    }
                    if (matchesFragment != null) {
                        fragmentTransaction.show(matchesFragment);
                        navView.setSelectedItemId(R.id.navigation_matches);
                    } else {
                        // A new fragment is added through its own transaction, committed inside
                        // onClickFragment, before this transaction commits. Because the
                        // FragmentManager runs commits in order, the show below applies to an
                        // already added fragment.
                        matchesFragment = new MatchesFragment();
                        onClickFragment(matchesFragment, "matches");
                        fragmentTransaction.show(matchesFragment);
                        navView.setSelectedItemId(R.id.navigation_matches);
                    }
                }
                fragmentTransaction.commit();
            }break;
            case "winks":{
                if (tab.equalsIgnoreCase("winks")) {
                    if (messagesFragment != null) {
                        fragmentTransaction.hide(messagesFragment);
                    }
                    if (matchesFragment != null) {
                        fragmentTransaction.hide(matchesFragment);
                    }
                    if (searchFragment != null) {
                        fragmentTransaction.hide(searchFragment);
                    }
                    if (loveHomeFragment != null) {
                        fragmentTransaction.hide(loveHomeFragment);
                    }
                    if (winksFragment != null) {
                        fragmentTransaction.show(winksFragment);
                        navView.setSelectedItemId(R.id.navigation_interest);
                    } else {
                        winksFragment = new WinksFragment();
                        onClickFragment(winksFragment, "winks");
                        fragmentTransaction.show(winksFragment);
                        navView.setSelectedItemId(R.id.navigation_interest);
                    }
                }
                fragmentTransaction.commit();
            }break;
            case "search":{
                if (tab.equalsIgnoreCase("search")) {
                    if (messagesFragment != null) {
                        fragmentTransaction.hide(messagesFragment);
                    }
                    if (matchesFragment != null) {
                        fragmentTransaction.hide(matchesFragment);
                    }
                    if (winksFragment != null) {
                        fragmentTransaction.hide(winksFragment);
                    }
                    if (loveHomeFragment != null) {
                        fragmentTransaction.hide(loveHomeFragment);
                    }
                    if (searchFragment != null) {
                        fragmentTransaction.show(searchFragment);
                        navView.setSelectedItemId(R.id.navigation_search);
                    } else {
                        searchFragment = new SearchFragment();
                        onClickFragment(searchFragment, "search");
                        fragmentTransaction.show(searchFragment);
                        navView.setSelectedItemId(R.id.navigation_search);
                    }
                }
                fragmentTransaction.commit();
            }break;
            case "feeds":{
                if (tab.equalsIgnoreCase("feeds")) {
                    if (messagesFragment != null) {
                        fragmentTransaction.hide(messagesFragment);
                    }
                    if (matchesFragment != null) {
                        fragmentTransaction.hide(matchesFragment);
                    }
                    if (winksFragment != null) {
                        fragmentTransaction.hide(winksFragment);
                    }
                    if (searchFragment != null) {
                        fragmentTransaction.hide(searchFragment);
                    }
                    if (loveHomeFragment != null) {
                        fragmentTransaction.show(loveHomeFragment);
                        navView.setSelectedItemId(R.id.navigation_lbook);
                    } else {
                        // The tag "lovefrag" must stay in line with the lookup in onCreate, since
                        // it differs from the tab name "feeds".
                        loveHomeFragment = new LoveHomeFragment();
                        onClickFragment(loveHomeFragment, "lovefrag");
                        fragmentTransaction.show(loveHomeFragment);
                        navView.setSelectedItemId(R.id.navigation_lbook);
                    }
                }
                fragmentTransaction.commit();
            }break;
            case "messages":{
                if (tab.equalsIgnoreCase("messages")) {
                    if (searchFragment != null) {
                        fragmentTransaction.hide(searchFragment);
                    }
                    if (matchesFragment != null) {
                        fragmentTransaction.hide(matchesFragment);
                    }
                    if (winksFragment != null) {
                        fragmentTransaction.hide(winksFragment);
                    }
                    if (loveHomeFragment != null) {
                        fragmentTransaction.hide(loveHomeFragment);
                    }
                    if (messagesFragment != null) {
                        fragmentTransaction.show(messagesFragment);
                        navView.setSelectedItemId(R.id.navigation_messages);
                        // Only an already existing messages fragment is refreshed here on
                        // reselection, on the filter its segment shows. A freshly created one is
                        // not called here.
                        messagesFragment.onRefresh();
                    } else {
                        messagesFragment = new MessagesFragment();
                        onClickFragment(messagesFragment, "messages");
                        fragmentTransaction.show(messagesFragment);
                        navView.setSelectedItemId(R.id.navigation_messages);
                    }
                }
                fragmentTransaction.commit();
            }break;
        }

        // Restored only after every setSelectedItemId call above, so the programmatic selection
        // does not trigger a second transaction.
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        setdataNag();
    }

    /**
     * The interest badge shows viewed_me plus favourited_me. For example, 3 views and 2 favourites
     * show 5. The messages badge shows the unread conversation count, and a count of zero hides
     * either badge. getOrCreateBadge reuses an existing badge, so repeated calls update it in
     * place.
     */
    public void addBadge(){
        UserMetaData metaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (metaData != null) {
            int messages = metaData.getUnread_conversation_count();
            int likes = metaData.getViewed_me() + metaData.getFavourited_me();
            BadgeDrawable badgeDrawable = navView.getOrCreateBadge(R.id.navigation_interest);
            BadgeDrawable badgeDrawable1 = navView.getOrCreateBadge(R.id.navigation_messages);
            if (likes > 0) {
                badgeDrawable.setVisible(true);
                badgeDrawable.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                badgeDrawable.setVerticalOffset(10);
                badgeDrawable.setNumber(likes);

            } else {
                badgeDrawable.setVisible(false);
            }
            if (messages > 0) {
                badgeDrawable1.setVisible(true);
                badgeDrawable1.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                badgeDrawable1.setVerticalOffset(10);
                badgeDrawable1.setNumber(messages);

            } else {
                badgeDrawable1.setVisible(false);
            }

        }
    }

    /**
     * Sets a single badge to a count supplied by an event rather than read from the cache.
     * isFromLike selects the interest tab; otherwise it targets the messages tab.
     */
    public void addBadgeFromNot(int count, boolean isFromLike){
        if (!isFromLike) {
            BadgeDrawable badgeDrawable = navView.getOrCreateBadge(R.id.navigation_messages);
            if (count > 0) {
                badgeDrawable.setVisible(true);
                badgeDrawable.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                badgeDrawable.setVerticalOffset(10);
                badgeDrawable.setNumber(count);

            } else {
                badgeDrawable.setVisible(false);
            }
        } else {
            BadgeDrawable badgeDrawable = navView.getOrCreateBadge(R.id.navigation_interest);
            if (count > 0) {
                badgeDrawable.setVisible(true);
                badgeDrawable.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
                badgeDrawable.setVerticalOffset(10);
                badgeDrawable.setNumber(count);
            } else {
                badgeDrawable.setVisible(false);
            }
        }
    }

    ///////////////EVENT BUS/////////////
    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means badge events arrive only while
        // the activity is visible. This non-sticky subscriber misses events posted while the
        // activity is stopped; addBadge refreshes the counts from the cache when the push-token
        // request completes.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread whichever thread posted it, so the
     * badge views can be touched directly. Keys other than the two count codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean bean) {
        if(bean.getKey() == Constant.CODE_MSG_COUNT){
            addBadgeFromNot(bean.getCountValue(), false);
        }else if(bean.getKey() == Constant.CODE_VIEWED_FAV_COUNT){
            addBadgeFromNot(bean.getCountValue(), true);
        }
    }
    ///////////////EVENT BUS end/////////////

    public void onClickFragment(Fragment newFragment, String tag) {

        // Adds the fragment to the shared container under the given tag and records a back-stack
        // entry with the same name, committing at once.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.fragmentContainer, newFragment, tag);
        fragmentTransaction.addToBackStack(tag).commit();
        Log.e("backStackCount", getFragmentCount() + "");
    }

    /**
     * Counts back-stack entries. Since each tab fragment is added once with a back-stack entry,
     * this grows by one per tab opened in this instance.
     */
    protected int getFragmentCount() {
        return getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Tapping the profile image opens the profile editor.
     */
    @OnClick(R.id.riv_profile)
    void sendToProfile() {
        Intent intent = new Intent(mContext, EditProfileActivityNew.class);
        startActivity(intent);
    }

    /**
     * Views must be bound before the banner listener is set, because tv_betamsg is null until
     * ButterKnife.bind runs.
     */
    private void init() {
        ButterKnife.bind(this);

        navView = findViewById(R.id.nav_view);
        // Keeps every tab label visible, not just the selected one.
        navView.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);

        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // survives rotation along with the LiveData being observed.
        updateProfileViewModel = ViewModelProviders.of(this).get(UserGetUpdateProfileViewModel.class);

        commonViewModel = ViewModelProviders.of(this).get(CommonViewModel.class);

        tv_betamsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupBeta();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. A user who returns from the store without updating meets the
        // update dialog again.
        checkForceVersion();
    }

    /**
     * Reads the cached custom switches. versionServer starts at 0.0, so without a
     * force_version_update switch no update dialog appears. Both versions are compared as floats;
     * for example, app "1.9" against server "2.0" gives 1.9 < 2.0, and the dialog opens.
     */
    private void checkForceVersion(){
        float versionServer = 0.0f;
        String isVisible = "0";
        ArrayList<CustomSwitch> switches = ModelManager.getInstance().getCacheManager().customSwitchGlobal;
        // When the switch list is null or empty, nothing is changed: the banner keeps its current
        // visibility and no version check runs.
        if (switches != null && !switches.isEmpty()) {
            for (CustomSwitch customSwitch : switches) {
                if (customSwitch.getName().equalsIgnoreCase("force_version_update")) {
                    String versionServerString = customSwitch.getValue();
                    versionServer = Float.parseFloat(versionServerString);
                }
                if (customSwitch.getName().equalsIgnoreCase("show_beta_msg")) {
                    isVisible = customSwitch.getValue();

                }
                // Stores the hotline number in the shared cache, where other code can read it.
                if (customSwitch.getName().equalsIgnoreCase("mobile_hotline")) {
                    String phone = customSwitch.getValue();
                    ModelManager.getInstance().getCacheManager().setPhoneNumber(phone);
                    Log.e("switchNumber", phone);
                }
            }


            // The banner is shown only when the value is "1" (any case) and hidden otherwise,
            // including when the switch is missing.
            if (isVisible.equalsIgnoreCase("1")) {
                tv_betamsg.setVisibility(View.VISIBLE);
            } else {
                tv_betamsg.setVisibility(View.GONE);
            }

            String version = Utils.appVersion(mContext);
            Log.e("version", version + "==>" + versionServer);
            if (Float.parseFloat(version) < versionServer) {
                showPopupDeclined();
            }
        }

    }

    /**
     * A non-cancelable, full-screen dialog. The update button is its only way out, and it
     * dismisses the dialog before opening the store page.
     */
    private void showPopupDeclined(){
        final Dialog dialog = new Dialog(mContext,R.style.DialogThemeFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_forceversion);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        Button buttonUpdate  = dialog.findViewById(R.id.buttonUpdate);

        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                redirectToGoogle();
            }
        });
        dialog.show();
    }

    //////////////////////INVITE FRIEND/////////////////////////
    private void share() {
        // Sends a plain-text invitation with the store link through the system chooser, so the
        // user picks the target app.
        String url = "Hi, Download Lovebook to find love and friends.\nhttps://play.google.com/store/apps/details?id=com.callaren.da";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * A cancelable dialog. The share control leaves the dialog open, while the explore button
     * dismisses it.
     */
    private void showPopupBeta(){
        final Dialog dialog = new Dialog(mContext,R.style.DialogThemeFullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.app_beta);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        Button btnok  = dialog.findViewById(R.id.buttonExplore);
        TextView txtShare = dialog.findViewById(R.id.buttonEShare);

        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });

        dialog.show();
    }

    //////////////////////INVITE FRIEND////////////////////////

    private void redirectToGoogle(){
        // The market: scheme opens the store app. When no activity can handle it, the
        // ActivityNotFoundException falls back to the same page over https in a browser.
        String appPackageName = Constant.PACKAGE_NAME;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * finishAffinity closes every activity in the task, so Back exits the app rather than popping
     * the tab fragments off the back stack.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    /**
     * Holds the latest push token, and stays empty until the token task succeeds.
     */
    String token = "";

    /**
     * getToken completes asynchronously. On failure it only logs, so sendToServer never runs, and
     * with it the notification redirect and the initial badge refresh.
     */
    private void getTokenAndRegister() {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Log.e("gcmtoken", "notsuccess");
                                return;
                            }

                            token = task.getResult();
                            sendToServer(token);
                            Log.e("gcmtoken", token);
                        }
                    });
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sends the token with the device type. Any value the result LiveData emits, success or not,
     * schedules a 500 ms delayed step that runs the redirect at most once and refreshes the badges
     * every time.
     */
    private void sendToServer(String token) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("mobile_token",token);
        map.put("mobile_device_type","android");
        commonViewModel.updatePushToken(map);

        commonViewModel.getPushTokeUpdate().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!redirectHandled) {
                            redirectHandled = true;
                            redirectIfFromNot();
                        }
                        addBadge();
                    }
                }, 500);
            }
        });
    }


}
