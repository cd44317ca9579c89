/*
 * Builds the main tab strip: it reads the saved tab list from shared preferences into the static
 * lists in Config, creates a ViewPagerAdapter with one page per tab and links a TabLayout to the
 * pager. onCreateView must open the preferences and run fetchTabs before setupViewPager, which
 * reads Config.tab_names and Config.tab_ids. The static MainApplication.isMainFragmentLoaded and
 * the field _hasLoadedOnce record that the pager was set up, and setUserVisibleHint checks both
 * before setting it up again.
 */
package com.drarofen.daily.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarofen.daily.Config;
import com.drarofen.daily.MainApplication;
import com.drarofen.daily.R;
import com.drarofen.daily.ViewPagerAdapter;

/**
 * Main fragment that hosts all other fragments in a {@link ViewPager}
 */

public class MainFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ViewPager viewPager;
    // Gradient ToolBar
    private View gradientStartView;
    private View gradientEndView;
    private SharedPreferences sharedPreferences;
    private boolean _hasLoadedOnce;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The static Config lists are cleared first, so a new view does not append the tabs twice. The
     * first tab always comes from a string resource with id 0. With a stored tab_size of 2 the
     * lists hold three entries: the fixed tab, then tab_name_0/tab_id_0 and tab_name_1/tab_id_1.
     * Missing keys give "NULL" and 0.
     */
    private void fetchTabs() {

        int tab_Size = sharedPreferences.getInt("tab_size", 0);
        Config.tab_names.clear();
        Config.tab_ids.clear();
        Config.tab_names.add(getResources().getString(R.string.first_tab_name));
        Config.tab_ids.add(0);

        for(int i=0;i<tab_Size;i++){
            Config.tab_names.add(sharedPreferences.getString("tab_name_"+i,"NULL"));
            Config.tab_ids.add(sharedPreferences.getInt("tab_id_"+i,0));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance when the activity is re-created on a configuration change.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        sharedPreferences = getActivity().getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);

        fetchTabs();

        Log.e("Tab count", Config.tab_ids.size()+"");
        viewPager = view.findViewById(R.id.viewPager_main);
        // The pager is inflated anew with each view, so it is set up each time; the flags then stop
        // setUserVisibleHint from setting it up a second time.
        setupViewPager();
        MainApplication.isMainFragmentLoaded = true;
        _hasLoadedOnce = true;
        gradientStartView = view.findViewById(R.id.gradientStart);
        gradientEndView = view.findViewById(R.id.gradientEnd);

        // Tabs
        final TabLayout tabLayout = view.findViewById(R.id.tabLayout_main);
        // The tab layout mirrors the adapter just set on the pager.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void setupViewPager() {
        // Pages are nested fragments, so the child fragment manager owns them.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getContext());

        for(int i=0;i<Config.tab_names.size();i++){
            // Names and ids are read at the same index, so both lists must stay the same length.
            adapter.addFragment(Config.tab_names.get(i),Config.tab_ids.get(i));
        }
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count keeps every page alive once created, instead of
        // destroying pages far from the current one.
        viewPager.setOffscreenPageLimit(Config.tab_names.size());
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Passes on what the caller reports.
        super.setUserVisibleHint(isVisibleToUser);

        // Make sure that we are currently visible
        if (this.isVisible() && isVisibleToUser) {
        // Both flags are set in onCreateView, so this branch runs only while neither this instance
        // nor the app-wide flag records a setup.
        if (!_hasLoadedOnce && !MainApplication.isMainFragmentLoaded) {
            MainApplication.isMainFragmentLoaded = true;
            setupViewPager();
            _hasLoadedOnce = true;
        }
        }
    }
}
