/*
 * Shows the cached list of profiles who liked the user in a two-column grid, with an empty state,
 * a loading shimmer, swipe-to-refresh and paging on scroll. Fetching is left to the parent
 * fragment, cast to WinksFragment, which is handed the page number to load. updateAdapter re-reads
 * the list from the cache manager and either builds a new adapter or refreshes the existing one.
 * Favourite toggles change the shown row at once and are reverted when the view model reports a
 * status other than "success". The page counter and the isLoading and isRefreshing flags are
 * shared by the scroll listener, the refresh handler and updateAdapter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

public class LikedMeFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    View rootView;
    private Context mContext;
    /**
     * Page requested from the parent; starts at 1, is raised by the scroll listener and is set
     * back to 1 by resetPage and onRefresh.
     */
    int page = 1;
    GridLayoutManager lLayout;
    private MatchesViewModel matchesViewModel;
    /**
     * Replaced by the cache manager's list on every getUserArrayList call, so position-based edits
     * below act on whatever list the cache last returned.
     */
    private ArrayList<ProfileModel> items;
    private WinksAdapter winksAdapter;
    private ProgressBar pb_bar;
    private LinearLayout lay_empty;
    private RelativeLayout lay_seeWho;
    private Button bt_browse;
    private TextView tv_desc, tv_title, tv_title_empty, tv_seewho;
    private ImageView iv_icon_empty;
    /**
     * Stops a second page request while one is pending; set when the scroll listener asks for a
     * page, cleared by updateAdapter when the list has entries, and cleared by onRefresh.
     */
    private boolean isLoading = false;
    private ShimmerFrameLayout shimmer_view_container;
    private RecyclerView rv_winks_all;
    private SwipeRefreshLayout lay_refresh;
    /**
     * Row position saved by favUnFav and later removed by notifyAfterDeleteSuccess.
     */
    int positionLong = 0;
    /**
     * Set by onRefresh so that updateAdapter knows it must stop the swipe spinner.
     */
    boolean isRefreshing = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is returned and attached by the
        // fragment manager.
        rootView = inflater.inflate(R.layout.common_winks, container, false);
        mContext = getActivity();
        init(rootView);
        return rootView;
    }

    /**
     * Views must be bound before rvlistClickAndPag and setEmptyData use them; the screen starts in
     * the empty state until updateAdapter finds entries.
     */
    private void init(View rootView) {
        matchesViewModel = ViewModelProviders.of(this).get(MatchesViewModel.class);
        items = new ArrayList<>();
        lay_empty = rootView.findViewById(R.id.lay_empty);
        shimmer_view_container = rootView.findViewById(R.id.shimmer_view_container);
        tv_seewho = rootView.findViewById(R.id.tv_seewho);
        lay_seeWho = rootView.findViewById(R.id.lay_seeWho);
        tv_title = rootView.findViewById(R.id.tv_title_empty);
        lay_refresh = rootView.findViewById(R.id.lay_refresh);
        tv_desc = rootView.findViewById(R.id.tv_desc);
        pb_bar = rootView.findViewById(R.id.pb_bar);
        iv_icon_empty = rootView.findViewById(R.id.iv_icon_empty);
        bt_browse = rootView.findViewById(R.id.bt_browsing);
        bt_browse.setOnClickListener(this);
        rv_winks_all = rootView.findViewById(R.id.rv_winks_all);
        // The scroll listener reads its item counts from this same manager.
        lLayout = new GridLayoutManager(getActivity(), 2);
        rv_winks_all.setHasFixedSize(true);
        rv_winks_all.setLayoutManager(lLayout);

        rvlistClickAndPag();
        setEmptyData();

        lay_refresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.diamond), getResources().getColor(android.R.color.holo_green_dark));
        lay_refresh.setOnRefreshListener(this);
        lay_seeWho.setOnClickListener(this);
        logicToShowSeeWho();
    }

    /**
     * The upgrade banner is shown only when the blur setting is "1", the cached user's gender is
     * "male" and isPremium is 0; in every other case it is hidden.
     */
    private void logicToShowSeeWho() {
        if (Utils.getBlurLikesVisitors(false).equalsIgnoreCase("1")) {
            UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
            if (userMetaData.getGender().equalsIgnoreCase("male") && userMetaData.getIsPremium() == 0) {
                lay_seeWho.setVisibility(View.VISIBLE);
                tv_seewho.setText("See people who liked you with Lovebook Vip");
            } else {
                lay_seeWho.setVisibility(View.GONE);
            }
        } else {
            lay_seeWho.setVisibility(View.GONE);
        }

    }

    /**
     * true shows the shimmer and hides both the grid and the empty view; false only hides the
     * shimmer, so it does not restore either of them.
     */
    public void startShimmer(boolean isHit) {
        if (isHit) {
            shimmer_view_container.setVisibility(View.VISIBLE);
            shimmer_view_container.startShimmer();
            rv_winks_all.setVisibility(View.GONE);
            lay_empty.setVisibility(View.GONE);
        } else {
            shimmer_view_container.setVisibility(View.GONE);
            shimmer_view_container.stopShimmer();
        }
    }


    private void setEmptyData() {
        lay_empty.setVisibility(View.VISIBLE);
        rv_winks_all.setVisibility(View.GONE);
        tv_title.setText("No likes...yet!");
        tv_desc.setText("Send your love first in for them.");
        bt_browse.setText("Get Likes");
        iv_icon_empty.setImageResource(R.drawable.ic_interest_ios);
    }


    /**
     * When isNotUpdated is false, a new adapter is built over the cache list, as for a first load
     * or a refresh; when true, only the existing adapter is notified, as after a page is appended.
     * Without cached metadata, gender is "" and isPremium is 0. An empty list shows the empty
     * state.
     */
    public void updateAdapter(boolean isNotUpdated) {
        pb_bar.setVisibility(View.GONE);
        int isPremium = 0;
        String gender = "";
        UserMetaData userMetaData = ModelManager.getInstance().getCacheManager().getUserMetaData();
        if (userMetaData != null) {
            isPremium = userMetaData.getIsPremium();
            gender = userMetaData.getGender();
        }
        Log.e("updateInside", "true");
        if (getUserArrayList().size() > 0) {
            if (!isNotUpdated) {
                lay_empty.setVisibility(View.GONE);
                rv_winks_all.setVisibility(View.VISIBLE);
                winksAdapter = new WinksAdapter(getParentFragment(), this, "likedme", getActivity(), getUserArrayList(), gender, isPremium);
                rv_winks_all.setAdapter(winksAdapter);
            } else {
                lay_empty.setVisibility(View.GONE);
                rv_winks_all.setVisibility(View.VISIBLE);
                if (winksAdapter != null) {
                    winksAdapter.notifyDataSetChanged();
                }
            }
            // The next page can be requested only after this reset; it happens only when the list
            // is non-empty.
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
     * items is reassigned here on each call, so items and the list given to a new adapter are the
     * same object the cache returned.
     */
    private ArrayList<ProfileModel> getUserArrayList() {
        items = ModelManager.getInstance().getCacheManager().getWinksList();
        Log.e("size results", items.size() + "");
        return items;
    }

    private void rvlistClickAndPag() {
        // A tap opens the member profile only when Utils.checkSelfie returns true; the id is
        // passed as a String under "member_id".
        ItemClickSupport.addTo(rv_winks_all).setOnItemClickListener((recyclerView, position, v) -> {
            if (Utils.checkSelfie(getActivity())) {

                if (items != null && !items.isEmpty()) {
                    int memId = items.get(position).getId();
                    Log.e("memId", memId + "");
                    Intent intent = new Intent(mContext, MemberProfileViewActivity.class);
                    intent.putExtra("member_id", String.valueOf(memId));
                    startActivity(intent);
                }

            }
        });

        rv_winks_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: 4 rows visible, first visible position 6, 10 items in total: 4 + 6 = 10
                // >= 10, so page 2 is requested. This happens only while scrolling down and not
                // already loading.
                int visibleItemCount = lLayout.getChildCount();
                int totalItemCount = lLayout.getItemCount();
                int firstVisibleItem = lLayout.findFirstVisibleItemPosition();
                // Load the next page once the end of the list is reached while scrolling down
                if (dy > 0) {
                    if (!isLoading) {
                        if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                            page++;
                            // The progress bar stays visible until updateAdapter hides it.
                            pb_bar.setVisibility(View.VISIBLE);
                            isLoading = true;
                            ((WinksFragment) getParentFragment()).callWebWithoutShimmer(page);
                        }
                    }
                }
            }
        });
    }


    /**
     * Updates the favourite flag on screen before the request returns, and sets it back if the
     * request fails; stores the position for notifyAfterDeleteSuccess. Status 1 marks, 0 unmarks.
     */
    public void favUnFav(boolean isMark, String memberID, int positionLong, String from) {
        this.positionLong = positionLong;
        HashMap<String, Object> map = new HashMap<>();
        if (isMark) {
            map.put("status", 1);
        } else {
            map.put("status", 0);
        }
        matchesViewModel.opFavUnFav(String.valueOf(memberID), map);
        // The flag is changed before any response arrives, so the grid reflects the tap at once.
        notifyOtherThanLikeseSuccess(isMark, positionLong);
        // Any status other than "success", compared without case, flips the row back to the
        // opposite of isMark.
        matchesViewModel.getFavUnFavStatus().observe(this, s -> {
            if (!s.equalsIgnoreCase("success")) {
                notifyOtherThanLikeseSuccess(!isMark, positionLong);
            }
        });
    }


    /**
     * Removes the row at the position stored by favUnFav; notifyItemRangeChanged rebinds the rows
     * that follow so their positions match. Example: with 5 items, removing position 2 leaves 4,
     * and the range from 2 with a count of 4 is rebound. The empty state is shown once the last
     * row is gone.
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
     * Sets user_fav_member to 1 or 0 on the row and redraws only that row.
     */
    public void notifyOtherThanLikeseSuccess(boolean isStatusFav, int positionLong) {
        if (!items.isEmpty()) {
            if (isStatusFav) {
                items.get(positionLong).setUser_fav_member(1);
            } else {
                items.get(positionLong).setUser_fav_member(0);
            }
            if (winksAdapter != null) {
                winksAdapter.notifyItemChanged(positionLong);
            }

        }

        if (items.isEmpty()) {
            setEmptyData();
        }

    }

    @Override
    public void onClick(View v) {
        // The browse button asks MainActivity to switch to "search"; the banner opens
        // UpgradeActivity with "posi" set to 0.
        switch (v.getId()) {
            case R.id.bt_browsing:
                ((MainActivity) getActivity()).onFragTransact("search");
                break;
            case R.id.lay_seeWho:
                Intent intent = new Intent(mContext, UpgradeActivity.class);
                intent.putExtra("posi",0);
                mContext.startActivity(intent);
                break;
        }
    }

    public void resetPage() {
        page = 1;
    }

    @Override
    public void onRefresh() {
        // Restarts paging: page 1 is requested and isLoading is cleared so that scrolling can ask
        // for more pages again; isRefreshing lets updateAdapter stop the spinner.
        resetPage();
        isLoading = false;
        isRefreshing = true;
        ((WinksFragment) getParentFragment()).callWeb(page);
    }
}
