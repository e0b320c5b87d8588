/*
 * Supplies three tabbed pages: each position returns the fragment at that index in the given list,
 * with a fixed title of Visitors, Liked Me or My Likes. The count is fixed at 3, so the fragment
 * list must hold at least three fragments in that order, or getItem throws.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class WinksPagerAdapter extends FragmentPagerAdapter {

    /**
     * Matches the three titles added in the constructor; changing one without the other makes
     * getPageTitle or getItem go out of range.
     */
    final int PAGE_COUNT = 3;
    private Context mContext;
    private ArrayList<Fragment> fragmentList;
    private ArrayList<String> arrayList;

    public WinksPagerAdapter(Context mContext, FragmentManager fr, ArrayList<Fragment> fragmentList) {
        super(fr);
        this.fragmentList = fragmentList;
        this.mContext = mContext;

        arrayList = new ArrayList<String>();
        arrayList.add("Visitors");
        arrayList.add("Liked Me");
        arrayList.add("My Likes");
    }

    @Override
    public Fragment getItem(int i) {
        // Logs each page index requested from the fragment list.
        Log.i("Search adapter postion", String.valueOf(i));
        return fragmentList.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return arrayList.get(i);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
