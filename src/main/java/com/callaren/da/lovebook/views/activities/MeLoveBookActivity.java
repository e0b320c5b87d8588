/*
 * Shows one member's Lovebook profile and stories: a header built from Intent extras, a paged list
 * of that member's posts, and, for the signed-in user only, a second tab of posts they liked. Each
 * fetch asks LovebookViewModel for a page, waits for a status string on a LiveData, and then reads
 * the rows from the cache manager rather than from the status. pagePosts, isFirstPosts and
 * isLoading are shared by both tabs; onPositionChanged resets them through reset(). Follower,
 * following and liker lists open in a full-screen dialog that pages on its own counters. New posts
 * come back from WritePostActivity through onActivityResult, which runs a timed progress bar while
 * the upload is pending.
 */
package com.callaren.da.lovebook.views.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.LikeMemberModel;
import com.callaren.da.lovebook.classes.models.Media;
import com.callaren.da.lovebook.classes.models.PostsResponseModel;
import com.callaren.da.lovebook.views.adapters.LikeWhoAdapter;
import com.callaren.da.lovebook.views.adapters.MeInsideAdapter;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.FileUtils;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.utils.uploadprogressbar.LabProgressLayout;
import com.callaren.da.viewmodels.LovebookViewModel;
import com.callaren.da.viewmodels.MemberProfileViewModel;
import com.callaren.da.views.SegmentedControls.SegmentedButton;
import com.callaren.da.views.SegmentedControls.SegmentedButtonGroup;
import com.callaren.da.views.activities.BaseActivity;
import com.callaren.da.views.activities.EditProfileActivityNew;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.activities.UserProfilePreviewActivity;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives both view clicks (onClick) and tab changes (onPositionChanged), so one switch and one
 * tab handler drive all of the screen's actions.
 */
public class MeLoveBookActivity extends BaseActivity implements View.OnClickListener,
        SegmentedButtonGroup.OnPositionChangedListener{

    private CircleImageView cv_image;
    private RelativeLayout iv_back, lay_add, lay_mediaload, lay_profile;
    private TextView tv_name,tv_titlenew;
    private ImageView iv_isonlinecommon;
    private RecyclerView rv_listing;
    AVLoadingIndicatorView avi;
    private Context mContext;
    private MeInsideAdapter meInsideAdapter;
    /**
     * Chooses the list that fetchLikedMembers loads: "1" for likers of a post, "2" for members
     * followed, and "3" for followers.
     */
    private String which = "1";
    private SegmentedButton sb_one, sb_two;
    private SegmentedButtonGroup segmentedButtonGroup;
    /**
     * Rows of the posts tab, replaced from the cache manager each time a fetch reports success.
     * Item clicks, setFullPostData and deletePost all index into it by adapter position.
     */
    ArrayList<PostsResponseModel> postsResponseModelArrayList;
    /**
     * Rows of the liked tab, filled the same way by fetchLikedPosts and indexed by position when
     * that tab is selected.
     */
    ArrayList<PostsResponseModel> likedPostsArrayList;
    private RelativeLayout empty_mynoposts, lay_postnow;
    private RelativeLayout post_ui;
    private ImageView iv_green;
    private TextView tv_hint;
    private LabProgressLayout labProgressLayout;
    /**
     * Progress value of the posting bar. progressTick advances it on the main thread, and it is
     * reset to 0 after each post ends.
     */
    int start = 0;
    private Handler handler = new Handler();
    /**
     * Re-posts itself every 25 ms until start reaches 120, so the chain ends on its own. The post
     * callbacks also remove it early with removeCallbacks.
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
    private AdView adView_lovebook;

    /**
     * Set from the "isonline" extra; only the value 1 shows the online indicator.
     */
    int isOnline = 0;
    String avatar, userName;
    /**
     * Taken from the "is_me" extra, then forced to true in setData when memberId matches the
     * signed-in user's id.
     */
    boolean isMe;
    String memberId = "";

    private LovebookViewModel lovebookViewModel;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while a scroll-triggered page is pending, so onScrolled does not request the same page
     * twice. Every status from either fetch sets it back to false.
     */
    private boolean isLoading = false;
    /**
     * Passed to the view model with each fetch: true for page 1, false once scrolling has asked
     * for a later page.
     */
    private boolean isFirstPosts = true;
    private int pagePosts = 1;
    /**
     * Rebuilt by fetchPosts only when user metadata is cached. Otherwise the previous value,
     * initially empty, is sent.
     */
    String query = "";

    private LinearLayout lay_follower,lay_following;
    private TextView tv_followers,tv_following, tv_post_count, tv_follow, tv_message;
    private MemberProfileViewModel memberProfileViewModel;
    LikeWhoAdapter likeWhoAdapter = null;
    ArrayList<LikeMemberModel> getLikeWHoArrayList = null;
    private RecyclerView rv_list = null;
    /**
     * Page number for the dialog list. showLikeWho sets it to 1, and each scroll request
     * increments it before fetching.
     */
    private int countLikeWho = 0;
    /**
     * Item count of the dialog list at the moment the last next-page request fired, so the same
     * end of list triggers only once.
     */
    private int likeWhoRequestedTotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_commonlb_activity);
        mContext = this;
        // init runs after setContentView because every findViewById in it needs the inflated
        // layout.
        init();
    }

    private void init() {
        // Both view models are scoped to this activity, so the LiveData observed below outlives
        // single requests until the activity is destroyed.
        lovebookViewModel = ViewModelProviders.of(this).get(LovebookViewModel.class);
        memberProfileViewModel = ViewModelProviders.of(this).get(MemberProfileViewModel.class);
        iv_isonlinecommon = findViewById(R.id.iv_isonlinecommon);
        rv_listing = findViewById(R.id.rv_listing);
        cv_image = findViewById(R.id.cv_image);
        tv_name = findViewById(R.id.tv_name);
        tv_titlenew = findViewById(R.id.tv_titlenew);
        iv_back = findViewById(R.id.iv_back);
        sb_one = findViewById(R.id.sb_one);
        lay_add = findViewById(R.id.lay_add);
        lay_mediaload = findViewById(R.id.lay_mediaload);
        lay_follower = findViewById(R.id.lay_follower);
        adView_lovebook = findViewById(R.id.adView_lovebook);
        labProgressLayout = findViewById(R.id.labProgressLayout);
        post_ui = findViewById(R.id.post_ui);
        iv_green = findViewById(R.id.iv_green);
        tv_hint = findViewById(R.id.tv_hint);
        lay_following = findViewById(R.id.lay_following);
        lay_postnow = findViewById(R.id.lay_postnow);
        sb_two = findViewById(R.id.sb_two);
        tv_follow = findViewById(R.id.tv_follow);
        tv_message = findViewById(R.id.tv_message);
        empty_mynoposts = findViewById(R.id.empty_mynoposts);
        tv_post_count = findViewById(R.id.tv_post_count);
        tv_following = findViewById(R.id.tv_following);
        segmentedButtonGroup = findViewById(R.id.segmentedButtonGroup);
        tv_followers = findViewById(R.id.tv_followers);
        lay_profile = findViewById(R.id.lay_profile);

        lay_profile.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        lay_following.setOnClickListener(this);
        lay_postnow.setOnClickListener(this);
        lay_follower.setOnClickListener(this);
        lay_add.setOnClickListener(this);

        segmentedButtonGroup.setOnPositionChangedListener(this);

        // Kept in a field because the scroll listener in rvclickandpaginate reads its child count
        // and first visible position.
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_listing.setLayoutManager(linearLayoutManager);
        // setData runs only after every view is bound, since it writes to the header views and
        // starts the first fetch. Click and scroll handling is attached afterwards.
        setData();
        rvclickandpaginate();
        Utils.loadAd(adView_lovebook);
    }

    /**
     * Fills the header from Intent extras and decides which controls appear, based on whether the
     * profile is the viewer's own, the admin's, or another member's.
     */
    private void setData() {
        // Read here for the id comparison that can force isMe to true.
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        Intent intent = getIntent();
        if (intent != null){
            memberId = intent.getStringExtra("member_id");
            isMe = intent.getBooleanExtra("is_me", false);
            userName = intent.getStringExtra("name");
            avatar = intent.getStringExtra("avatar");

            if (intent.hasExtra("isonline")){
                isOnline = intent.getIntExtra("isonline", 0);
            }

            if (isOnline == 1){
                iv_isonlinecommon.setVisibility(View.VISIBLE);
            }else {
                iv_isonlinecommon.setVisibility(View.INVISIBLE);
            }

            int followingMember = intent.getIntExtra("user_follow_member", 0);
            String follower_count = intent.getStringExtra("follower_count");
            String following_count = intent.getStringExtra("following_count");
            String posts_count = intent.getStringExtra("posts_count");
            // The counts are shown exactly as received. onClick later compares this text to "0" to
            // decide whether a list can be opened.
            tv_followers.setText(follower_count);
            tv_following.setText(following_count);
            tv_post_count.setText(posts_count);

            // Runs before isMe is finalised below. The fetch observer reads isMe only when a
            // status arrives, so it sees whatever value isMe holds then.
            fetchPosts();

            if (!Utils.isEmpty(userName)){
                tv_name.setText(userName);
            }else {
                // onClick treats this exact text as the sign of an unapproved member and refuses
                // to open the profile.
                tv_name.setText("Anonymous");
            }

            if (!Utils.isEmpty(avatar)){
                Picasso.with(mContext).load(avatar).into(cv_image);
            }

            // Compares both ids as strings, ignoring case. For example, a memberId of "42" and a
            // user id of 42 match, and the page switches to the owner's layout.
            if (memberId.equalsIgnoreCase(String.valueOf(userMetaData.getId()))){
                isMe = true;
            }

            // The liked-posts tab belongs only to the viewer's own page. For others it is hidden
            // and the group is made unclickable.
            if (isMe == false){
                sb_two.setVisibility(View.GONE);
                segmentedButtonGroup.setClickable(false);
                sb_two.setClickable(false);
            }else {
                sb_two.setClickable(true);
                segmentedButtonGroup.setClickable(true);
                sb_two.setVisibility(View.VISIBLE);
            }

            // The text set on tv_follow doubles as state. onClick acts only on "Follow" and
            // "Following", so "You" and "Admin" make the button inert.
            if (isMe){
                lay_follower.setVisibility(View.VISIBLE);
                lay_following.setVisibility(View.VISIBLE);
                tv_follow.setVisibility(View.VISIBLE);
                tv_follow.setText("You");
                tv_message.setVisibility(View.INVISIBLE);
            }else if (memberId.equalsIgnoreCase("admin")){
                tv_follow.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.INVISIBLE);
                tv_follow.setText("Admin");
                lay_follower.setVisibility(View.GONE);
                lay_following.setVisibility(View.GONE);
            }else {
                lay_follower.setVisibility(View.VISIBLE);
                lay_following.setVisibility(View.VISIBLE);
                tv_follow.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.VISIBLE);
                // An extra value of 1 means the viewer already follows this member. Any other
                // value, including a missing extra, shows "Follow".
                if (followingMember == 1){
                    tv_follow.setText("Following");
                }else {
                    tv_follow.setText("Follow");
                }
            }
        }
    }

    /**
     * Opens a tapped post in FullPostActivity, and loads the next page of the current tab when the
     * list is scrolled to its end.
     */
    private void rvclickandpaginate() {

        ItemClickSupport.addTo(rv_listing).setOnItemClickListener(
                (recyclerView, position, v) -> {
                    // Tab 0 indexes the member's posts and tab 1 the liked posts, matching which
                    // list the adapter was built from.
                    if (segmentedButtonGroup.getPosition() == 0){
                        if (postsResponseModelArrayList != null && postsResponseModelArrayList.size() > 0){
                            int postId = postsResponseModelArrayList.get(position).getPost().getId();
                            Intent intent = new Intent(mContext, FullPostActivity.class);
                            intent.putExtra("post_id", postId);
                            startActivity(intent);
                        }
                    }else {
                        if (likedPostsArrayList != null && likedPostsArrayList.size() > 0){
                            int postId = likedPostsArrayList.get(position).getPost().getId();

                            Intent intent = new Intent(mContext, FullPostActivity.class);
                            intent.putExtra("post_id", postId);
                            startActivity(intent);
                        }
                    }
                }
        );

        rv_listing.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Child count plus first visible index reaches the item count only once the last
                // row is on screen.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls can reach a new end of list, so upward scrolls are
                // ignored.
                if (dy > 0) {
                    if (isLoading) {
                        // a page is already loading
                    } else {
                        // Example: with 5 rows visible starting at index 15 of 20, 5 + 15 >= 20,
                        // so page 2 is requested. Without a network connection nothing changes,
                        // and the next scroll tries again.
                        if (visibleItemCount + firstVisibleItem >= totalItemCount
                                && Utils.isNetworkAvailable(mContext)) {
                            pagePosts = pagePosts + 1;
                            isFirstPosts = false;
                            // Stays set until the status observer fires, which blocks further page
                            // requests in between.
                            isLoading = true;

                            // The same page counter serves whichever tab is showing. Tab changes
                            // reset it first.
                            if (segmentedButtonGroup.getPosition() == 0){
                                fetchPosts();
                            }else {
                                fetchLikedPosts();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests one page of the member's posts and shows the list or an empty state when the status
     * arrives.
     */
    private void fetchPosts() {

        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            // Admin profiles filter with admin_posts "1" and sort by recent and views. Everyone
            // else filters by user_id and sorts by recent only. Example: memberId "42" gives
            // filters={"user_id":"42"}&sorting={"recent":"1"}, and page 1 appends "&page=1".
            if (memberId.equalsIgnoreCase("admin")){
                query = "filters=" + filterData(memberId, "", "", "1").toString() + "&sorting="
                        + sortingData("1", "1", "0", "").toString();
            }else {
                query = "filters=" + filterData(memberId,  "", "", "").toString() + "&sorting="
                        + sortingData("1", "", "", "").toString();
            }
        }

        // Without a network connection no request is made and the loader is not shown.
        if (Utils.isNetworkAvailable(mContext)) {
            lay_mediaload.setVisibility(View.VISIBLE);
            lovebookViewModel.fetchUserSpecificPosts(query + "&page=" + pagePosts, isFirstPosts);

            // Any status clears isLoading and hides the loader; only "success" reads the posts,
            // back from the cache manager, not from the status value.
            lovebookViewModel.fetchPostStatus().observe(this, status -> {
                if (status.equalsIgnoreCase("success")) {
                    isLoading = false;
                    lay_mediaload.setVisibility(View.GONE);
                    postsResponseModelArrayList = ModelManager.getInstance().
                            getCacheManager().getSinglePostsResponsedata();
                    // A null list and an empty list both lead to the same empty message. The
                    // post-now button appears only on the viewer's own page.
                    if (postsResponseModelArrayList != null) {
                        if (postsResponseModelArrayList.size() > 0) {
                            empty_mynoposts.setVisibility(View.GONE);
                            rv_listing.setVisibility(View.VISIBLE);
                            // The field is reassigned above, but an existing adapter is only
                            // notified, not handed the new reference. Callers that need a rebuild
                            // set meInsideAdapter to null first.
                            if (meInsideAdapter != null) {
                                meInsideAdapter.notifyDataSetChanged();
                            } else {
                                meInsideAdapter = new MeInsideAdapter(mContext, postsResponseModelArrayList);
                                rv_listing.setAdapter(meInsideAdapter);
                            }
                        }else {
                            rv_listing.setVisibility(View.GONE);
                            tv_titlenew.setText("Looks like you have no stories yet.\n" +
                                    "Add stories now and stand out chance to impress potential members on Lovebook.");
                            empty_mynoposts.setVisibility(View.VISIBLE);
                            if (isMe){
                                lay_postnow.setVisibility(View.VISIBLE);
                            }else {
                                lay_postnow.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        rv_listing.setVisibility(View.GONE);
                        tv_titlenew.setText("Looks like you have no stories yet.\n" +
                                "Add stories now and stand out chance to impress potential members on Lovebook.");
                        empty_mynoposts.setVisibility(View.VISIBLE);
                        if (isMe){
                            lay_postnow.setVisibility(View.VISIBLE);
                        }else {
                            lay_postnow.setVisibility(View.GONE);
                        }
                    }
                } else {
                    isLoading = false;
                    lay_mediaload.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Requests one page of posts liked by the signed-in user and shows them, or an empty message,
     * when the status arrives.
     */
    private void fetchLikedPosts() {

        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();

        // Uses the signed-in user's id rather than memberId, so this tab always lists the viewer's
        // own likes. Nothing is requested without cached metadata or a network connection.
        if (userMetaData != null && Utils.isNetworkAvailable(mContext)) {
            lay_mediaload.setVisibility(View.VISIBLE);
            lovebookViewModel.fetchLikedPosts(userMetaData.getId(), isFirstPosts, pagePosts);

            // As with posts, any status clears isLoading, and the list comes from the cache
            // manager.
            lovebookViewModel.fetchLikedPostStatus().observe(this, status -> {
                if (status.equalsIgnoreCase("success")) {
                    isLoading = false;
                    lay_mediaload.setVisibility(View.GONE);
                    likedPostsArrayList = ModelManager.getInstance().getCacheManager().getMyLikedPosts();
                    if (likedPostsArrayList != null) {
                        if (likedPostsArrayList.size() > 0) {
                            rv_listing.setVisibility(View.VISIBLE);
                            empty_mynoposts.setVisibility(View.GONE);
                            if (meInsideAdapter != null) {
                                meInsideAdapter.notifyDataSetChanged();
                            } else {
                                // The adapter is built around likedPostsArrayList only when none
                                // exists. onPositionChanged clears it on every tab switch so the
                                // right list is bound.
                                meInsideAdapter = new MeInsideAdapter(mContext, likedPostsArrayList);
                                rv_listing.setAdapter(meInsideAdapter);
                            }
                        }else {
                            rv_listing.setVisibility(View.GONE);
                            // This empty state never shows the post-now button, unlike the posts
                            // tab.
                            tv_titlenew.setText("You did not liked any stories.");
                            empty_mynoposts.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rv_listing.setVisibility(View.GONE);
                        tv_titlenew.setText("You did not liked any stories.");
                        empty_mynoposts.setVisibility(View.VISIBLE);
                    }
                } else {
                    isLoading = false;
                    lay_mediaload.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Builds the sorting object for the query string. Each key is added only when its value is
     * non-empty, so sortingData("1", "", "", "") gives {"recent":"1"}.
     */
    private JSONObject sortingData(String recent, String views, String location, String category) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!Utils.isEmpty(recent))
                jsonObject.put("recent", recent);

            if (!Utils.isEmpty(views))
                jsonObject.put("views", views);

            if (!Utils.isEmpty(category))
                jsonObject.put("category", category);

            if (!Utils.isEmpty(location))
                jsonObject.put("location", location);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds the filter object the same way: empty arguments are left out, so filterData("42", "",
     * "", "") yields only user_id.
     */
    private JSONObject filterData(String user_id, String category_id, String exclude_my_posts, String admin_posts) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!Utils.isEmpty(user_id))
                jsonObject.put("user_id", user_id);

            if (!Utils.isEmpty(admin_posts))
                jsonObject.put("admin_posts", admin_posts);

            if (!Utils.isEmpty(exclude_my_posts))
                jsonObject.put("exclude_my_posts", exclude_my_posts);

            if (!Utils.isEmpty(category_id))
                jsonObject.put("category_id", category_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Routes every registered view click by id. Several branches read visible text to decide what
     * to do.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_add:
            case R.id.lay_postnow:
                // Request code 10 is the one onActivityResult checks before it reads the returned
                // post.
                startActivityForResult(new Intent(mContext, WritePostActivity.class), 10);
                break;
            case R.id.lay_profile:
                if (isMe){
                    startActivity(new Intent(mContext, EditProfileActivityNew.class));
                }else {
                    // The admin profile cannot be opened, so the click only shows a note and
                    // returns.
                    if (memberId.equalsIgnoreCase("admin")){
                        Utils.ShowAlerter(this, "Note", "Admin Profile is not visible to members.");
                        return;
                    }else {
                        // Relies on the "Anonymous" fallback text set in setData. A member whose
                        // real name is "Anonymous" is blocked the same way.
                        if (tv_name.getText().toString().equalsIgnoreCase("Anonymous")){
                            Utils.ShowAlerter(this, "Anonymous", "This member is not approved on Lovebook yet. Take a" +
                                    " look back later!");
                            return;
                        }else {
                            Intent intent = new Intent(mContext, MemberProfileViewActivity.class);
                            intent.putExtra("member_id",String.valueOf(memberId));
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.lay_follower:
                // Compares the displayed count text with "0". which must be set before
                // showLikeWho, because showLikeWho changes it only when id > 0.
                if (!tv_followers.getText().toString().equalsIgnoreCase("0")){
                    which = "3";
                    showLikeWho(0, "Followers");
                }else {
                    Utils.ShowAlerter(this, "", "No Followers.");
                }
                break;
            case R.id.lay_following:
                if (!tv_following.getText().toString().equalsIgnoreCase("0")){
                    which = "2";
                    showLikeWho(0, "Following Members");
                }else {
                    Utils.ShowAlerter(this, "", "No Following members.");
                }
                break;
            case R.id.tv_follow:
                // The label is flipped right after the request, without waiting for its result.
                // Status "1" follows and "2" unfollows. parseInt needs a numeric memberId, which
                // these labels imply, since the admin and self pages show other text.
                if (tv_follow.getText().toString().equalsIgnoreCase("Follow")){
                    followMember(Integer.parseInt(memberId), "1");
                    tv_follow.setText("Following");
                }else if (tv_follow.getText().toString().equalsIgnoreCase("Following")){
                    followMember(Integer.parseInt(memberId), "2");
                    tv_follow.setText("Follow");
                }
                break;
            case R.id.tv_message:
                // Opens the conversation using the same id, avatar and name that came in through
                // the Intent.
                Intent intent = new Intent(mContext, MessageConversationActivity.class);
                intent.putExtra("member_id", memberId);
                intent.putExtra("image",avatar);
                intent.putExtra("name",userName);
                startActivity(intent);
                break;
        }
    }

    /**
     * Fixed report body sent for every post report; no caller input changes it.
     */
    private HashMap<String, Object> bodyReport() {
        HashMap<String, Object > map = new HashMap<>();
        map.put("reason_id", 8);
        map.put("other_reason", "Reported post content.");
        return map;
    }

    /**
     * Sends a reaction for a post, passing the caller's type as reaction_type. No status is
     * observed here.
     */
    public void reactionOnPost(int postId, int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("reaction_type", type);

        lovebookViewModel.saveReaction(postId, hashMap);
    }

    /**
     * Asks for confirmation, then reports the post through MemberProfileViewModel with bodyReport
     * as the body.
     */
    public void showDialogReport(String postId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(R.drawable.ic_flag);
        builder.setTitle("Report this post");
        builder.setMessage("Are you sure you want to report this post?");
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The observer is attached after the request and shows the success alert
                        // for whatever value the LiveData delivers.
                        memberProfileViewModel.reportBlockMember(true, postId, bodyReport());
                        memberProfileViewModel.getRepBlockData().observe(MeLoveBookActivity.this, response -> {
                            Utils.ShowAlerter(MeLoveBookActivity.this, "Report", "Post reported successfully.");
                        });
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Loads one page of the dialog list for the current which value, using countLikeWho as the
     * page number. id is used only for post likers.
     */
    private void fetchLikedMembers(int id, boolean isFirstPage) {
        if(which.equalsIgnoreCase("1")){
            lovebookViewModel.getLikedMembers(id, isFirstPage, countLikeWho);
        }else if(which.equalsIgnoreCase("2")){
            lovebookViewModel.getFollowing(Integer.parseInt(memberId), isFirstPage, countLikeWho);
        }else if (which.equalsIgnoreCase("3")){
            lovebookViewModel.getFollowers(Integer.parseInt(memberId), isFirstPage, countLikeWho);
        }

        // On success the list is read back from the cache. The adapter is created once per dialog,
        // because showLikeWho nulls it, and later pages only notify it.
        lovebookViewModel.getWhoLikedStatus().observe(this, status -> {
            if (status.equalsIgnoreCase("success")) {
                avi.smoothToHide();
                if (getLikeWhoArrayList().size() > 0) {
                    if (likeWhoAdapter != null) {
                        likeWhoAdapter.notifyDataSetChanged();
                    } else {
                        likeWhoAdapter = new LikeWhoAdapter(null, mContext,getLikeWhoArrayList(), "inside");
                        // rv_list is set by showLikeWho before this fetch begins, so the check
                        // guards only a status that arrives with no dialog list bound.
                        if (rv_list != null)
                            rv_list.setAdapter(likeWhoAdapter);
                    }
                }
            }
        });
    }

    /**
     * Re-reads the list from the cache manager and stores it in getLikeWHoArrayList, which the
     * dialog's click handler indexes by position.
     */
    private ArrayList<LikeMemberModel> getLikeWhoArrayList(){
        getLikeWHoArrayList = ModelManager.getInstance().getCacheManager().getLikeMemberModelArrayList();
        Log.e("size results", getLikeWHoArrayList.size()+"");
        return getLikeWHoArrayList;
    }

    /**
     * Opens a full-screen dialog listing likers, following or followers, with its own paging. A
     * positive id means likers of that post.
     */
    public void showLikeWho(int id, String title) {
        if(id > 0){
            which = "1";
        }
        // Clears all per-dialog state so an earlier dialog's adapter, loader and page counters do
        // not carry over.
        likeWhoAdapter = null;
        avi = null;
        getLikeWHoArrayList = new ArrayList<>();
        countLikeWho = 1;
        likeWhoRequestedTotal = 0;
        Dialog dialog = new Dialog(mContext, R.style.DialogThemeFullScreen);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.common_list_show);

        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_title = dialog.findViewById(R.id.tv_title);

        tv_title.setText(title);

        avi = dialog.findViewById(R.id.avi);
        rv_list = dialog.findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);

        avi.smoothToShow();
        // The loader is shown before the first page is requested. fetchLikedMembers hides it on
        // success.
        fetchLikedMembers(id, true);

        ItemClickSupport.addTo(rv_list).setOnItemClickListener(
                (recyclerView, position, v) -> {
                    // A tap on the signed-in user's own row opens their preview. Any other row
                    // opens that member's profile by id.
                    if (getLikeWHoArrayList != null && getLikeWHoArrayList.size() > 0){

                        if (String.valueOf(ModelManager.getInstance().getCacheManager().getUserMetaData().getId())
                                .equalsIgnoreCase(String.valueOf(getLikeWHoArrayList.get(position).getId()))){
                            Intent intent = new Intent(mContext, UserProfilePreviewActivity.class);
                            mContext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mContext, MemberProfileViewActivity.class);
                            intent.putExtra("member_id",String.valueOf(getLikeWHoArrayList.get(position).getId()));
                            Log.e("memId", ""+getLikeWHoArrayList.get(position).getId());
                            mContext.startActivity(intent);
                        }
                    }
                }
        );

        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) {
                    // Requests the next page when the last row is reached while scrolling down,
                    // once per loaded item count.
                    if (visibleItemCount + firstVisibleItem >= totalItemCount
                            && totalItemCount > likeWhoRequestedTotal) {
                        // Example: reaching the end at 20 items stores 20 and requests page 2.
                        // Further scrolling at 20 items does nothing until the list grows past 20.
                        likeWhoRequestedTotal = totalItemCount;
                        countLikeWho = countLikeWho + 1;
                        fetchLikedMembers(id, false);
                    }
                }
            }
        });

        iv_close.setOnClickListener((v -> {
            dialog.dismiss();
        }));
        dialog.show();
    }

    /**
     * Sends follow (status "1") or unfollow (status "2") for the given member id.
     */
    public void followMember(int id, String status) {

        HashMap<String, Object> uploadHashMap = new HashMap<>();
        uploadHashMap.put("status", status);

        lovebookViewModel.followMember(id, uploadHashMap);
        lovebookViewModel.getFollowMemberStatus().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only the viewer's own page refreshes its following count, reading the number
                // from cached user metadata whenever the LiveData fires.
                if (isMe){
                    UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                    tv_following.setText(String.valueOf(userMetaData.getFollowing_count()));
                }
            }
        });
    }

    /**
     * Shows the post at a list position in a full-screen dialog; setFullPostData fills it from
     * whichever tab is selected.
     */
    public void showFullPost(int position) {
        Dialog dialog = new Dialog(mContext, R.style.DialogThemeFullScreen);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.full_post);

        RelativeLayout iv_back = dialog.findViewById(R.id.iv_back);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_desc = dialog.findViewById(R.id.tv_desc);
        RelativeLayout lay_mediaload = dialog.findViewById(R.id.lay_mediaload);
        ImageView iv_imageone = dialog.findViewById(R.id.iv_imageone);
        ImageView iv_imagetwo = dialog.findViewById(R.id.iv_imagetwo);

        setFullPostData(position, lay_mediaload, tv_title, tv_desc, iv_imageone, iv_imagetwo);

        iv_back.setOnClickListener((v -> {
            dialog.dismiss();
        }));
        dialog.show();
    }

    /**
     * Fills the dialog from the current tab's list, returning early and leaving it blank when that
     * list is null or empty.
     */
    private void setFullPostData(int position, RelativeLayout lay_mediaload, TextView tv_title,
                                 TextView tv_desc, ImageView iv_imageone, ImageView iv_imagetwo) {

        PostsResponseModel response;
        if (segmentedButtonGroup.getPosition() == 0){
            if (postsResponseModelArrayList != null && postsResponseModelArrayList.size() > 0){
                response = postsResponseModelArrayList.get(position);
            }else {
                return;
            }
        }else {
            if (likedPostsArrayList != null && likedPostsArrayList.size() >0){
                response = likedPostsArrayList.get(position);
            }else {
                return;
            }
        }

        // Title and description are parsed as HTML. The description is set only when non-empty.
        tv_title.setText(Html.fromHtml(response.getPost().getTitle()));

        if (!Utils.isEmpty(response.getPost().getDescription())){
            tv_desc.setText(Html.fromHtml(response.getPost().getDescription()));
        }

        ArrayList<Media> arrayList = response.getMedia();
        if (arrayList != null) {
            if (arrayList.size() > 0) {

                // A single media item is loaded whatever its type. With two items, each is loaded
                // only if its type is "image", and more than two items load nothing.
                if (arrayList.size() == 1){

                    String mediaurl = arrayList.get(0).getMediaUrl();
                    if (!Utils.isEmpty(mediaurl)) {
                        iv_imageone.setVisibility(View.VISIBLE);
                        lay_mediaload.setVisibility(View.VISIBLE);
                        // The loader stays visible until Picasso reports success or error for this
                        // image.
                        Picasso.with(mContext).load(mediaurl).into(iv_imageone, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                lay_mediaload.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                lay_mediaload.setVisibility(View.GONE);
                            }
                        });
                    }else {
                        iv_imageone.setVisibility(View.GONE);
                    }

                }else if (arrayList.size() == 2){

                    String mediaurlone = arrayList.get(0).getMediaUrl();
                    String mediaurltwo = arrayList.get(1).getMediaUrl();

                    if (arrayList.get(0).getMediaType().equalsIgnoreCase("image")) {
                        if (!Utils.isEmpty(mediaurlone)) {
                            lay_mediaload.setVisibility(View.VISIBLE);
                            iv_imageone.setVisibility(View.VISIBLE);
                            Picasso.with(mContext).load(mediaurlone).into(iv_imageone, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }
                            });
                        }else {
                            iv_imageone.setVisibility(View.GONE);
                        }
                    }

                    if (arrayList.get(1).getMediaType().equalsIgnoreCase("image")) {
                        if (!Utils.isEmpty(mediaurltwo)) {
                            iv_imagetwo.setVisibility(View.VISIBLE);
                            // Either image's callbacks hide the loader.
                            Picasso.with(mContext).load(mediaurltwo).into(iv_imagetwo, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }
                            });
                        }else {
                            iv_imagetwo.setVisibility(View.GONE);
                        }
                    }

                }

            }
        }else {
            // A null media list hides only the second image; the first keeps its layout
            // visibility.
            iv_imagetwo.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to delete a post and removes it from the local list at once, without waiting
     * for the result.
     */
    public void deletePost(int id, int position) {
        try {
            if (Utils.isNetworkAvailable(mContext)) {
                lovebookViewModel.deleteSinglePost(id);
                lovebookViewModel.getDeleteStatus().observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // Any status refreshes the post count from cached user metadata, not from
                        // the local list size.
                        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                        tv_post_count.setText(String.valueOf(userMetaData.getPosts_count()));
                    }
                });

                // Removal uses the adapter position given by the caller, so it assumes the posts
                // tab is showing.
                if (!postsResponseModelArrayList.isEmpty()){
                    postsResponseModelArrayList.remove(position);
                    if (meInsideAdapter!= null) {
                        meInsideAdapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception e){
            // Any exception from the local removal, such as a position outside the list, is
            // caught, and the adapter is only refreshed.
            if (meInsideAdapter!= null) {
                meInsideAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Switches tabs: paging state is reset, the adapter dropped, and the tab's list reused if it
     * has rows, otherwise fetched from page 1.
     */
    @Override
    public void onPositionChanged(int position) {
        // Cleared so the fetch observers build a new adapter around the new tab's list instead of
        // notifying the old one.
        meInsideAdapter = null;
        reset();
        rv_listing.setVisibility(View.GONE);
        empty_mynoposts.setVisibility(View.GONE);

        if (position == 0){
            // Example: coming back to tab 0 with 12 cached posts rebinds those 12 rows without a
            // request. With 0 posts or a null list, page 1 is fetched.
            if (postsResponseModelArrayList != null){
                if (postsResponseModelArrayList.size() > 0){
                    rv_listing.setVisibility(View.VISIBLE);
                    empty_mynoposts.setVisibility(View.GONE);
                    meInsideAdapter = new MeInsideAdapter(mContext, postsResponseModelArrayList);
                    rv_listing.setAdapter(meInsideAdapter);
                }else {
                    fetchPosts();
                }
            }else {
                fetchPosts();
            }
        }else if (position ==1 ){
            if (likedPostsArrayList != null){
                if (likedPostsArrayList.size() > 0){
                    rv_listing.setVisibility(View.VISIBLE);
                    empty_mynoposts.setVisibility(View.GONE);
                    meInsideAdapter = new MeInsideAdapter(mContext, likedPostsArrayList);
                    rv_listing.setAdapter(meInsideAdapter);
                }else {
                    fetchLikedPosts();
                }
            }else {
                fetchLikedPosts();
            }
        }
    }

    /**
     * Puts paging back to page 1, marked as the first page and not loading, before a tab's list is
     * rebuilt.
     */
    private void reset(){
        isLoading  = false;
        isFirstPosts = true;
        pagePosts = 1;
    }

    //event data
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of WritePostActivity: it starts the progress animation, uploads the
        // post, and tidies up the posting bar once the result is known.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10 && data != null) {
            if(data.getBooleanExtra("isData", false)){
                // The bar starts before the network check, so the animation is already running
                // when the upload begins.
                startPosting();
                String title = data.getStringExtra("title");
                String desc = data.getStringExtra("desc");
                String file1 = data.getStringExtra("image1");
                String file2 = data.getStringExtra("image2");

                if (Utils.isNetworkAvailable(mContext)) {
                    lovebookViewModel.addPost(createParamRequest(title, desc), returnFile(Uri.parse(file1)),
                            returnFile(Uri.parse(file2)));

                    lovebookViewModel.getAddPostStatus().observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            // On success the adapter is dropped and the posts refetched, using the
                            // current pagePosts and isFirstPosts values.
                            if (s.equalsIgnoreCase("success")){
                                tv_hint.setText("Posted successfully.");
                                iv_green.setVisibility(View.VISIBLE);
                                meInsideAdapter = null;
                                fetchPosts();
                                // After 1.5 s the bar is hidden, its tick stopped and start set
                                // back to 0, which startPosting relies on for the next post.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        post_ui.setVisibility(View.GONE);
                                        iv_green.setVisibility(View.GONE);
                                        tv_hint.setText("Posting to Lovebook..");
                                        handler.removeCallbacks(progressTick);
                                        start = 0;
                                        labProgressLayout.setCurrentProgress(0);
                                        labProgressLayout = findViewById(R.id.labProgressLayout);
                                    }
                                }, 1500);
                            }else {
                                tv_hint.setText("oops, we got some error while posting. Try again later!");
                                // The bar is hidden while the error text shows, and made visible
                                // again during cleanup so the next post can display it.
                                labProgressLayout.setVisibility(View.GONE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        post_ui.setVisibility(View.GONE);
                                        tv_hint.setText("Posting to Lovebook..");
                                        handler.removeCallbacks(progressTick);
                                        start = 0;
                                        labProgressLayout.setCurrentProgress(0);
                                        labProgressLayout.setVisibility(View.VISIBLE);
                                    }
                                }, 1500);
                            }
                        }
                    });
                } else {
                    Utils.ShowAlerter(this, "Error", "");
                }
            }
        }
    }

    /**
     * Turns a content URI into a File through FileUtils.getPath. String.valueOf of a null Uri is
     * "null", which is not empty, so the separate null check is the one that returns null.
     */
    private File returnFile(Uri file) {
        File myFile = null;
        if (!Utils.isEmpty(String.valueOf(file))) {
            if (file != null) {
                myFile = new File(FileUtils.getPath(this, file));
                Log.e("fileFormed", ""+myFile);
            }
        }
        return myFile;
    }

    /**
     * Wraps a value as a text/plain part. Null or empty input returns null.
     */
    public static RequestBody toRequestBody(String value) {
        if (value != null && !value.isEmpty()) {
            return RequestBody.create(MediaType.parse("text/plain"), value);
        } else {
            return null;
        }
    }

    /**
     * Builds the multipart fields for a new post. Title and description are included only when
     * non-empty, and the last four fields always carry fixed values.
     */
    private HashMap<String, RequestBody> createParamRequest(String title, String desc) {

        HashMap<String, RequestBody> uploadHashMap = new HashMap<>();
        if (!Utils.isEmpty(title))
            uploadHashMap.put("title", toRequestBody(title));

        if (!Utils.isEmpty(desc))
            uploadHashMap.put("description", toRequestBody(desc));

        uploadHashMap.put("category_id", toRequestBody("1685"));
        uploadHashMap.put("is_formatted_text", toRequestBody("0"));
        uploadHashMap.put("is_anonymous", toRequestBody("0"));
        uploadHashMap.put("is_admin", toRequestBody("0"));
        return uploadHashMap;
    }

    /**
     * Animates 120 steps of 25 ms each, about 3 s in all, through progressTick on the main
     * thread. Counts on start having been reset to 0 after the previous post; otherwise it stops
     * at once.
     */
    private void startPosting() {
        post_ui.setVisibility(View.VISIBLE);
        // Removing any pending tick first keeps only one chain running, so a second post does not
        // double the animation speed.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }
}
