/*
 * Supplies a ViewPager with a single page, a FirstRunPage1Fragment.
 */
package com.dalnonor.driver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalnonor.driver.fragment.FirstRunPage1Fragment;

/**
 * The page of FirstRunActivity, whose start button leads to the login.
 */
public class FirstRunPagerAdapter extends FragmentPagerAdapter {

    public FirstRunPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new fragment on every call; FragmentPagerAdapter asks for it only when its
        // FragmentManager has no fragment for this position yet.
        return new FirstRunPage1Fragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
