/*
 * Robolectric tests of the app's start and exit screens, run after Stand.up() in @Before. They
 * build activities, advance or wait on the main looper, and check views and the intents each
 * activity starts. Preferences read through Stand.prefs() are written before the activity that
 * reads them is built. Network-backed results are awaited with Stand.until.
 */
package com.drarofen.daily;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.drarofen.daily.fragments.ActivitySplash;
import com.drarofen.daily.fragments.ExitFullPrakatana;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Stand.up();
    }

    @Test
    public void splashShowsTheIconThenOpensTheMainScreenWithItsPages() {
        // With no "splash" value written by this test, the splash shows the icon view and hides
        // the full image.
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.fullImage).getVisibility());

        // Advances 3.5 s of looper time so the splash's timed hand-off runs. After that it must
        // have started MainActivity and be finishing.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.view_pager);
        // The pager's adapter and the bottom navigation must agree on five pages.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).getItemsCount());
    }

    @Test
    public void splashShowsTheStoredImage() {
        // Committed before the activity is built, so the splash sees a stored image URL served by
        // Stand.books and swaps the icon for the full image.
        Stand.prefs().edit().putString("splash", Stand.books.url() + "img/splash.png").commit();
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals(View.GONE, splash.findViewById(R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.fullImage).getVisibility());
    }

    @Test
    public void backFinishesAndOpensTheExitScreenOnlyWhenAnExitImageIsStored() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the papers page stores the settings, the exit image among them
        Stand.until(() -> Stand.prefs().contains("fullImage"));
        // The removal must follow the wait. Removed earlier, the page's later write would put the
        // key back before the back press.
        Stand.prefs().edit().remove("fullImage").commit();
        // With no exit image stored, back only finishes and starts nothing.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A new MainActivity stores the settings again, so the test waits once more. This time the
        // key stays, and back must open ExitFullPrakatana as well as finish.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.until(() -> Stand.prefs().contains("fullImage"));
        main.onBackPressed();
        assertEquals(ExitFullPrakatana.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchOpensThePostListOfTheMatchingPosts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialSearchView search = main.findViewById(R.id.search_view);
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search_material, 0);
        assertTrue(search.isShown());
        // Submitting the query is expected to start PostListActivity at once, carrying it under
        // "search_query".
        search.setQuery("budget", true);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("budget", next.getStringExtra("search_query"));
        PostListActivity posts = Robolectric.buildActivity(PostListActivity.class, next).setup().get();
        assertEquals("budget", ((TextView) posts.findViewById(R.id.toolbarTitle)).getText().toString());
        RecyclerView list = posts.findViewById(R.id.simpleHomeRecyclerView);
        // The server's two matches load asynchronously, so the test waits for the count before
        // reading rows in adapter order.
        Stand.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Opposition walks out during budget vote", title(list, 0));
        assertEquals("Assembly session begins with budget debate", title(list, 1));

        // A query with no match never changes the item count, so the wait is on the loading view
        // being hidden instead.
        search.setQuery("zzz", true);
        PostListActivity none = Robolectric.buildActivity(PostListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Stand.until(() -> !none.findViewById(R.id.loadingView).isShown());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.simpleHomeRecyclerView)).getAdapter().getItemCount());
    }

    private static String title(RecyclerView list, int position) {
        // A zero spec is UNSPECIFIED. The forced 1000x2000 layout makes the RecyclerView bind
        // rows, so findViewHolderForAdapterPosition is not null for the first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.vl_title)).getText().toString();
    }

    @Test
    public void exitScreenTapOpensTheStoredTargetAndCloses() {
        // Both values are stored, so the tap should open the target with ACTION_VIEW and then
        // close.
        Stand.prefs().edit().putString("fullImage", Stand.books.url() + "img/full.png")
                .putString("fullPraktanaTarget", "https://target.example/offer").commit();
        ExitFullPrakatana exit = Robolectric.setupActivity(ExitFullPrakatana.class);
        exit.findViewById(R.id.fullPrakatana).performClick();
        Intent opened = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://target.example/offer", opened.getDataString());
        assertTrue(exit.isFinishing());

        // with no target stored, which no app opens, the tap only closes
        Stand.prefs().edit().remove("fullPraktanaTarget").commit();
        // From here Robolectric throws when startActivity gets an intent that no activity
        // resolves. The test passes only if the tap, with no target, still leaves the screen
        // finishing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        exit = Robolectric.setupActivity(ExitFullPrakatana.class);
        exit.findViewById(R.id.fullPrakatana).performClick();
        assertTrue(exit.isFinishing());
    }
}
