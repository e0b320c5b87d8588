/*
 * Shows three interest lists in a tabbed ViewPager and fetches, through WinksViewModel, the list
 * of whichever tab is on screen. Each fetch starts that tab's shimmer and asks for a page of the
 * server type at the tab's index. When the observed result string arrives, it stops the shimmer,
 * handles a logout answer and tells the tab to redraw from the cache. Choosing a tab resets that
 * tab's paging and fetches page 1 again. Every call into a tab first checks that the tab's view
 * exists.
 */
package com.callaren.da.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.callaren.da.R;
import com.callaren.da.repositories.ModelManager;
import com.callaren.da.utils.Utils;
import com.callaren.da.viewmodels.WinksViewModel;
import com.callaren.da.views.activities.MainActivity;
import com.callaren.da.views.activities.MessageConversationActivity;
import com.callaren.da.views.adapters.WinksPagerAdapter;

import java.util.ArrayList;

/**
 * The "Interest" tab: visitors, liked me and my likes in a pager. It fetches the list of the tab
 * on screen (all three tabs read the one cached winks list), then hands the result to that tab.
 */
public class WinksFragment extends Fragment {

    /**
     * Server types, in the order of the pager titles.
     */
    private static final String[] TYPES = {"visitors", "likedme", "mylikes"};

    View rootView;
    private Context mContext;
    private ViewPager viewPager;
    private WinksViewModel winksViewModel;
    /**
     * The same three instances go into the pager adapter in this order, so pager positions 0, 1
     * and 2 index these fields and TYPES alike.
     */
    private VisitorsFragment visitorsFragment;
    private LikedMeFragment likedMeFragment;
    private MyLikesFragment myLikesFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_winks, container, false);
        mContext = getActivity();
        init(rootView);
        return rootView;
    }

    private void init(View v) {
        winksViewModel = ViewModelProviders.of(this).get(WinksViewModel.class);
        visitorsFragment = new VisitorsFragment();
        likedMeFragment = new LikedMeFragment();
        myLikesFragment = new MyLikesFragment();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(visitorsFragment);
        fragmentList.add(likedMeFragment);
        fragmentList.add(myLikesFragment);

        viewPager = v.findViewById(R.id.vp_winks);
        // A limit of 2 keeps up to two pages on each side of the current one, which for three
        // pages means all of them stay attached once they are built.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new WinksPagerAdapter(mContext, getChildFragmentManager(), fragmentList));
        TabLayout tabLayout = v.findViewById(R.id.tab_winks);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The paging is reset before the page-1 fetch, so the newly chosen tab starts its
                // list from the top.
                if (position == 0) visitorsFragment.resetPage();
                else if (position == 1) likedMeFragment.resetPage();
                else myLikesFragment.resetPage();
                callWeb(1);
            }
        });
        // The tabs' views exist only after the pager's first layout.
        viewPager.post(() -> callWeb(1));
    }

    public void callWeb(int page) {
        startShimmer(viewPager.getCurrentItem(), true);
        callWebWithoutShimmer(page);
    }

    /**
     * Page 1 replaces the cached list, a later page is appended to it.
     */
    public void callWebWithoutShimmer(int page) {
        // The tab is captured at request time, so the answer goes to the tab that asked even if
        // the user swipes away before it arrives.
        final int tab = viewPager.getCurrentItem();
        // The type is looked up by pager index, e.g. tab 2 asks for "mylikes"; the replace flag is
        // true only when page is 1.
        winksViewModel.fetchWinks(page, page == 1, TYPES[tab]);
        winksViewModel.getWinksData().observe(this, s -> {
            startShimmer(tab, false);
            // A logout answer clears the stored login and finishes every activity in the task; the
            // return skips the list update, since the screen is closing.
            if (s.equalsIgnoreCase("logout")) {
                Utils.clearLogoutData(mContext);
                getActivity().finishAffinity();
                return;
            }
            // A failed first page must not show another tab's list.
            if (!s.equalsIgnoreCase("success") && page == 1) {
                ModelManager.getInstance().getCacheManager().setWinksList(new ArrayList<>());
            }
            // page > 1 tells the tab to append to its list rather than rebuild it, e.g. page 1
            // gives false and page 2 gives true.
            updateAdapter(tab, page > 1);
            ((MainActivity) getActivity()).addBadge();
        });
    }

    /**
     * Index 0 maps to visitors and 1 to liked me; any other index falls through to my likes.
     */
    private boolean hasView(int tab) {
        Fragment fragment = tab == 0 ? visitorsFragment : tab == 1 ? likedMeFragment : myLikesFragment;
        return fragment.getView() != null;
    }

    /**
     * A tab whose view is not built yet is skipped, so a call made before the pager's first layout
     * does nothing.
     */
    private void startShimmer(int tab, boolean isShimmer) {
        if (!hasView(tab)) return;
        if (tab == 0) visitorsFragment.startShimmer(isShimmer);
        else if (tab == 1) likedMeFragment.startShimmer(isShimmer);
        else myLikesFragment.startShimmer(isShimmer);
    }

    private void updateAdapter(int tab, boolean isNextPage) {
        if (!hasView(tab)) return;
        if (tab == 0) visitorsFragment.updateAdapter(isNextPage);
        else if (tab == 1) likedMeFragment.updateAdapter(isNextPage);
        else myLikesFragment.updateAdapter(isNextPage);
    }

    /**
     * Opens the conversation screen for one member, carrying that member's id, name and image URL
     * as string extras.
     */
    public void redirectToMsg(String memberId, String memberUsername, String memberImageUrl) {
        Intent intent = new Intent(mContext, MessageConversationActivity.class);
        intent.putExtra("member_id", memberId);
        intent.putExtra("name", memberUsername);
        intent.putExtra("image", memberImageUrl);
        startActivity(intent);
    }
}
