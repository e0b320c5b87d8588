/*
 * Shows the members who visited the current user in a two-column grid, using the same cached winks
 * list, layout and WinksAdapter as the likes tab but in "visitors" mode. The parent WinksFragment
 * does the loading: scroll paging, pull-to-refresh and callWeb ask it for a page, and it calls
 * updateAdapter once the cache is filled. Favouriting a visitor changes the card's flag in place
 * instead of removing the card. A banner that opens the upgrade screen is shown only to some
 * non-premium users.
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
import com.callaren.da.views.activities.UpgradeActivity;
import com.callaren.da.views.adapters.WinksAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Must sit inside a WinksFragment within a MainActivity, because paging, refresh and the browse
 * button cast to those types.
 */
public class VisitorsFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;

    private RecyclerView rv_winks_all;
    private LinearLayout lay_empty;
    private RelativeLayout lay_seeWho;
    private TextView tv_title, tv_seewho, tv_desc;

    private ImageView iv_icon_empty;

    private Button bt_browse;

    private ShimmerFrameLayout shimmer_view_container;

    private SwipeRefreshLayout lay_refresh;
    // Profiles shown in the grid
    private ArrayList<ProfileModel> items;

    private MatchesViewModel matchesViewModel;


    /**
     * Guards scroll paging; starts false, is set when a page is asked for, and is cleared by a
     * non-empty updateAdapter or by a refresh.
     */
    private boolean isLoading;

    /**
     * Page last asked of the parent; advanced by scrolling and reset to 1 by onRefresh.
     */
    int page = 1;
    private GridLayoutManager lLayout;
    private ProgressBar pb_bar;

    private WinksAdapter winksAdapter;

    /**
     * Index given to the last favUnFav call; notifyAfterDeleteSuccess removes the entry at that
     * index.
     */
    int positionLong = 0;

    boolean isRefreshing = false;

    View rootView;

    public VisitorsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_winks, container, false);
        mContext = getActivity();
        init(rootView);
        return rootView;
    }

    private void init(View v) {

        items = new ArrayList<>();
        matchesViewModel = ViewModelProviders.of(this).get(MatchesViewModel.class);

        tv_title = v.findViewById(R.id.tv_title_empty);
        shimmer_view_container = v.findViewById(R.id.shimmer_view_container);
        // The shimmer starts visible, but setEmptyData later in init shows the empty panel as
        // well, until startShimmer(true) hides it.
        shimmer_view_container.setVisibility(View.VISIBLE);
        lay_empty = v.findViewById(R.id.lay_empty);
        lay_empty.setVisibility(View.GONE);
        tv_desc = v.findViewById(R.id.tv_desc);
        tv_seewho = v.findViewById(R.id.tv_seewho);
        lay_seeWho = v.findViewById(R.id.lay_seeWho);
        iv_icon_empty = v.findViewById(R.id.iv_icon_empty);
        bt_browse = v.findViewById(R.id.bt_browsing);
        bt_browse.setOnClickListener(this);

        pb_bar = v.findViewById(R.id.pb_bar);
        rv_winks_all = v.findViewById(R.id.rv_winks_all);
        lLayout = new GridLayoutManager(getActivity(), 2);
        rv_winks_all.setHasFixedSize(true);
        rv_winks_all.setLayoutManager(lLayout);

        lay_refresh = v.findViewById(R.id.lay_refresh);

        rvlistClickAndPag();

        setEmptyData();

        lay_refresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.diamond),
                getResources().getColor(android.R.color.holo_green_dark));
        lay_refresh.setOnRefreshListener(this);

        lay_seeWho.setOnClickListener(this);

        logicToShowSeeWho();

    }

    /**
     * Shows the banner only when Utils.getBlurLikesVisitors(true) returns "1", the cached gender
     * is "male" (case-insensitive) and isPremium is 0; every other case hides it. Expects the
     * cache to already hold user metadata when the view is created.
     */
    private void logicToShowSeeWho() {

        if (Utils.getBlurLikesVisitors(true).equalsIgnoreCase("1")) {
            UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (userMetaData.getGender().equalsIgnoreCase("male")) {
                if (userMetaData.getIsPremium() == 0) {
                    lay_seeWho.setVisibility(View.VISIBLE);
                    tv_seewho.setText("See people who visited you with Lovebook Vip");
                } else {
                    lay_seeWho.setVisibility(View.GONE);
                }
            } else {
                lay_seeWho.setVisibility(View.GONE);
            }
        } else {
            lay_seeWho.setVisibility(View.GONE);
        }
    }

    private void setEmptyData() {
        lay_empty.setVisibility(View.VISIBLE);
        rv_winks_all.setVisibility(View.GONE);
        tv_title.setText("No visitors...yet!");
        tv_desc.setText("Browse through more member to find out the potential matches for you.");
        bt_browse.setText("Browse Members");

        iv_icon_empty.setImageResource(R.drawable.ic_matches);
    }

    /**
     * Asks the parent for the current page, which is 1 unless scrolling or a refresh has changed
     * it.
     */
    public void callWeb() {
        ((WinksFragment) getParentFragment()).callWeb(page);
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
     * Same flow as the likes tab: a new adapter when isLoadingAdd is false, otherwise a full
     * notify of the existing one. If there is no metadata, the adapter gets isPremium 0 and an
     * empty gender.
     */
    public void updateAdapter(boolean isLoadingAdd) {
        pb_bar.setVisibility(View.GONE);

        String gender = "";
        int isPremium = 0;

        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            isPremium = userMetaData.getIsPremium();
            gender = userMetaData.getGender();
        }

        Log.e("updateInside", "true");

        if (getUserArrayList().size() > 0) {
            if (!isLoadingAdd) {
                lay_empty.setVisibility(View.GONE);
                rv_winks_all.setVisibility(View.VISIBLE);

                // The "visitors" mode is what tells the shared adapter which tab it serves.
                winksAdapter = new WinksAdapter(getParentFragment(), this, "visitors", getActivity(), getUserArrayList(), gender, isPremium);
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
     * Replaces items with the cached list on every call, so the tap and flag handlers index the
     * latest data.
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

                    // Opening a profile is gated by Utils.checkSelfie; the member id goes in as a
                    // string extra.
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

                // Loads more only on a downward scroll when the last item is reached: 4 visible
                // plus first visible 6 is 10, which meets a total of 10 and asks for the next
                // page.
                if (dy > 0) {

                    if (!isLoading) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {

                            pb_bar.setVisibility(View.VISIBLE);
                            page++;
                            // Set before the request so repeated scroll events don't ask for the
                            // same page twice.
                            isLoading = true;

                            Log.e("hitVisit", "true");

                            ((WinksFragment) getParentFragment()).callWebWithoutShimmer(page);

                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(final View v) {

        int id = v.getId();

        // The browse button switches MainActivity to its search screen; the banner opens
        // UpgradeActivity with extra posi 0.
        if (id == R.id.bt_browsing) {
            ((MainActivity) getActivity()).onFragTransact("search");
        } else if (id == R.id.lay_seeWho) {
            Intent intent = new Intent(mContext, UpgradeActivity.class);
            intent.putExtra("posi", 0);
            mContext.startActivity(intent);
        }
    }

    /**
     * The favourite flag is updated before the request is sent, and set back if the request
     * fails; the card stays in the grid.
     * type true sends status 1, false sends 0.
     */
    public void favUnFav(boolean type, String user_id, int position,String isLikes) {

        // Recorded for notifyAfterDeleteSuccess, although this method itself only changes the
        // flag.
        positionLong = position;

        HashMap<String, Object> maps = new HashMap<>();

        if (type) {
            maps.put("status", 1);
        } else {
            maps.put("status", 0);

        }

        notifyOtherThanLikeseSuccess(type, positionLong);

        matchesViewModel.opFavUnFav(String.valueOf(user_id), maps);
        matchesViewModel.getFavUnFavStatus().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String result) {

                // A result other than "success", compared case-insensitively, writes the opposite
                // flag; on success the same flag is written again. The captured position is used
                // rather than positionLong, which a later call may overwrite.
                notifyOtherThanLikeseSuccess("success".equalsIgnoreCase(result) ? type : !type, position);

            }
        });

    }

    /**
     * Removes the card at positionLong and notifies the removal plus the shifted range, so
     * removing index 1 of 3 notifies removal at 1 and range (1, 2); shows the empty state when
     * nothing is left.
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
     * Writes 1 or 0 into the card's favourite flag and rebinds only that card; an empty list only
     * switches to the empty state.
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

    public void resetPage() {
        page = 1;
    }

    /**
     * Restarts from page 1 and clears isLoading so paging resumes after the reload; updateAdapter
     * stops the spinner because isRefreshing is set.
     */
    @Override
    public void onRefresh() {
        resetPage();
        isLoading = false;
        isRefreshing = true;
        ((WinksFragment) getParentFragment()).callWeb(page);
    }

}
