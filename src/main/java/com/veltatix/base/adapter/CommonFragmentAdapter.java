/*
 * Feeds a list of fragments, and optionally tab titles, to a view pager, with each page position
 * mapping straight to a list index. Both lists are kept by reference, not copied.
 */
package com.veltatix.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragmentList;
    private List<String> mTabTitles;

    public CommonFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    public CommonFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> tabTitles) {
        super(fm);
        mFragmentList = fragmentList;
        mTabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        // A null fragment list reads as zero pages, so the pager sees nothing to request.
        return null == mFragmentList ? 0 : mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional, but when given the list needs an entry for every fragment position,
        // or get throws IndexOutOfBoundsException.
        return null == mTabTitles ? null : mTabTitles.get(position);
    }
}
