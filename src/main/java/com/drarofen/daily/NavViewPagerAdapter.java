/*
 * Creates all five main-screen fragments once, in the constructor. getItem returns the stored
 * instance for a position rather than a new one, so MainActivity can reach a page's fragment
 * through getItem. The count is the list's size, five.
 */
package com.drarofen.daily;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarofen.daily.fragments.CategoryFragment;
import com.drarofen.daily.fragments.EpaperFragment;
import com.drarofen.daily.fragments.MainFragment;
import com.drarofen.daily.fragments.MediaGridFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of MainActivity's bottom navigation: papers, news, downloads, categories, gallery.
 */
public class NavViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public NavViewPagerAdapter(FragmentManager fm) {
        super(fm);
        // This order must match the bottom navigation items added in MainActivity, with each tab
        // index equal to its page index.
        fragments.add(EpaperFragment.newInstance());
        fragments.add(MainFragment.newInstance());
        fragments.add(EpaperFragment.newInstance());
        fragments.add(CategoryFragment.newInstance());
        fragments.add(MediaGridFragment.newInstance(false));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
