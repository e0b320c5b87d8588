/*
 * Shows the profiles the current user has liked in a two-column grid, reading them from the shared
 * winks list in the ModelManager cache. The parent WinksFragment does the loading: scrolling to
 * the end or pulling to refresh calls back into it with a page number, and updateAdapter is then
 * called once the cache holds the list. updateAdapter either builds a new WinksAdapter or only
 * notifies the existing one when a page was appended. Un-liking a card removes it from the grid
 * before the request goes out through MatchesViewModel.
 */
package com.callaren.da.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.callaren.da.R;
import com.callaren.da.models.common.UserMetaData;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.MatchesViewModel;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.adapters.WinksAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Must sit inside a WinksFragment within a MainActivity, because paging, refresh and the browse
 * button cast the parent fragment and the activity to those types.
 */
public class MyLikesFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;

    private RecyclerView rv_winks_all;
    private LinearLayout lay_empty;
    private RelativeLayout lay_seeWho;
    private TextView tv_title, tv_desc;

    private ImageView iv_icon_empty;

    private Button bt_browse;

    private ShimmerFrameLayout shimmer_view_container;

    private SwipeRefreshLayout lay_refresh;
    // Profiles shown in the grid
    private ArrayList<ProfileModel> items;

    private MatchesViewModel matchesViewModel;

    private TextView tv_title_empty;

    /**
     * Page last asked of the parent; starts at 1, grows by one for each scroll-triggered load and
     * is set back to 1 by a refresh.
     */
    int page = 1;
    /**
     * True while a scroll-triggered page load is pending, so further scrolling asks for no more
     * pages; updateAdapter clears it when the list is non-empty, and onRefresh clears it too.
     */
    private boolean isLoading = false;
    GridLayoutManager lLayout;
    private ProgressBar pb_bar;

    private WinksAdapter winksAdapter;

    /**
     * Index of the card passed to the last favUnFav call, which notifyAfterDeleteSuccess removes.
     */
    int positionLong = 0;

    /**
     * Set by onRefresh so that updateAdapter stops the swipe spinner once results arrive.
     */
    boolean isRefreshing = false;

    View rootView;

    public MyLikesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_winks, container, false);
        mContext = getActivity();
        init(rootView);
        return rootView;
    }

    private void init(View v) {

        // Starts empty so the click and removal handlers have a list before the first cache read
        // replaces it.
        items = new ArrayList<>();
        matchesViewModel = ViewModelProviders.of(this).get(MatchesViewModel.class);

        tv_title = v.findViewById(R.id.tv_title_empty);

        shimmer_view_container = v.findViewById(R.id.shimmer_view_container);

        lay_empty = v.findViewById(R.id.lay_empty);

        pb_bar = v.findViewById(R.id.pb_bar);
        lay_refresh = v.findViewById(R.id.lay_refresh);

        tv_desc = v.findViewById(R.id.tv_desc);
        bt_browse = v.findViewById(R.id.bt_browsing);
        iv_icon_empty = v.findViewById(R.id.iv_icon_empty);

        lay_seeWho = v.findViewById(R.id.lay_seeWho);
        // The upgrade banner in the shared layout is never shown on this tab.
        lay_seeWho.setVisibility(View.GONE);

        rv_winks_all = v.findViewById(R.id.rv_winks_all);
        lLayout = new GridLayoutManager(getActivity(), 2);
        rv_winks_all.setHasFixedSize(true);
        rv_winks_all.setLayoutManager(lLayout);

        rvlistClickAndPag();

        // The empty state stays up until updateAdapter finds profiles in the cache.
        setEmptyData();


        lay_refresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.diamond),
                getResources().getColor(android.R.color.holo_green_dark));
        lay_refresh.setOnRefreshListener(this);

        bt_browse.setOnClickListener(this);

    }

    private void setEmptyData() {
        rv_winks_all.setVisibility(View.GONE);
        lay_empty.setVisibility(View.VISIBLE);
        tv_title.setText("You haven't liked anyone...yet!");
        tv_desc.setText("Your likes will appear here, Try to find your love.");
        bt_browse.setText("Browse More");

        iv_icon_empty.setImageResource(R.drawable.ic_interest_ios);
    }


    @Override
    public void onClick(final View v) {


        int id = v.getId();
        if (id == R.id.bt_browsing) {

            ((MainActivity) getActivity()).onFragTransact("search");


        }
    }

    public void startShimmer(boolean isShimmer) {
        if (isShimmer) {
            shimmer_view_container.setVisibility(View.VISIBLE);
            shimmer_view_container.startShimmer();
            rv_winks_all.setVisibility(View.GONE);
            lay_empty.setVisibility(View.GONE);
        } else {
            shimmer_view_container.setVisibility(View.GONE);
            shimmer_view_container.stopShimmer();
        }
    }

    /**
     * Called by the parent after a load. With isLoadingAdd false (first page or refresh), a new
     * adapter is built over the cached list. With true, the existing adapter is told that the
     * whole data set changed. If there is no cached user metadata, the adapter gets isPremium 0
     * and an empty gender.
     */
    public void updateAdapter(boolean isLoadingAdd) {

        String gender = "";
        int isPremium = 0;

        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            isPremium = userMetaData.getIsPremium();
            gender = userMetaData.getGender();
        }


        pb_bar.setVisibility(View.GONE);

        Log.e("updateInside", "true");

        // getUserArrayList re-reads the cache into items, so items matches what the adapter is
        // built or notified with.
        if (getUserArrayList().size() > 0) {
            if (!isLoadingAdd) {
                lay_empty.setVisibility(View.GONE);
                rv_winks_all.setVisibility(View.VISIBLE);

                winksAdapter = new WinksAdapter(getParentFragment(), this, "mylikes", getActivity(), getUserArrayList(), gender, isPremium);
                rv_winks_all.setAdapter(winksAdapter);
            } else {

                lay_empty.setVisibility(View.GONE);
                rv_winks_all.setVisibility(View.VISIBLE);

                if (winksAdapter != null) {
                    winksAdapter.notifyDataSetChanged();
                }
            }

            isLoading = false;
        } else {
            setEmptyData();
        }

        if (isRefreshing) {
            isRefreshing = false;
            lay_refresh.setRefreshing(false);
        }
    }

    /**
     * Sends status 1 for type true or 0 for false for user_id. Whatever the type, the card at
     * position is removed from the grid before the request is made, so the grid changes without
     * waiting for the server.
     */
    public void favUnFav(boolean type, String user_id, int position, String isLikes) {

        positionLong = position;

        HashMap<String, Object> maps = new HashMap<>();

        if (type) {
            maps.put("status", 1);
        } else {
            maps.put("status", 0);

        }

        notifyAfterDeleteSuccess();

        matchesViewModel.opFavUnFav(String.valueOf(user_id), maps);
        matchesViewModel.getFavUnFavStatus().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {

                result.equalsIgnoreCase("success");

            }
        });

    }

    /**
     * Removes the entry at positionLong and notifies both the removal and the range after it, so
     * later cards rebind at their new positions; removing index 2 of 5 notifies removal at 2 and
     * range (2, 4). Shows the empty state once the last card is gone.
     */
    public void notifyAfterDeleteSuccess() {

        if (!items.isEmpty()) {

            items.remove(positionLong);

            if (winksAdapter != null) {
                winksAdapter.notifyItemRemoved(positionLong);
                winksAdapter.notifyItemRangeChanged(positionLong, items.size());
            }
        }

        if (items.isEmpty()) {
            setEmptyData();
        }


    }

    /**
     * Sets the card's favourite flag to 1 or 0 and rebinds only that card, leaving it in the grid.
     */
    public void notifyOtherThanLikeseSuccess(boolean type, int positionNormal) {

        if (!items.isEmpty()) {

            if (type) {
                items.get(positionNormal).setUser_fav_member(1);
            } else {
                items.get(positionNormal).setUser_fav_member(0);
            }

            if (winksAdapter != null) {
                winksAdapter.notifyItemChanged(positionNormal);
            }
        }

        if (items.isEmpty()) {
            setEmptyData();
        }


    }


    /**
     * Replaces items with the cached winks list on every call, so the click and removal handlers
     * index the latest list.
     */
    private ArrayList<ProfileModel> getUserArrayList() {

        items = ModelManager
                .getInstance()
                .getCacheManager()
                .getWinksList();

        Log.e("size results", "" + items.size());

        return items;

    }


    private void rvlistClickAndPag() {
        ItemClickSupport.addTo(rv_winks_all)
                .setOnItemClickListener((recyclerView, position, v) -> {

                    // A tap opens the member's profile only when Utils.checkSelfie allows it; the
                    // id is passed as a string extra.
                    if (Utils.checkSelfie(getActivity())) {
                        if (items != null) {
                            if (!items.isEmpty()) {

                                int memId = items.get(position).getId();
                                Log.e("memId", "" + memId);

                                Intent intent = new Intent(mContext, MemberProfileViewActivity.class);
                                intent.putExtra("member_id", String.valueOf(memId));
                                startActivity(intent);
                            }
                        }
                    }
                });

        rv_winks_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = lLayout.getChildCount();
                int totalItemCount = lLayout.getItemCount();
                int pastVisibleItems = lLayout.findFirstVisibleItemPosition();

                // Only downward scrolls load more. With 10 items, 4 children on screen and the
                // first visible at 6, 4 + 6 >= 10 asks for the next page.
                if (dy > 0) {

                    if (!isLoading) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {

                            pb_bar.setVisibility(View.VISIBLE);
                            page++;
                            // Set before the request so scroll events that arrive before the reply
                            // don't ask for the same page again.
                            isLoading = true;

                            ((WinksFragment) getParentFragment()).callWebWithoutShimmer(page);

                        }
                    }
                }
            }
        });
    }

    public void resetPage() {
        page = 1;
    }

    /**
     * Pull-to-refresh restarts from page 1 and clears isLoading so paging works again after the
     * reload; isRefreshing lets updateAdapter hide the spinner.
     */
    @Override
    public void onRefresh() {
        resetPage();
        isLoading = false;
        isRefreshing = true;
        ((WinksFragment) getParentFragment()).callWeb(page);
    }
}
