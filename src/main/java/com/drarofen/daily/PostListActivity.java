/*
 * Hosts one content fragment chosen from the launching Intent's extras. In YouTube mode that is
 * either a playlist's videos or a channel's playlists; otherwise it is a post list whose layout
 * depends on a post count. Theme, locale and layout direction are set before super.onCreate, ahead
 * of inflation. Once the search view is linked to the menu item, a submitted query swaps in a
 * playlist search in YouTube mode. An interstitial ad is requested at the end of onCreate when ads
 * are enabled.
 */
package com.drarofen.daily;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.drarofen.daily.fragments.MixedGridFragment;
import com.drarofen.daily.fragments.SimpleHomeWithSliderFragment;
import com.drarofen.daily.fragments.VideoListFragment;
import com.drarofen.daily.others.LocaleUtils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PostListActivity extends AppCompatActivity {

    @BindView(R.id.toolbarPostList)
    Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    String name;
    String imgUrl;
    String postsCount;
    String category;
    String searchQuery;
    String exclude;
    int count;
    MaterialSearchView searchView;
    boolean youtubeFrag;
    boolean loadYoutubeVideos;
    boolean loadYoutubePlaylist;
    String playlistId;
    String chanelId;
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Config.themes is indexed by DEF_THEME; setTheme must run before super.onCreate and
        // setContentView to take effect.
        setTheme(Config.themes[Config.DEF_THEME]);
        // A DEF_SITE of -1 falls back to the first language_locale entry; any other value indexes
        // that array directly, so it must be below the array's length.
        if (Config.DEF_SITE == -1){
            LocaleUtils.updateLocaleConfiguration(PostListActivity.this, LocaleUtils.transform(getResources().getStringArray(R.array.language_locale)[0]));
        } else {
            LocaleUtils.updateLocaleConfiguration(PostListActivity.this, LocaleUtils.transform(getResources().getStringArray(R.array.language_locale)[Config.DEF_SITE]));
        }
        Config.switchLayoutDirection(getApplicationContext());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_list);

        ButterKnife.bind(this);

        // Missing extras leave the strings null and the booleans false.
        if (getIntent() != null) {
            name = getIntent().getStringExtra("category_name");
            postsCount = getIntent().getStringExtra("posts_count");
            imgUrl = getIntent().getStringExtra("img_url");
            category = getIntent().getStringExtra("category");
            searchQuery = getIntent().getStringExtra("search_query");
            exclude = getIntent().getStringExtra("exclude");
            // The same key is read as a String above and as an int here; getIntExtra returns 0
            // unless the extra was stored as an int, and a count of 0 selects
            // SimpleHomeWithSliderFragment below.
            count = getIntent().getIntExtra("posts_count", 0);
            youtubeFrag = getIntent().getBooleanExtra("youtubeFrag", false);
            loadYoutubePlaylist = getIntent().getBooleanExtra("yt_playlist", false);
            loadYoutubeVideos = getIntent().getBooleanExtra("yt_videos", false);
            playlistId = getIntent().getStringExtra("playlistId");
            chanelId = getIntent().getStringExtra("chanelId");
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));

        toolbarTitle.setText(name);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostListActivity.this.onBackPressed();
            }
        });

        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Only in YouTube mode does a submitted query replace the content with a
                // PlaylistsFragment searching for it; returning false keeps the search view's own
                // submit handling.
                if (youtubeFrag){
                    replaceFragment(R.id.postListFrame, PlaylistsFragment.newInstance(chanelId, query), "MyTag", null);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

        // YouTube mode with neither yt_videos nor yt_playlist set places no fragment, so the frame
        // stays empty. Outside YouTube mode, any count other than 0 selects MixedGridFragment,
        // which also receives the count.
        if (youtubeFrag){
            if (loadYoutubeVideos) {
                replaceFragment(R.id.postListFrame, VideoListFragment.newInstance(playlistId), "MyTag", null);
            } else if (loadYoutubePlaylist){
                replaceFragment(R.id.postListFrame, PlaylistsFragment.newInstance(chanelId, null), "MyTag", null);
            }
        } else {
            if (count == 0) {
                replaceFragment(R.id.postListFrame, SimpleHomeWithSliderFragment.newInstance(category, searchQuery, exclude, true), "MyTag", null);
            } else {
                replaceFragment(R.id.postListFrame, MixedGridFragment.newInstance(count, category, searchQuery, exclude, true), "MyTag", null);
            }
        }
        showInterstitialAds();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * backStackStateName is unused and the transaction never goes on the back stack, so Back
     * closes the activity rather than showing the previous fragment. commitAllowingStateLoss lets
     * the replace run even after state is saved, though it may then not survive a restore. Every
     * caller passes the same tag, so that tag finds whichever fragment is current.
     */
    protected void replaceFragment(@IdRes int containerViewId,
                                   @NonNull Fragment fragment,
                                   @NonNull String fragmentTag,
                                   @Nullable String backStackStateName) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerViewId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commitAllowingStateLoss();
    }

    private void showInterstitialAds() {
        // With ads disabled no ad is created and interstitialAd stays null, which onDestroy checks
        // for.
        if (Config.ENABLE_ADS) {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad_placement_id));
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is shown as soon as it finishes loading, unless the screen is gone.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            interstitialAd.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the ad and its listener, so a load that ends later shows nothing for this screen.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // searchView is set in onCreate, which runs before the menu is created; linking it to this
        // item lets the search view open from the toolbar.
        getMenuInflater().inflate(R.menu.action_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search_material);
        item.setVisible(true);
        searchView.setMenuItem(item);
        return true;
    }
}
