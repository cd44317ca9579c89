/*
 * Wires the bottom navigation to a five-page pager and lets the tabs, the overflow menu and a date
 * picker drive the two EpaperFragment pages. A CAT_ID string in the shared preferences records
 * which loader ran last: 1 for papers, dls for downloads, 83 for education. Choosing a new date
 * reruns that same loader. Other menu actions store a district id, open the search, video,
 * saved-post and district screens, or add a notification fragment to the back stack. onBackPressed
 * unwinds that back stack before the activity finishes.
 */
package com.drarofen.daily;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.drarofen.daily.fragments.Districts;
import com.drarofen.daily.fragments.EpaperFragment;
import com.drarofen.daily.fragments.ExitFullPrakatana;
import com.drarofen.daily.fragments.NotificationFragments;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The main screen: a toolbar, the bottom navigation and its pages (see NavViewPagerAdapter).
 */
public class MainActivity extends AppCompatActivity {

    private AHBottomNavigationViewPager viewPager;
    private AHBottomNavigation bottomNavigation;
    private NavViewPagerAdapter adapter;
    /**
     * Holds CAT_ID, DIST_ID and NewDate, which are written here, and fullImage, which is read on
     * exit.
     */
    private SharedPreferences prefs;
    private MaterialSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("");
        prefs = getSharedPreferences(Config.DEF_SHAREF_PREF, Context.MODE_PRIVATE);

        viewPager = findViewById(R.id.view_pager);
        adapter = new NavViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With five pages the limit is 4, so the pager keeps every page alive and epaper(0) and
        // epaper(2) stay created while other tabs are shown.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.addItem(new AHBottomNavigationItem("Papers", R.drawable.nav_papers));
        bottomNavigation.addItem(new AHBottomNavigationItem("News", R.drawable.nav_news));
        bottomNavigation.addItem(new AHBottomNavigationItem("Downloads", R.drawable.nav_downloads));
        bottomNavigation.addItem(new AHBottomNavigationItem("Categories", R.drawable.nav_categories));
        bottomNavigation.addItem(new AHBottomNavigationItem("Gallery", R.drawable.nav_gallery));
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Positions match the order of the items added above and of NavViewPagerAdapter's
                // pages; false switches without a scroll animation.
                viewPager.setCurrentItem(position, false);
                // Only tabs 0 and 2 reload and record CAT_ID; the other tabs just show their page.
                if (position == 0) {
                    prefs.edit().putString("CAT_ID", "1").apply();
                    epaper(0).loadEpapers();
                } else if (position == 2) {
                    prefs.edit().putString("CAT_ID", "dls").apply();
                    epaper(2).loadDownloads();
                }
                return true;
            }
        });

        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent search = new Intent(MainActivity.this, PostListActivity.class);
                // The query doubles as the list's title.
                search.putExtra("category_name", query);
                search.putExtra("search_query", query);
                startActivity(search);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * The cast holds only for positions 0 and 2, the two EpaperFragment pages.
     */
    private EpaperFragment epaper(int page) {
        return (EpaperFragment) adapter.getItem(page);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // setMenuItem needs the search item, so it runs after both menus are inflated.
        searchView.setMenuItem(menu.findItem(R.id.action_search_material));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_education:
                prefs.edit().putString("CAT_ID", "83").apply();
                // The false flag keeps the tab listener from running; that listener would
                // overwrite CAT_ID with dls and load downloads instead of education.
                bottomNavigation.setCurrentItem(2, false);
                viewPager.setCurrentItem(2, false);
                epaper(2).loadEducation();
                return true;
            case R.id.menu_districts:
                new AlertDialog.Builder(this)
                        .setTitle(item.getTitle())
                        .setItems(R.array.district_names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // district_ids must line up with district_names, since the tapped
                                // index picks the id.
                                prefs.edit().putString("DIST_ID", getResources().getStringArray(R.array.district_ids)[which]).apply();
                                startActivity(new Intent(MainActivity.this, Districts.class));
                            }
                        })
                        .show();
                return true;
            case R.id.menu_date:
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        Calendar date = Calendar.getInstance();
                        // DatePicker's month is zero-based, the same as Calendar.set expects, so
                        // it passes through unchanged.
                        date.set(year, month, day);
                        // Formatted as a two-digit day and month and a four-digit year, joined by
                        // hyphens.
                        prefs.edit().putString("NewDate", new SimpleDateFormat("dd-MM-yyyy").format(date.getTime())).apply();
                        // Reruns whichever loader CAT_ID names. With no value yet, or any value
                        // other than dls or 83, the papers page reloads.
                        String category = prefs.getString("CAT_ID", "1");
                        if (category.equals("dls")) {
                            epaper(2).loadDownloads();
                        } else if (category.equals("83")) {
                            epaper(2).loadEducation();
                        } else {
                            epaper(0).loadEpapers();
                        }
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                return true;
            case R.id.menu_videos:
                Intent videos = new Intent(this, PostListActivity.class);
                videos.putExtra("category_name", item.getTitle().toString());
                videos.putExtra("youtubeFrag", true);
                videos.putExtra("yt_playlist", true);
                videos.putExtra("chanelId", Config.CHANNEL_ID);
                startActivity(videos);
                return true;
            case R.id.menu_saved:
                startActivity(new Intent(this, OfflinePosts.class));
                return true;
            case R.id.menu_notifications:
                // Adding to the back stack makes the next back press remove this fragment instead
                // of leaving the app.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.notification_frame, NotificationFragments.newInstance())
                        .addToBackStack(null)
                        .commit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Any fragment on the back stack is popped first; the activity ends only when the stack is
        // empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // A non-empty fullImage value shows ExitFullPrakatana before this activity finishes;
            // the empty default skips it.
            if (!prefs.getString("fullImage", "").equals("")) {
                startActivity(new Intent(this, ExitFullPrakatana.class));
            }
            finish();
        }
    }
}
