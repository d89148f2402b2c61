/*
 * Supplies a ViewPager with fragments from a list fixed at construction: position n shows the
 * fragment at index n, and the page count is the list size.
 */
package com.daltario.cloudkeyboxmanagement.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：一页一个给定的 Fragment
 */
public class TabFrgPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public TabFrgPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The list is stored by reference, so later changes by the caller change the pages; the
        // pager only sees them after notifyDataSetChanged.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
