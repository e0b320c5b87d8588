/*
 * Builds a query string, either the default nearby search or one returned by SearchFiltersAct, and
 * asks MatchesViewModel for one page of it at a time. Results are shown in a two-column grid from
 * the accumulated list in the cache manager, not from the single response. callWeb manages page,
 * isLoading and isLastPage, and the scroll listener calls callWeb(false) for the next page only
 * when those flags allow. Tapping a card opens that member's profile if the selfie check passes.
 */
package com.callaren.da.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.profiles.ProfileModel;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.ItemClickSupport;
import com.callaren.da.utils.MTPreferences;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.MatchesViewModel;
import com.callaren.da.views.activities.MemberProfileViewActivity;
import com.callaren.da.views.activities.SearchFiltersAct;
import com.callaren.da.views.adapters.NewSearchAdapterL;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The search tab: a grid of "profile/search" results, paged on scroll. The filter icon opens
 * SearchFiltersAct, whose "query" result replaces the current one.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code that onActivityResult uses to pick out the filter screen's answer.
     */
    private static final int FILTER_REQUEST = 1;

    View rootView;
    private Context mContext;
    private RecyclerView rv_search;
    private TextView tv_empty_search;
    private ProgressBar pb_search;
    private GridLayoutManager lLayout;
    private MatchesViewModel matchesViewModel;
    private NewSearchAdapterL searchAdapter;
    private ArrayList<ProfileModel> items;
    private String query;
    /**
     * 1-based page number appended to every request; it is reset to 1 on each refresh.
     */
    int page = 1;
    /**
     * isLoading blocks another page request while one is pending; isLastPage stops paging once a
     * page comes back empty.
     */
    private boolean isLoading = false, isLastPage = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        mContext = getActivity();
        init(rootView);
        return rootView;
    }

    private void init(View v) {
        matchesViewModel = ViewModelProviders.of(this).get(MatchesViewModel.class);
        rv_search = v.findViewById(R.id.rv_search);
        tv_empty_search = v.findViewById(R.id.tv_empty_search);
        pb_search = v.findViewById(R.id.pb_search);
        v.findViewById(R.id.iv_filter).setOnClickListener(this);
        lLayout = new GridLayoutManager(getActivity(), 2);
        rv_search.setLayoutManager(lLayout);
        rvlistClickAndPag();
        // The query must exist before the first callWeb, which appends the page number to it.
        query = defaultQuery();
        callWeb(true);
    }

    /**
     * Until filters are applied: members near the saved location, nearest first.
     */
    private String defaultQuery() {
        JSONObject filters = new JSONObject();
        String latitude = MTPreferences.readString(mContext, "latitude");
        try {
            if (!Utils.isEmpty(latitude)) {
                filters.put("lat", latitude);
                filters.put("lng", MTPreferences.readString(mContext, "longitude"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a saved latitude this gives filters={"lat":...,"lng":...}&sorting={"nearby":1};
        // without one it gives filters={}&sorting={"nearby":1}.
        return "filters=" + filters + "&sorting={\"nearby\":1}";
    }

    private void callWeb(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            isLastPage = false;
        }
        isLoading = true;
        pb_search.setVisibility(View.VISIBLE);
        tv_empty_search.setVisibility(View.GONE);
        // The refresh flag goes to the view model together with the paged query, e.g. one ending
        // in "&page=3" for the third page.
        matchesViewModel.fetchSearch(isRefresh, query + "&page=" + page);
        matchesViewModel.getSearchData().observe(this, profilesModel -> {
            // The spinner is hidden and isLoading cleared before anything else, so paging can
            // resume even after a failed response.
            pb_search.setVisibility(View.GONE);
            isLoading = false;
            // A logout answer clears the stored login data and closes the hosting activity along
            // with those beneath it in the task.
            if (profilesModel != null && "logout".equalsIgnoreCase(profilesModel.getLogout())) {
                Utils.clearLogoutData(mContext);
                getActivity().finishAffinity();
                return;
            }
            if (profilesModel == null) {
                // A failed later page keeps the rows already shown and is asked for again.
                if (isRefresh) setEmpty();
                else page--;
                return;
            }
            // An empty page marks the end of paging, but the grid is still redrawn from the cache.
            if (profilesModel.getMatchesResponseModels().getProfiles().isEmpty()) isLastPage = true;
            setAdapter(isRefresh);
        });
    }

    private void setEmpty() {
        tv_empty_search.setVisibility(View.VISIBLE);
        rv_search.setVisibility(View.GONE);
    }

    /**
     * The cache holds every page since the last refresh; a refresh gets a new list, so a new
     * adapter.
     */
    private void setAdapter(boolean isRefresh) {
        items = ModelManager.getInstance().getCacheManager().getSearchList();
        Log.e("size results", "" + items.size());
        if (items.isEmpty()) {
            setEmpty();
            return;
        }
        tv_empty_search.setVisibility(View.GONE);
        rv_search.setVisibility(View.VISIBLE);
        // When there is no refresh and an adapter exists, it is told that the whole data set
        // changed rather than being given an item range.
        if (isRefresh || searchAdapter == null) {
            searchAdapter = new NewSearchAdapterL(mContext, items, true);
            rv_search.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void rvlistClickAndPag() {
        ItemClickSupport.addTo(rv_search).setOnItemClickListener((recyclerView, position, v) -> {
            // A false result from Utils.checkSelfie means the tap has no effect here.
            if (Utils.checkSelfie(getActivity())) {
                if (items != null && !items.isEmpty()) {
                    Intent intent = new Intent(mContext, MemberProfileViewActivity.class);
                    // position indexes items, the list last handed to the adapter.
                    intent.putExtra("member_id", String.valueOf(items.get(position).getId()));
                    startActivity(intent);
                }
            }
        });

        rv_search.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The next page loads once the last card is on screen while scrolling down.
                if (dy > 0 && !isLoading && !isLastPage) {
                    // Worked case: 6 attached cards with the first visible one at index 14 gives 6
                    // + 14 = 20 >= 20 items, so the next page is requested.
                    if (lLayout.getChildCount() + lLayout.findFirstVisibleItemPosition() >= lLayout.getItemCount()) {
                        // Incremented before callWeb, which appends it to the query; a failed
                        // later page undoes the increment with page--.
                        page++;
                        callWeb(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_filter) {
            startActivityForResult(new Intent(mContext, SearchFiltersAct.class), FILTER_REQUEST);
        }
    }

    /**
     * SearchFiltersAct answers 1 with the "query" extra when filters are applied, 0 when closed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is compared with the literal 1, not with RESULT_OK; any other answer
        // keeps the current query and results.
        if (requestCode == FILTER_REQUEST && resultCode == 1 && data != null && data.hasExtra("query")) {
            // The new query restarts from page 1 and replaces the grid.
            query = data.getStringExtra("query");
            callWeb(true);
        }
    }
}
