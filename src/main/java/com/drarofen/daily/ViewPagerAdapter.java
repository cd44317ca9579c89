/*
 * Keeps the pager's pages and tab titles in two parallel lists that addFragment grows together, so
 * the n-th call defines tab n. getItem, getCount and getPageTitle then read both lists by that
 * position.
 */
package com.drarofen.daily;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarofen.daily.fragments.MixedContentFragment;
import com.drarofen.daily.fragments.SimpleHomeWithSliderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tabs of MainFragment: tab id 0 is the sections home, every other id a category.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void addFragment(String title, int id) {
        titles.add(title);
        if (id == 0) {
            fragments.add(MixedContentFragment.newInstance(true));
        } else {
            // Any other id becomes a category page keyed by the id as text; for example, 12
            // becomes "12".
            fragments.add(SimpleHomeWithSliderFragment.newInstance("" + id, null, null, false));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The page instance is made once in addFragment and returned as it is for its position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
