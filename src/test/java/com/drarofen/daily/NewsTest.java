/*
 * Exercises the news side of MainActivity and the screens it opens, under Robolectric: the News
 * page's tabs and lists (bottom item 1), the categories page (3) and the media gallery (4). It
 * also covers PostListActivity, AddContentActivity and ImageViewerActivity, and places a few row
 * and fragment classes in a bare PostListActivity. setUp clears the once-per-process flags in
 * MainApplication and empties CategoryDatabase, so each test starts like a new install; start
 * repeats the flag reset so a test can model a later launch that finds what an earlier one stored.
 * Screens are read as lists of visible strings through texts, row and rows, and taps are checked
 * through the intent the activity started. Database work runs on AsyncTask's serial executor, so
 * background serves both to run database work and to wait for tasks already queued.
 */
package com.drarofen.daily;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.drarofen.daily.adapters.ColorChangerAdapter;
import com.drarofen.daily.adapters.MixedContentAdapter;
import com.drarofen.daily.database.CategoryDatabase;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.fragments.IntroScreenFragement;
import com.drarofen.daily.fragments.MixedContentFragment;
import com.drarofen.daily.models.NativeAdItem;
import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.models.category.Sections;
import com.drarofen.daily.models.settings.SectionsItem;
import com.google.gson.Gson;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.drarofen.daily.Stand.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() throws Exception {
        Stand.up();
        // each test is a fresh start of the app: its once-per-process flags are unset
        MainApplication.isMainFragmentLoaded = false;
        MainApplication.isSimpleHomeWithSliderLoaded = false;
        CategoryDatabase categories = CategoryDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
        // clearAllTables runs through background, off the main thread and after any database tasks
        // already queued, so each test starts with empty tables.
        background(categories::clearAllTables);
    }

    /**
     * Idling the main looper after setCurrentItem lets the page switch and its fragment start run
     * before the caller reads the page.
     */
    private static MainActivity mainAt(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** A start of the app in a new process on the News page, once its settings have arrived. */
    private static MainActivity start() throws Exception {
        // Reset here too because start can run twice in one test: the second call then behaves
        // like a new launch that finds what the first one stored.
        MainApplication.isMainFragmentLoaded = false;
        MainApplication.isSimpleHomeWithSliderLoaded = false;
        MainActivity main = mainAt(1);
        RecyclerView latest = newsTab(main, 0).findViewById(R.id.recycler_view);
        // Any item in the Latest tab's list marks the start as finished.
        until(() -> latest.getAdapter().getItemCount() > 0);
        return main;
    }

    private static TabLayout newsTabs(MainActivity main) {
        return page(main, 1).findViewById(R.id.tabLayout_main);
    }

    private static View page(MainActivity main, int page) {
        return ((NavViewPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(page).getView();
    }

    /** Shows the News page's tab of that number. */
    private static View newsTab(MainActivity main, int tab) {
        ViewPager tabs = page(main, 1).findViewById(R.id.viewPager_main);
        // The looper is idled after switching so the tab's fragment is created and has a view to
        // return.
        tabs.setCurrentItem(tab);
        ShadowLooper.idleMainLooper();
        return ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tab).getView();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, nor do its children, so only what is on screen is compared.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Depth-first, a parent's text comes before its children's and empty texts are skipped; a
        // post row reads, for example, ["Sports", "Cycling race route announced"].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The row at that position once laid out, or null when the list has become shorter meanwhile. */
    private static View row(RecyclerView list, int position) throws Exception {
        // The scroll is repeated on each poll because the list may still be loading or laying out;
        // the wait also ends once position is past the item count, which then yields null.
        until(() -> {
            list.scrollToPosition(position);
            return position >= list.getAdapter().getItemCount() || list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static List<String> rows(RecyclerView list) throws Exception {
        List<String> texts = new ArrayList<>();
        // Each row is scrolled into view in turn, because only laid-out rows have a holder; rows
        // that vanished meanwhile are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null) {
                texts.addAll(texts(row));
            }
        }
        return texts;
    }

    /** A finished pull-down: only an enabled layout takes it, and it then calls its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The assertion stands in for the gesture, since a disabled layout ignores a pull. The
        // listener is read from the private field by reflection and called directly, and the
        // refreshing state is left alone, so callers that check the spinner turn it on first.
        assertTrue(layout.isEnabled());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Runs the work after the background tasks queued so far (the database work); waits until they have reported. */
    private static void background(Runnable work) throws Exception {
        // SERIAL_EXECUTOR runs tasks one at a time in queue order, so work runs only after every
        // task queued before it; idling the main looper afterwards lets those tasks' main-thread
        // results run as well.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            work.run();
            done.set(true);
        });
        until(done::get);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Consumes the next started intent and asserts which screen it targets.
     */
    private static Intent opened(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString();
    }

    @Test
    public void newsTabsAreTheSectionsHomeThenTheCategoriesTheSettingsNamedAtTheStartBefore() throws Exception {
        // On the first start the database is empty, so News has only the Latest tab; the second
        // start in the same test adds the categories the settings named, Politics and Sports.
        assertEquals(1, newsTabs(start()).getTabCount());
        MainActivity main = start();
        TabLayout tabs = newsTabs(main);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Latest", tabs.getTabAt(0).getText());
        assertEquals("Politics", tabs.getTabAt(1).getText());
        assertEquals("Sports", tabs.getTabAt(2).getText());
        assertTrue(newsTab(main, 0).findViewById(R.id.swipeToRefresh).isShown());
        // a later main screen in the same process sets up its tabs too
        assertEquals(3, newsTabs(mainAt(1)).getTabCount());

        // The Sports tab lists Sports posts only, so its rows show the Sports label and never
        // Politics.
        RecyclerView sports = newsTab(main, 2).findViewById(R.id.simpleHomeRecyclerView);
        until(() -> sports.getAdapter().getItemCount() > 0);
        List<String> shown = rows(sports);
        assertTrue(shown.contains("Sports"));
        assertFalse(shown.contains("Politics"));

        // setTabs(5) makes the settings name category 5, Business; the tabs change only on the
        // second start after it. The finally block puts back 1 and 2 even when an assertion fails.
        Stand.site.setTabs(5);
        try {
            start();
            tabs = newsTabs(start());
            assertEquals(2, tabs.getTabCount());
            assertEquals("Business", tabs.getTabAt(1).getText());
        } finally {
            Stand.site.setTabs(1, 2);
        }
    }

    @Test
    public void latestPostsFillTheSliderThenTheListPageOnScrollAndOpenTheDetail() throws Exception {
        // The first start stores the categories, so the second shows the Sports tab at index 2.
        start();
        MainActivity main = start();
        View sports = newsTab(main, 2);
        RecyclerView list = sports.findViewById(R.id.simpleHomeRecyclerView);
        until(() -> list.getAdapter().getItemCount() > 0);
        // of 11 posts, 10 a page: the five newest in the slider, the other five in the list
        ViewPager slider = (ViewPager) ((ViewGroup) sports.findViewById(R.id.carouselView)).getChildAt(0);
        assertEquals(5, slider.getAdapter().getCount());
        assertTrue(texts(slider).contains("Hockey captain announces retirement"));
        assertEquals(Arrays.asList("Sports", "Cycling race route announced"), texts(row(list, 0)));

        // Scrolling to the end loads page 2, so the count grows from 5 to 7.
        list.scrollBy(0, 3000);
        until(() -> list.getAdapter().getItemCount() == 7);
        // row 5 holds an ad; row 6 is the one post of page 2
        row(list, 6).performClick();
        // The detail intent carries post 115's id, title, image URL and date string.
        Intent detail = opened(main, DetailActivity.class);
        assertEquals(115, detail.getIntExtra("ARG_POSTID", 0));
        assertEquals("Football club signs a new coach", detail.getStringExtra("ARG_TITLE"));
        assertEquals(Stand.site.url() + "img/red.png", detail.getStringExtra("ARG_IMAGE"));
        assertEquals("2024-02-20T09:00:00", detail.getStringExtra("ARG_DATESTRING"));
    }

    @Test
    public void postsGridWithACountShowsThatManyEveryFifthFullWidthWithoutPaging() throws Exception {
        // posts_count 6 asks for six posts without paging.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class)
                .putExtra("posts_count", 6);
        PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mixedGridRecyclerView);
        until(() -> grid.getAdapter().getItemCount() > 0);
        // Row 0 spans the full width; row 1 takes at most half, and row 5, the next fifth, is full
        // width again.
        int full = row(grid, 0).getWidth();
        assertTrue(row(grid, 1).getWidth() <= full / 2);
        assertEquals(full, row(grid, 5).getWidth());
        // After a scroll to the end and an idle the count is still 6, so no second page was
        // requested.
        grid.scrollBy(0, 3000);
        ShadowLooper.idleMainLooper();
        assertEquals(6, grid.getAdapter().getItemCount());
        row(grid, 0).performClick();
        assertEquals(114, opened(activity, DetailActivity.class).getIntExtra("ARG_POSTID", 0));
    }

    @Test
    public void categoriesSkipTheHiddenPageRefreshOpenTheirPostsAndComeFromTheDatabaseOffline() throws Exception {
        // a category stored on an earlier run that the site no longer has
        Category gone = new Gson().fromJson("{id:99,name:'Archive',cmb2:{wordroid_fields:{}}}", Category.class);
        // Stored through background, off the main thread, before the page is built.
        background(() -> CategoryDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).categoryDao()
                .insertAllCategories(Collections.singletonList(gone)));
        MainActivity main = mainAt(3);
        RecyclerView list = page(main, 3).findViewById(R.id.categoryRecyclerView);
        // 11 categories, 10 a page: the second page follows the first
        until(() -> rows(list).contains("Youth"));
        background(() -> { });
        List<String> shown = rows(list);
        // Eleven categories minus the hidden Cinema leave 10 rows, each with a name and a post
        // count: 20 strings, with Archive not among them.
        assertEquals(20, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("Business", "4 posts", "Sports", "11 posts", "Technology", "0 posts")));
        assertFalse(shown.contains("Cinema"));

        // A pull reloads both pages; both lists are sorted before comparing because the row order
        // may differ after a reload.
        pull((SwipeRefreshLayout) page(main, 3).findViewById(R.id.categorySwipeRefreshLayout));
        until(() -> rows(list).contains("Youth"));
        background(() -> { });
        List<String> again = rows(list);
        Collections.sort(shown);
        Collections.sort(again);
        assertEquals(shown, again);

        // Scans rows from the top to find the Sports row.
        int sports = 0;
        while (!texts(row(list, sports)).contains("Sports")) {
            sports++;
        }
        row(list, sports).performClick();
        Intent posts = opened(main, PostListActivity.class);
        // The category id goes as a string extra, "2" for Sports, and the post list screen shows
        // "Sports" as its title.
        assertEquals("2", posts.getStringExtra("category"));
        PostListActivity sportsPosts = Robolectric.buildActivity(PostListActivity.class, posts).setup().get();
        assertEquals("Sports", title(sportsPosts));
        RecyclerView sportsList = sportsPosts.findViewById(R.id.simpleHomeRecyclerView);
        until(() -> sportsList.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Sports", "Cycling race route announced"), texts(row(sportsList, 0)));

        // With no active network, a new main screen's categories page shows ten stored categories,
        // the same as shown online, so Archive is not among them.
        shadowOf((ConnectivityManager) main.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView stored = page(mainAt(3), 3).findViewById(R.id.categoryRecyclerView);
        until(() -> stored.getAdapter().getItemCount() == 10);
        again = rows(stored);
        Collections.sort(again);
        assertEquals(shown, again);
    }

    @Test
    public void galleryTapOpensTheViewerWithEveryImage() throws Exception {
        MainActivity main = mainAt(4);
        RecyclerView grid = page(main, 4).findViewById(R.id.mediaGrid);
        // The first page gives ten images, and a scroll then loads the last four.
        until(() -> grid.getAdapter().getItemCount() >= 10);
        grid.scrollBy(0, 3000);
        until(() -> grid.getAdapter().getItemCount() >= 14);
        // 14 images at 10 a page: the end of the second page asks for no third
        grid.scrollBy(0, 3000);
        ShadowLooper.idleMainLooper();
        assertEquals(14, grid.getAdapter().getItemCount());
        // A tap on the third image hands the viewer its index, the size 14, and every image URL as
        // image_0 to image_13.
        row(grid, 2).performClick();
        Intent viewer = opened(main, ImageViewerActivity.class);
        assertEquals(2, viewer.getIntExtra("index", -1));
        assertEquals(14, viewer.getIntExtra("size", 0));
        assertEquals(Stand.site.url() + "img/blue.png", viewer.getStringExtra("image_0"));
        assertEquals(Stand.site.url() + "img/green.png", viewer.getStringExtra("image_13"));
        // The viewer's pager holds all 14 images and opens at the tapped one.
        ViewPager pager = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get().findViewById(R.id.imageViewPager);
        assertEquals(14, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());

        // a refresh shows page one in place of the grid (the next page may follow it)
        SwipeRefreshLayout refresh = page(main, 4).findViewById(R.id.mediaSwipeToRefresh);
        // The spinner is turned on by hand, since pull only calls the listener.
        refresh.setRefreshing(true);
        pull(refresh);
        until(() -> !refresh.isRefreshing());
        // Page one holds ten images and the next page may follow it, so only an upper bound of 14
        // holds.
        assertTrue(grid.getAdapter().getItemCount() <= 14);
        // a refresh that fails stops its spinner
        ApiClient.BASE_URL = "http://127.0.0.1:9/";
        View down = page(mainAt(4), 4);
        until(() -> down.findViewById(R.id.noPostsFound).isShown());
        SwipeRefreshLayout failing = down.findViewById(R.id.mediaSwipeToRefresh);
        failing.setRefreshing(true);
        pull(failing);
        until(() -> !failing.isRefreshing());
    }

    @Test
    public void sectionsHomeShowsTheSettingsAndTheSectionsChosenInAddContent() throws Exception {
        MainActivity main = mainAt(1);
        View home = newsTab(main, 0);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Four rows: one naming Politics, Sports and Business, then the Politics section, the
        // Sports section and the Add sections card.
        until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("Politics", "Sports", "Business"), texts(row(list, 0)));
        assertEquals(Arrays.asList("Politics", "Metro line extension approved by cabinet"), texts(row(list, 1)).subList(0, 2));
        assertEquals("Sports", texts(row(list, 2)).get(0));
        assertEquals(Arrays.asList("Add sections"), texts(row(list, 3)));

        // The card opens AddContentActivity, replayed into a real one whose list fills with 11
        // categories, Business first.
        row(list, 3).findViewById(R.id.add_item_card).performClick();
        AddContentActivity choose = Robolectric.buildActivity(AddContentActivity.class, opened(main, AddContentActivity.class)).setup().get();
        ListView categories = choose.findViewById(R.id.addContentList);
        until(() -> categories.getCount() == 11);
        assertEquals("Business", categories.getItemAtPosition(0));
        // Checking position 0 and saving adds Business, and the screen then finishes.
        categories.performItemClick(null, 0, 0);
        choose.findViewById(R.id.addContentSave).performClick();
        until(choose::isFinishing);

        // After a pull the home has five rows, with the new Business section placed just before
        // the Add sections card.
        pull((SwipeRefreshLayout) home.findViewById(R.id.swipeToRefresh));
        until(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("Business", "Metro line extension approved by cabinet"), texts(row(list, 3)).subList(0, 2));
        assertEquals(Arrays.asList("Add sections"), texts(row(list, 4)));
    }

    @Test
    public void partsNoScreenHostsWorkInAPostListScreen() throws Exception {
        // a post list screen in YouTube mode without a mode shows nothing of its own
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class).putExtra("youtubeFrag", true);
        PostListActivity host = Robolectric.buildActivity(PostListActivity.class, empty).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.postListFrame, IntroScreenFragement.newInstance("Welcome", "Daily news", 0, R.color.colorAccent)).commitNow();
        View intro = (View) host.findViewById(R.id.introTitle).getParent();
        assertEquals(Arrays.asList("Welcome", "Daily news"), texts(intro));
        // Given a color resource, the intro page uses it as its background; the form without one
        // gives another fixed color.
        assertEquals(0xFFFF6F00, ((ColorDrawable) intro.getBackground()).getColor());
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.postListFrame, IntroScreenFragement.newInstance("Welcome", "Daily news", 0)).commitNow();
        intro = (View) host.findViewById(R.id.introTitle).getParent();
        assertEquals(0xFF66BB6A, ((ColorDrawable) intro.getBackground()).getColor());
        // Removing the fragment empties postListFrame for the list added next.
        host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().findFragmentById(R.id.postListFrame)).commitNow();

        SectionsItem sports = new Gson().fromJson("{\"title\":\"Sports\",\"category_id\":2,\"post_count\":3}", SectionsItem.class);
        FastItemAdapter<IItem> items = new FastItemAdapter<>();
        // Three rows in adapter order: a color swatch, a Sports section built with 1 and 4242, and
        // a Sports section built with 0 and 0.
        items.add(new ColorChangerAdapter(host, R.color.md_red_600), new MixedContentAdapter(sports, host, 1, 4242),
                new MixedContentAdapter(sports, host, 0, 0));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(items);
        ((FrameLayout) host.findViewById(R.id.postListFrame)).addView(list);

        // The swatch card shows md_red_600, and its check mark is hidden.
        CardView swatch = (CardView) row(list, 0);
        assertEquals(0xFFE53935, swatch.getCardBackgroundColor().getDefaultColor());
        assertEquals(View.GONE, swatch.findViewById(R.id.colorCheckImage).getVisibility());
        View section = row(list, 1);
        assertEquals("Sports", texts(section).get(0));
        // This section hides its more button, and its inner grid fills with post_count 3 posts.
        assertEquals(View.GONE, section.findViewById(R.id.morePosts).getVisibility());
        RecyclerView grid = section.findViewById(R.id.mixedGridRecyclerView);
        until(() -> grid.getAdapter().getItemCount() == 3);
        // the row bound again, to two other sections: its more button and image as each wants,
        // only the new section inside, and Back leaves the screen
        list.setItemAnimator(null);
        // Bound to a Sections item, Business, the row shows its more button; bound back to Sports,
        // it shows its section image.
        items.set(1, new MixedContentAdapter(new Gson().fromJson("{id:5,name:'Business'}", Sections.class), host, 1, 4343));
        until(() -> texts(row(list, 1)).contains("Business"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.morePosts).getVisibility());
        items.set(1, new MixedContentAdapter(sports, host, 1, 4444));
        until(() -> texts(row(list, 1)).contains("Sports"));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.image_section).getVisibility());
        // After two rebinds the content container holds one child with one child inside, so views
        // of the earlier sections were not kept.
        ViewGroup content = row(list, 1).findViewById(R.id.content_container);
        assertEquals(1, content.getChildCount());
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        // Back finishes the host screen even though its list was added by hand.
        host.onBackPressed();
        assertTrue(host.isFinishing());
        // The third row, built with 0 and 0, carries the add card, which opens AddContentActivity.
        row(list, 2).findViewById(R.id.add_item_card).performClick();
        opened(host, AddContentActivity.class);

        // Bound to a fresh FrameLayout, the ad item adds no child view.
        NativeAdItem ad = new NativeAdItem(host, 1);
        FastAdapter.ViewHolder<NativeAdItem> holder = ad.getViewHolder((View) new FrameLayout(host));
        holder.bindView(ad, Collections.emptyList());
        assertEquals(0, ((FrameLayout) holder.itemView).getChildCount());
    }
}
