package com.zenrino.wir.ugoproject.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @描述：ViewPager 的 Fragment 适配器，按位置返回列表中的 Fragment
 * A FragmentPagerAdapter keeps the pages it has created, so switching back shows the same
 * fragment instance.
 */
public class CustomViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public CustomViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
