/*
 * Drives the app under Robolectric after Stand.up() has run. It builds the splash activity,
 * advances the main looper so the splash starts its next activity, and builds MainActivity from
 * that intent. It then selects each bottom-navigation item in turn and waits for background work
 * to settle. After each selection it prints the shown texts and images of the toolbar title and of
 * that page's fragment view.
 */
package com.drarofen.daily;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.drarofen.daily.fragments.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the stand-in servers, then the
 * app from its launcher, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Stand.up();
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        System.out.println("== Splash: " + (splash.findViewById(R.id.icon).isShown() ? "the app icon" : "the stored splash image"));
        // Runs every main-looper task due in the next 3.5 s of looper time, which must cover the
        // splash's delayed start for getNextStartedActivity to return its intent.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        AHBottomNavigation navigation = main.findViewById(R.id.bottom_navigation);
        for (int page = 0; page < navigation.getItemsCount(); page++) {
            navigation.setCurrentItem(page);
            // Selecting a page can start loads off the main thread, so results are given time to
            // arrive before the views are read.
            settle();
            List<String> texts = new ArrayList<>();
            collect(main.findViewById(R.id.toolbarTitle), texts);
            // Reads the view of the fragment the adapter gives for this page, not the pager's
            // current child.
            collect(((NavViewPagerAdapter) pager.getAdapter()).getItem(page).getView(), texts);
            System.out.println("== Main screen, page " + page + " (" + navigation.getItem(page).getTitle(main) + "): " + texts);
        }
    }

    /**
     * Forty rounds of a 50 ms real sleep and a 100 ms looper advance, about 2 s of wall time and 4
     * s of looper time. This lets worker threads finish and their posted results run on the main
     * looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Walks the tree depth-first in child order. A view that is not shown is skipped together with
     * its whole subtree, because its children's isShown is false as well. An empty TextView adds
     * nothing, and an ImageView adds "[image]" only when it has a drawable.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            texts.add("[image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
