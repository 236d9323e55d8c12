/*
 * Same list-backed pager adapter as CommonFragmentAdapter, but built on FragmentStatePagerAdapter,
 * which can destroy off-screen fragments and keep only their saved state. Positions map straight
 * to indexes of the fragment list and the optional title list, both held by reference.
 */
package com.veltatix.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentStateAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> mFragmentList;
    private List<String> mTabTitles;

    public CommonFragmentStateAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    public CommonFragmentStateAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<String> tabTitles) {
        super(fm);
        mFragmentList = fragmentList;
        mTabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages.
        return null == mFragmentList ? 0 : mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles set, each page position needs a matching title entry, or get throws
        // IndexOutOfBoundsException.
        return null == mTabTitles ? null : mTabTitles.get(position);
    }

    // Always report "position none" so pages are recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        // Since no page keeps its position, entries replaced in the held fragment list take effect
        // after a data-set change instead of the old fragments being reused.
        return POSITION_NONE;
    }

}
