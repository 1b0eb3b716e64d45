/*
 * Feeds a ViewPager with fragments from a list the caller supplies. The adapter keeps that same
 * list, so positions index straight into it and the count is its size at each call.
 */
package com.eltaza.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> listFragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> listFragments) {
        super(fm);
        this.listFragments = listFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public int getCount() {
        return listFragments.size();
    }
}
