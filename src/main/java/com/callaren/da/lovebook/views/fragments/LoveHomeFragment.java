/*
 * Shows a paged feed of posts, a hidden followers strip and a flow for writing and uploading a new
 * post. fetchPosts builds a query from JSON filters, sorting and a page number, asks
 * LovebookViewModel for it, and on a "success" status reads the posts from the ModelManager cache
 * into the feed adapter. Scrolling to the end raises pagePosts and fetches again, with isLoading
 * blocking overlapping requests, while pull-to-refresh resets paging. Public methods handle
 * reports, reactions, the who-liked dialog, author profiles and follows. A new post starts
 * WritePostActivity with request code 10, and onActivityResult uploads it behind a timed progress
 * bar.
 */
package com.callaren.da.lovebook.views.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.callaren.da.R;
import com.callaren.da.lovebook.classes.models.Author;
import com.callaren.da.lovebook.classes.models.LikeMemberModel;
import com.callaren.da.lovebook.classes.models.Media;
import com.callaren.da.lovebook.classes.models.PostsResponseModel;
import com.callaren.da.lovebook.views.activities.FullPostActivity;
import com.callaren.da.lovebook.views.activities.MeLoveBookActivity;
import com.callaren.da.lovebook.views.activities.WritePostActivity;
import com.callaren.da.lovebook.views.adapters.LikeWhoAdapter;
import com.callaren.da.lovebook.views.adapters.PostAdapter;
import com.callaren.da.lovebook.views.adapters.TopFollowerAdapter;
import com.callaren.da.models.common.EventBean;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.FileUtils;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.utils.uploadprogressbar.LabProgressLayout;
import com.callaren.da.viewmodels.LovebookViewModel;
import com.callaren.da.viewmodels.MemberProfileViewModel;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.activities.UserProfilePreviewActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoveHomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private Context mContext;
    private RelativeLayout lay_add;
    private LinearLayout lay_me;
    private RecyclerView rv_feeds, rv_folowers;
    private SwipeRefreshLayout lay_swiperefresh;
    private RelativeLayout lay_mediaload;
    LinearLayoutManager linearLayoutManager;
    private PostAdapter postAdapter;
    View rootView;
    private MemberProfileViewModel memberProfileViewModel;

    /**
     * One-based page number appended to each posts request as "&page=". The scroll listener
     * increments it and onRefresh sets it back to 1.
     */
    private int pagePosts = 1;
    private boolean isLoading = false;
    private LovebookViewModel lovebookViewModel;
    /**
     * Replaced from the cache after each successful fetch and read by position in the click,
     * profile, reaction and full-post handlers.
     */
    ArrayList<PostsResponseModel> postsResponseModelArrayList;
    ArrayList<Fragment> fragMentList;
    AVLoadingIndicatorView avi;
    private PlayerView simpleExoPlayer;
    private LabProgressLayout labProgressLayout;
    private RelativeLayout post_ui;
    private ShimmerFrameLayout shimmer_posts, shimmer_followers;
    private ImageView iv_green;
    private TextView tv_hint;
    /**
     * Created while the fragment is built on the main thread, so progressTick runs on the UI
     * thread.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContext must be set before init, because init uses it for layout managers, adapters and
        // intents.
        rootView = inflater.inflate(R.layout.activity_myfeeds, container, false);
        mContext = getActivity();
        init(rootView);
        return rootView;
    }


    private void init(View view) {

        // Both view models are scoped to this fragment, so every fetch and observe in this class
        // goes through the same instances.
        memberProfileViewModel = ViewModelProviders.of(LoveHomeFragment.this).get(MemberProfileViewModel.class);
        lovebookViewModel = ViewModelProviders.of(LoveHomeFragment.this).get(LovebookViewModel.class);
        fragMentList = new ArrayList<>();
        rv_feeds = view.findViewById(R.id.rv_feeds);
        lay_mediaload = view.findViewById(R.id.lay_mediaload);
        lay_swiperefresh = view.findViewById(R.id.lay_swiperefresh);
        shimmer_posts = view.findViewById(R.id.shimmer_posts);
        shimmer_followers = view.findViewById(R.id.shimmer_followers);
        lay_add = view.findViewById(R.id.lay_add);
        lay_me = view.findViewById(R.id.lay_me);
        labProgressLayout = view.findViewById(R.id.labProgressLayout);
        post_ui = view.findViewById(R.id.post_ui);
        iv_green = view.findViewById(R.id.iv_green);
        tv_hint = view.findViewById(R.id.tv_hint);

        lay_me.setOnClickListener(this);
        lay_add.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_feeds.setLayoutManager(linearLayoutManager);

        rv_folowers = view.findViewById(R.id.rv_folowers);
        rv_folowers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));


        // The shimmers act as placeholders: the posts shimmer stops on the first status of any
        // kind, and the followers shimmer stops on the timer below.
        shimmer_posts.startShimmer();
        shimmer_followers.startShimmer();

        lay_swiperefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.diamond), getResources().getColor(android.R.color.holo_green_dark));
        lay_swiperefresh.setOnRefreshListener(this);

        // After 2000 ms the follower shimmer is removed and the strip gets a TopFollowerAdapter,
        // but the strip is also set to GONE, so it stays hidden. Handler() binds to this thread's
        // looper, which is the main thread during onCreateView.
        new Handler().postDelayed(() -> {
            shimmer_followers.stopShimmer();
            shimmer_followers.setVisibility(View.GONE);
            rv_folowers.setAdapter(new TopFollowerAdapter(mContext));
            rv_folowers.setVisibility(View.GONE);
        }, 2000);

        // The first load runs with pagePosts 1 and isFirstPosts true. The click and scroll
        // listeners are attached afterwards.
        fetchPosts();
        rvclickandpaginate();
    }

    private void rvclickandpaginate() {
        // A tapped row's position indexes postsResponseModelArrayList. The tap does nothing until
        // a fetch has filled that list.
        final ItemClickSupport itemClick = ItemClickSupport.addTo(rv_feeds);
        itemClick.setOnItemClickListener((recyclerView, position, v) -> {
            if (postsResponseModelArrayList != null && postsResponseModelArrayList.size() > 0) {
                int postId = postsResponseModelArrayList.get(position).getPost().getId();
                Intent intent = new Intent(mContext, FullPostActivity.class);
                intent.putExtra("post_id", postId);
                startActivity(intent);
            }
        });
        rv_feeds.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The child count is the number of laid-out rows. For example, with 10 items
                // loaded, first visible position 6 and 4 rows visible, 6 + 4 >= 10 means the last
                // row is on screen.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                if (dy > 0) // check for scroll down
                {

                    // isLoading blocks repeat requests from later scroll events. Any status or
                    // onRefresh clears it.
                    if (!isLoading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount
                                && Utils.isNetworkAvailable(mContext)) {

                            // With isFirstPosts false, fetchPosts shows the bottom loader
                            // lay_mediaload instead of relying on the shimmer, and passes false to
                            // the view model.
                            pagePosts++;
                            isFirstPosts = false;
                            isLoading = true;
                            fetchPosts();
                        }

                    }
                }
            }
        });
    }


    /**
     * Filter and sorting part of the request. It is only filled while user metadata is cached;
     * otherwise it stays empty and the request is just "&page=N".
     */
    String query = "";
    boolean isFirstPosts = true;

    /**
     * Adds only the non-empty arguments, under the keys recent, views, category and location. For
     * example, sortingData("1", "", "", "") gives {"recent":"1"}. If put fails, the trace is
     * printed and the partly built object is returned.
     */
    private JSONObject sortingData(String recent, String view, String location, String category) {
        JSONObject object = new JSONObject();
        try {
            if (!Utils.isEmpty(recent)) {
                object.put("recent", recent);
            }
            if (!Utils.isEmpty(view)) {
                object.put("views", view);
            }
            if (!Utils.isEmpty(category)) {
                object.put("category", category);
            }
            if (!Utils.isEmpty(location)) {
                object.put("location", location);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Only non-empty arguments become keys. With all three empty, as fetchPosts calls it, the
     * result is {}.
     */
    private JSONObject filterData(String admin, String user, String sub) {
        JSONObject object = new JSONObject();
        try {
            if (!Utils.isEmpty(admin)) {
                object.put("user_id", admin);
            }
            if (!Utils.isEmpty(sub)) {
                object.put("exclude_my_posts", sub);
            }
            if (!Utils.isEmpty(user)) {
                object.put("category_id", admin);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void fetchPosts() {
        if (ModelManager.getInstance().getCacheManager().getUserMetaData() != null) {
            // With the calls below, query becomes filters={}&sorting={"recent":"1"}, and
            // fetchPosts then appends the page, e.g. &page=2.
            query = "filters=" + filterData("", "", "").toString() + "&sorting=" + sortingData("1", "", "", "").toString();
        }

        // Without a network no request is sent and no view state is changed here.
        if (Utils.isNetworkAvailable(mContext)) {
            if (!isFirstPosts) {
                lay_mediaload.setVisibility(View.VISIBLE);
            }
            lovebookViewModel.fetchPosts(query + "&page=" + pagePosts, isFirstPosts);
            // Whatever status arrives, the loaders and refresh spinner are hidden and isLoading is
            // cleared, so paging can resume even after a failure. Only "success" touches the list.
            lovebookViewModel.fetchPostStatus().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    lay_mediaload.setVisibility(View.GONE);
                    isLoading = false;
                    shimmer_posts.setVisibility(View.GONE);
                    shimmer_posts.stopShimmer();
                    if (lay_swiperefresh.isRefreshing()) {
                        lay_swiperefresh.setRefreshing(false);
                    }
                    if (s.equalsIgnoreCase("success")) {
                        // The posts come from the cache manager, not from the observed string,
                        // which carries only the status.
                        postsResponseModelArrayList = ModelManager.getInstance().getCacheManager().getResponsePosts();
                        if (postsResponseModelArrayList != null && postsResponseModelArrayList.size() > 0) {
                            // The first success with data builds the adapter, passing this
                            // fragment for callbacks. Later successes only notify it. onRefresh
                            // nulls postAdapter so that a refresh builds a new one.
                            if (postAdapter != null) {
                                postAdapter.notifyDataSetChanged();
                            } else {
                                postAdapter = new PostAdapter(mContext, postsResponseModelArrayList, LoveHomeFragment.this);
                                rv_feeds.setAdapter(postAdapter);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Fixed report body: the same reason id and text are sent for every report.
     */
    private HashMap<String, Object> bodyReport() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reason_id", 8);
        map.put("other_reason", "Reported post content.");
        return map;
    }

    /**
     * Asks for confirmation, then sends the report for the given id. The success alert appears on
     * any value emitted by getRepBlockData, whatever its content.
     */
    public void showDialogReport(String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.ic_flag);
        builder.setTitle("Report this post");
        builder.setMessage("Are you sure you want to report this post?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                memberProfileViewModel.reportBlockMember(true, id, bodyReport());
                memberProfileViewModel.getRepBlockData().observe(getActivity(), s -> {
                    Utils.ShowAlerter(getActivity(), "Report", "Post reported successfully.");
                });
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens MeLoveBookActivity for the tapped post's author, with counts passed as strings. When
     * the post has no author, a fixed admin profile is sent instead, whose posts count comes from
     * cached metadata or defaults to 20.
     */
    public void redirectToDetails(int position) {
        if (postsResponseModelArrayList != null && postsResponseModelArrayList.size() > 0) {
            Author author = postsResponseModelArrayList.get(position).getAuthor();
            Intent intent = new Intent(mContext, MeLoveBookActivity.class);
            if (author != null) {
                intent.putExtra("member_id", String.valueOf(author.getId()));
                intent.putExtra("is_me", false);
                intent.putExtra("user_follow_member", author.getUser_follow_member());
                intent.putExtra("name", author.getMemberUsername());
                intent.putExtra("avatar", author.getMemberImageUrl());
                intent.putExtra("isonline", author.getIsOnline());
                intent.putExtra("follower_count", String.valueOf(author.getFollower_count()));
                intent.putExtra("following_count", String.valueOf(author.getFollowing_count()));
                intent.putExtra("posts_count", String.valueOf(author.getPostsCount()));
            } else {
                UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                intent.putExtra("member_id", "admin");
                intent.putExtra("is_me", false);
                intent.putExtra("user_follow_member", "1");
                intent.putExtra("name", "LoveBook Admin");
                intent.putExtra("isonline", 0);
                intent.putExtra("avatar", "");
                intent.putExtra("follower_count", "5000");
                intent.putExtra("following_count", "10");
                if (userMetaData != null) {
                    intent.putExtra("posts_count", String.valueOf(userMetaData.getAdmin_posts_count()));
                } else {
                    intent.putExtra("posts_count", String.valueOf(20));
                }
            }
            startActivity(intent);
        }
    }

    public void showFullPost(int position) {

    }


    /**
     * The reaction is sent, and the local post is marked before any reply arrives: reaction 1 sets
     * is_liked to 1, and any other value sets 2.
     */
    public void reactionOnPost(int postId, int reaction, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reaction_type", reaction);
        lovebookViewModel.saveReaction(postId, map);

        if (postsResponseModelArrayList.size() > 0) {
            if (reaction == 1) {
                postsResponseModelArrayList.get(position).getPost().setIs_liked(1);
            } else {
                postsResponseModelArrayList.get(position).getPost().setIs_liked(2);
            }
        }

    }
    /**
     * State of the who-liked dialog. showLikeWho resets it on each open, so the adapter is rebuilt
     * and bound to that dialog's rv_list.
     */
    LikeWhoAdapter likeWhoAdapter = null;
    ArrayList<LikeMemberModel> getLikeWHoArrayList = null;
    private RecyclerView rv_list = null;
    /**
     * Page number passed to getLikedMembers. It starts at 1 in showLikeWho and rises by one per
     * page request.
     */
    private int countLikeWho = 0;
    /**
     * Item count at the last page request. It lets the scroll listener request each next page only
     * once.
     */
    private int likeWhoRequestedTotal = 0;

    /**
     * Results are read from the cache on "success". The first success creates a LikeWhoAdapter
     * with the "outside" tag and binds it to rv_list, and later successes only notify it. The
     * loading indicator is hidden only on success.
     */
    private void fetchLikedMembers(int postId, boolean isfirst) {
        lovebookViewModel.getLikedMembers(postId, isfirst, countLikeWho);
        lovebookViewModel.getWhoLikedStatus().observe(this, s -> {
            if (s.equalsIgnoreCase("success")) {
                avi.smoothToHide();
                if (getLikeWhoArrayList().size() > 0) {
                    if (likeWhoAdapter != null) {
                        likeWhoAdapter.notifyDataSetChanged();
                    } else {
                        likeWhoAdapter = new LikeWhoAdapter(LoveHomeFragment.this, mContext, getLikeWhoArrayList(), "outside");
                        if (rv_list != null) {
                            rv_list.setAdapter(likeWhoAdapter);
                        }
                    }
                }
            }

        });
    }

    /**
     * Reassigns getLikeWHoArrayList on each call, so the dialog's click handler indexes the latest
     * cached list, and logs its size.
     */
    private ArrayList<LikeMemberModel> getLikeWhoArrayList() {
        getLikeWHoArrayList = ModelManager.getInstance().getCacheManager().getLikeMemberModelArrayList();
        Log.e("size results", "" + getLikeWHoArrayList.size());
        return getLikeWHoArrayList;
    }


    /**
     * Progress counter shared by progressTick and the post result handler. It runs from 0 to 120,
     * and both result branches reset it to 0.
     */
    int start = 0;

    /**
     * Opens a full-screen list of the members who liked postId. It can be closed by the close
     * icon, the back key or a tap outside.
     */
    public void showLikeWho(int postId) {
        likeWhoAdapter = null;
        avi = null;
        getLikeWHoArrayList = new ArrayList<>();
        countLikeWho = 1;
        likeWhoRequestedTotal = 0;

        final Dialog dialog = new Dialog(mContext, R.style.DialogThemeFullScreen);
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.common_list_show);
        ImageView iv_cancel = dialog.findViewById(R.id.iv_close);
        avi = dialog.findViewById(R.id.avi);
        rv_list = dialog.findViewById(R.id.rv_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_list.setLayoutManager(layoutManager);
        avi.smoothToShow();

        // isfirst true requests page 1, which countLikeWho was just set to.
        fetchLikedMembers(postId, true);

        final ItemClickSupport itemClickSupport = ItemClickSupport.addTo(rv_list);
        itemClickSupport.setOnItemClickListener((recyclerView, position, v) -> {
            // Compares the tapped member's id with the cached user's id as strings. The user's own
            // id opens UserProfilePreviewActivity, and any other id, or no cached user, opens
            // MemberProfileViewActivity with member_id.
            if (getLikeWHoArrayList != null && getLikeWHoArrayList.size() > 0) {
                String memid = String.valueOf(getLikeWHoArrayList.get(position).getId());
                UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
                if (userMetaData != null) {
                    String myid = String.valueOf(userMetaData.getId());
                    if (myid.equalsIgnoreCase(memid)) {
                        startActivity(new Intent(mContext, UserProfilePreviewActivity.class));
                    } else {
                        Intent intent = new Intent(mContext, MemberProfileViewActivity.class);
                        intent.putExtra("member_id", memid);
                        Log.e("memId", memid);
                        mContext.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mContext, MemberProfileViewActivity.class);
                    intent.putExtra("member_id", memid);
                    Log.e("memId", memid);
                    mContext.startActivity(intent);
                }
            }
        });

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
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (dy > 0) // check for scroll down
                {
                    // Unlike the feed list, a downward scroll event at the end requests the next
                    // page, once per loaded item count.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount
                            && totalItemCount > likeWhoRequestedTotal) {
                        // Example: with 20 members loaded and likeWhoRequestedTotal 0, reaching
                        // the end stores 20 and requests page 2. Later scrolls at 20 items are
                        // ignored until the list grows, e.g. to 40.
                        likeWhoRequestedTotal = totalItemCount;
                        countLikeWho = countLikeWho + 1;
                        fetchLikedMembers(postId, false);
                    }
                }
            }
        });
        iv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * Sends the follow status for the member. The observer takes no action on any status.
     */
    public void followMember(int memberId, String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        lovebookViewModel.followMember(memberId, map);
        lovebookViewModel.getFollowMemberStatus().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s.equalsIgnoreCase("success")) {

                }
            }
        });
    }

    /**
     * Handles one or two media items; more than two leave the views as they are. With two items,
     * each image loads when its own item's type is "image", and either image's callbacks hide the
     * loader.
     */
    private void setFullPostData(int position, RelativeLayout lay_mediaload, TextView tv_title,
                                 TextView tv_description, ImageView iv_image, ImageView iv_image2) {
        // The title is always parsed with Html.fromHtml. The description is set only when
        // non-empty, so a recycled TextView keeps its previous text otherwise.
        if (postsResponseModelArrayList != null && postsResponseModelArrayList.size() > 0) {
            PostsResponseModel postsResponseModel = postsResponseModelArrayList.get(position);
            tv_title.setText(Html.fromHtml(postsResponseModel.getPost().getTitle()));
            if (!Utils.isEmpty(postsResponseModel.getPost().getDescription())) {
                tv_description.setText(Html.fromHtml(postsResponseModel.getPost().getDescription()));
            }
            ArrayList<Media> mediaArrayList = postsResponseModel.getMedia();
            if (mediaArrayList != null) {
                if (mediaArrayList.size() > 0) {
                    // A single item loads into iv_image whatever its media type.
                    if (mediaArrayList.size() == 1) {
                        String imgUrl = mediaArrayList.get(0).getMediaUrl();
                        if (!Utils.isEmpty(imgUrl)) {
                            iv_image.setVisibility(View.VISIBLE);
                            lay_mediaload.setVisibility(View.VISIBLE);
                            Picasso.with(mContext).load(imgUrl).into(iv_image, new Callback() {
                                @Override
                                public void onSuccess() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    lay_mediaload.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            iv_image.setVisibility(View.GONE);
                        }
                    } else if (mediaArrayList.size() == 2) {
                        String imgUrl;
                        imgUrl = mediaArrayList.get(0).getMediaUrl();
                        // Each of the two items is loaded only when its own type is "image". The
                        // second URL is read into videoUrl but goes to iv_image2 under that same
                        // condition.
                        if (mediaArrayList.get(0).getMediaType().equalsIgnoreCase("image")) {
                            if (!Utils.isEmpty(imgUrl)) {
                                lay_mediaload.setVisibility(View.VISIBLE);
                                iv_image.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(imgUrl).into(iv_image, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        lay_mediaload.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        lay_mediaload.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                iv_image.setVisibility(View.GONE);
                            }
                        }
                        String videoUrl = mediaArrayList.get(1).getMediaUrl();
                        if (mediaArrayList.get(1).getMediaType().equalsIgnoreCase("image")) {
                            if (!Utils.isEmpty(videoUrl)) {
                                iv_image2.setVisibility(View.VISIBLE);
                                Picasso.with(mContext).load(videoUrl).into(iv_image2, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        lay_mediaload.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError() {
                                        lay_mediaload.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                iv_image2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                // A null media list hides only iv_image2, while an empty list changes neither
                // image.
                iv_image2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Resets paging and flags and drops the adapter, so the next success builds a fresh adapter
     * starting at page 1.
     */
    @Override
    public void onRefresh() {
        isFirstPosts = true;
        pagePosts = 1;
        isLoading = false;
        postAdapter = null;
        fetchPosts();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_add:
                // Request code 10 is the one onActivityResult checks before uploading.
                startActivityForResult(new Intent(mContext, WritePostActivity.class), 10);
                break;
            case R.id.lay_me:
                // Opens the user's own profile with is_me true. If no user metadata is cached, the
                // tap does nothing.
                UserMetaData userMetaData1 = ModelManager.getInstance().getCacheManager().getUserMetaData();
                if (userMetaData1 != null) {
                    Intent intent = new Intent(mContext, MeLoveBookActivity.class);
                    intent.putExtra("member_id", String.valueOf(userMetaData1.getId()));
                    intent.putExtra("is_me", true);
                    intent.putExtra("name", userMetaData1.getUsername());
                    intent.putExtra("isonline", userMetaData1.getIsOnline());
                    intent.putExtra("avatar", userMetaData1.getAvatar());
                    intent.putExtra("follower_count", String.valueOf(userMetaData1.getFollower_count()));
                    intent.putExtra("following_count", String.valueOf(userMetaData1.getFollowing_count()));
                    intent.putExtra("posts_count", String.valueOf(userMetaData1.getPosts_count()));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Uploads only when the result carries "isData" true; otherwise the result is ignored.
        if (requestCode == 10 && data != null) {
            boolean isData = data.getBooleanExtra("isData", false);
            if (isData) {
                // The progress overlay starts before the network check, so it is shown even when
                // the error alert follows.
                startPosting();
                String title = data.getStringExtra("title");
                String desc = data.getStringExtra("desc");
                String image1 = data.getStringExtra("image1");
                String image2 = data.getStringExtra("image2");

                if (Utils.isNetworkAvailable(mContext)) {
                    lovebookViewModel.addPost(createParamRequest(title, desc),
                            returnFile(Uri.parse(image1)), returnFile(Uri.parse(image2)));
                    lovebookViewModel.getAddPostStatus().observe(this, new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            // On success, a check mark shows, and 1500 ms later the overlay hides,
                            // ticking stops and start and the bar reset to 0, ready for the next
                            // post. On failure, the error text shows, the bar hides, ticking stops
                            // and start resets, while post_ui stays visible.
                            if (s.equalsIgnoreCase("success")) {
                                tv_hint.setText("Posted successfully.");
                                iv_green.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        post_ui.setVisibility(View.GONE);
                                        iv_green.setVisibility(View.GONE);
                                        tv_hint.setText("Posting to Lovebook..");
                                        handler.removeCallbacks(progressTick);
                                        start = 0;
                                        labProgressLayout.setCurrentProgress(0);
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
                    Utils.ShowAlerter(getActivity(), "Error", "");
                }
            }
        }
    }

    /**
     * Returns null when the URI is null or its string form is empty; otherwise it returns a File
     * at the path FileUtils resolves.
     */
    private File returnFile(Uri uri1) {
        File file1 = null;
        if (!Utils.isEmpty(String.valueOf(uri1)) && uri1 != null) {
            file1 = new File(FileUtils.getPath(mContext, uri1));
            Log.e("fileFormed", "" + file1);
        }
        return file1;
    }

    /**
     * Wraps a value as a text/plain body, or returns null for a null or empty value.
     */
    public static RequestBody toRequestBody(String value) {
        RequestBody body = null;
        if (value != null && !value.isEmpty()) {
            body = RequestBody.create(MediaType.parse("text/plain"), value);
        }
        return body;
    }

    /**
     * Title and description are added only when non-empty. The category, formatted-text, anonymous
     * and admin fields are always sent as fixed text parts.
     */
    private HashMap<String, RequestBody> createParamRequest(String title, String desc) {
        HashMap<String, RequestBody> map = new HashMap<>();
        if (!Utils.isEmpty(title)) {
            map.put("title", toRequestBody(title));
        }
        if (!Utils.isEmpty(desc)) {
            map.put("description", toRequestBody(desc));
        }
        map.put("category_id", toRequestBody("1685"));
        map.put("is_formatted_text", toRequestBody("0"));
        map.put("is_anonymous", toRequestBody("0"));
        map.put("is_admin", toRequestBody("0"));
        return map;
    }

    /**
     * Each run raises start by one, shows it on the bar and re-posts itself after 25 ms. Once
     * start reaches 120 it stops rescheduling, and the bar stays full until reset.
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
     * The progress is simulated and not tied to the real upload: 120 steps of 25 ms each take
     * about 3 s. progressTick advances it on the main thread. The counter start must be reset to 0
     * after a post, or the next call stops at once.
     */
    private void startPosting() {
        post_ui.setVisibility(View.VISIBLE);
        labProgressLayout.setVisibility(View.VISIBLE);
        // Removing pending ticks first keeps a repeated call from running two chains at once,
        // which would advance the bar twice as fast.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. Unregistering in onStop keeps a
        // stopped fragment from receiving them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {

    }
}
