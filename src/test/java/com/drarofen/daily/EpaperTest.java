/*
 * Drives MainActivity under Robolectric through its paper pages: the paper grid on page 0, the
 * education and downloads list on page 2, the districts dialog and screen, the date picker, and
 * the opening of a paper in FragmentPdf. Each test builds the activity through start and usually
 * waits in loaded for the first lists. It then reads rows through row and text, taps them and
 * checks the intent the activity started. Preferences the app writes (CAT_ID, NewDate, DLINK,
 * DIST_ID) are read back through Stand.prefs, and some tests write them first to choose which link
 * a tap opens. Files made by folder before start decide what the downloads lists show.
 */
package com.drarofen.daily;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.drarofen.daily.fragments.Districts;
import com.drarofen.daily.fragments.EpaperFragment;
import com.drarofen.daily.fragments.FragmentPdf;
import com.drarofen.daily.rests.BookServiceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EpaperTest {

    /**
     * Same dd-MM-yyyy pattern as the dated download folders and the NewDate preference, so on 5
     * March 2024 it reads "05-03-2024".
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Stand.up();
    }

    /**
     * The permission is granted, when asked for, before setup creates, starts and resumes the
     * activity; without it a tap on a paper shows a permission dialog instead of opening the
     * paper.
     */
    private void start(boolean storagePermission) throws Exception {
        if (storagePermission) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Binding port 0 lets the system pick a free port, and try-with-resources closes the socket
     * before the return, so the URL names a local port where nothing listens and any request to it
     * fails to connect.
     */
    private static String closed() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Looks up the fragment at that index of the main pager's NavViewPagerAdapter and returns its
     * root view; index 0 is the paper grid and index 2 the education and downloads page.
     */
    private View page(int page) {
        NavViewPagerAdapter pages = (NavViewPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        return pages.getItem(page).getView();
    }

    private RecyclerView list(int page) {
        return page(page).findViewById(R.id.categoryRecyclerView);
    }

    private String title() {
        return text(main.getWindow().getDecorView(), R.id.toolbarTitle);
    }

    /** Waits until both paper pages have shown the list of their first load. */
    private void loaded() throws Exception {
        // Waits for all three conditions: an adapter on each paper list and a stored "fullImage"
        // preference, so the preferences read right after this are in place.
        Stand.until(() -> list(0).getAdapter() != null && list(2).getAdapter() != null && Stand.prefs().contains("fullImage"));
    }

    /**
     * RecyclerView keeps holders only for laid-out rows, so the row is scrolled into view and the
     * main looper idled to run layout before the holder is looked up; if the row is still not laid
     * out the holder is null and the call throws.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so repeated taps in one test each see
     * their own start; the assertion fails if the tap opened another screen or nothing.
     */
    private String tapAndGetLink(RecyclerView list, int position) {
        row(list, position).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentPdf.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("link");
    }

    /**
     * mkdirs also makes missing parents, so a date such as "01-01-2020/Screenshots" yields a date
     * folder whose only content is that subfolder.
     */
    private static File folder(String date) {
        File folder = new File(Environment.getExternalStorageDirectory(), "KannadaDaily/" + date);
        folder.mkdirs();
        return folder;
    }

    @Test
    public void papersGridHidesStatusZeroPutsAnAdRowBetweenAndATapOpensThatPaper() throws Exception {
        start(true);
        loaded();
        // DLINK starts as "no", so a tap opens the paper's current link unless NewDate names a
        // past day.
        assertEquals("no", Stand.prefs().getString("DLINK", null));
        assertEquals("03-03-2024", Stand.prefs().getString("SUNDAY_DATE", null));
        assertEquals(Stand.books.url() + "img/splash.png", Stand.prefs().getString("splash", null));
        assertEquals(Stand.books.url() + "offer", Stand.prefs().getString("fullPraktanaTarget", null));
        assertEquals("Newspapers", title());

        RecyclerView list = list(0);
        // five shown papers ("Old Gazette" has status "0"), an ad row after the fourth
        assertEquals(6, list.getAdapter().getItemCount());
        String[] titles = {"Morning Herald", "Evening Star", "Coastal Times", "Hill Post"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(row(list, i), R.id.paper_title));
        }
        // The ad row between the fourth and fifth paper is laid out with zero height, so it takes
        // no room.
        assertEquals(0, row(list, 4).getHeight());
        // Adapter position 5 holds the fifth shown paper because the ad row takes position 4.
        assertEquals("River Daily", text(row(list, 5), R.id.paper_title));

        // A tap passes the paper's title as "name" and its file URL as "link".
        row(list, 5).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentPdf.class.getName(), opened.getComponent().getClassName());
        assertEquals("River Daily", opened.getStringExtra("name"));
        assertEquals(Stand.books.url() + "pdf/paper1_paperdate.pdf", opened.getStringExtra("link"));
    }

    @Test
    public void aTapOpensThePreviousLinkWhenDlinkIsYesOrTheStoredDateIsNotToday() throws Exception {
        start(true);
        loaded();
        RecyclerView list = list(0);
        String current = Stand.books.url() + "pdf/paper1_paperdate.pdf";
        String previous = Stand.books.url() + "pdf/paper2_paperdate.pdf";

        // commit writes synchronously, so the tap right after reads the new value. Case 1: NewDate
        // is today and DLINK is "no", so paper1, the current link, opens.
        Stand.prefs().edit().putString("NewDate", today).commit();
        assertEquals(current, tapAndGetLink(list, 0));
        Stand.prefs().edit().putString("DLINK", "yes").commit();
        // Case 2: DLINK "yes" gives paper2, the previous link, even on today's date.
        assertEquals(previous, tapAndGetLink(list, 0));
        Stand.prefs().edit().putString("DLINK", "no").putString("NewDate", "01-01-2020").commit();
        // Case 3: DLINK is "no" but NewDate 01-01-2020 differs from today, which again gives
        // paper2.
        assertEquals(previous, tapAndGetLink(list, 0));
    }

    @Test
    public void withoutStoragePermissionATapAsksForItAndOpensNothing() throws Exception {
        start(false);
        loaded();
        row(list(0), 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A null next intent shows the tap started nothing while the dialog waits.
        assertNull(shadowOf(main).getNextStartedActivity());

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button leads to the permission request; idling the main looper runs that
        // click before request code 101 is read.
        ShadowLooper.idleMainLooper();
        assertEquals(101, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void aFailedListRequestOpensTheWebView() throws Exception {
        // Set before start, so the first paper-list request already goes to the closed port.
        BookServiceProvider.BASE_URL = closed();
        start(true);
        // peek leaves the intent queued for the getNextStartedActivity call below.
        Stand.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());

        // The same intent is replayed into a real WebViewActivity, which must load exactly its
        // "URL" extra.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        ShadowWebView shadow = shadowOf((WebView) web.findViewById(R.id.webView));
        assertEquals(opened.getStringExtra("URL"), shadow.getLastLoadedUrl());
    }

    @Test
    public void educationMenuListsTheEducationPapersOnTheDownloadsPage() throws Exception {
        start(true);
        loaded();
        shadowOf(main).clickMenuItem(R.id.menu_education);
        // The education menu stores category id "83"; page 2 then shows its two papers under the
        // title "Education".
        assertEquals("83", Stand.prefs().getString("CAT_ID", null));
        Stand.until(() -> "Education".equals(title()));
        RecyclerView list = list(2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Exam Guide", text(row(list, 0), R.id.paper_title));
        assertEquals("Science Weekly", text(row(list, 1), R.id.paper_title));
        assertEquals(Stand.books.url() + "pdf/paper2_paperdate.pdf", tapAndGetLink(list, 1));
    }

    @Test
    public void downloadsPageListsTheDatedFolderOrSaysThereAreNone() throws Exception {
        // Created before start, so the downloads list built at startup already sees today's file.
        new File(folder(today), "Morning Herald_TD_" + today + ".pdf").createNewFile();
        // Leaves 01-01-2020 with one subfolder and no files, for the first date picked below.
        folder("01-01-2020/Screenshots");
        start(true);
        loaded();
        AHBottomNavigation navigation = main.findViewById(R.id.bottom_navigation);
        // Bottom item 2 stores "dls" as CAT_ID and turns page 2 into the downloads list.
        navigation.setCurrentItem(2);
        assertEquals("dls", Stand.prefs().getString("CAT_ID", null));
        assertEquals("Downloads", title());
        RecyclerView list = list(2);
        assertEquals(1, list.getAdapter().getItemCount());
        // A downloaded file opens in FragmentPdf by its file name, with "Downloads" as
        // fragmentTag.
        row(list, 0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentPdf.class.getName(), opened.getComponent().getClassName());
        assertEquals("Morning Herald_TD_" + today + ".pdf", opened.getStringExtra("name"));
        assertEquals("Downloads", opened.getStringExtra("fragmentTag"));

        // a folder holding only "Screenshots" counts as empty
        pick(2020, 0, 1);
        // pick(2020, 0, 1) chose 1 January 2020, because DatePickerDialog months count from 0; the
        // list is hidden and the message names "01-01-2020".
        assertFalse(list.isShown());
        assertEquals("No downloads on 01-01-2020", text(page(2), R.id.no_downloads_text));
        // and so does a date with no folder at all
        pick(2020, 0, 2);
        // Day 2 has no folder at all, yet it gives the same form of message.
        assertEquals("No downloads on 02-01-2020", text(page(2), R.id.no_downloads_text));
    }

    @Test
    public void emptyOrFailedListsStopLoadingAndAnswersAfterLeavingAreDropped() throws Exception {
        start(true);
        loaded();
        // The EpaperFragment at pager index 2 is taken so its loads can be called directly instead
        // of through the menus.
        EpaperFragment paper = (EpaperFragment) ((NavViewPagerAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).getItem(2);
        View loading = page(2).findViewById(R.id.loadingView);
        SwipeRefreshLayout swipe = page(2).findViewById(R.id.categorySwipeRefreshLayout);
        Stand.prefs().edit().putString("CAT_ID", "84").commit(); // no papers in either list
        // The port is found now but set only in the third load, so the first two still reach the
        // server and get empty lists.
        String failing = closed();
        // Each of the three loads (empty papers, empty education, failing education) must end with
        // the loading view gone and the spinner off; the spinner is turned on by hand before each
        // load so that its stop can be seen.
        for (Runnable load : new Runnable[]{paper::loadEpapers, paper::loadEducation,
                () -> { BookServiceProvider.BASE_URL = failing; paper.loadEducation(); }}) {
            swipe.setRefreshing(true);
            load.run();
            Stand.until(() -> loading.getVisibility() == View.GONE);
            assertFalse(swipe.isRefreshing());
        }
        // Only the failing load is expected to show a toast starting with "Failed".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed"));
        // Districts is built while BASE_URL still names the closed port, so its own failed load
        // must also hide its loading view.
        Districts districts = Robolectric.buildActivity(Districts.class).setup().get();
        Stand.until(() -> districts.findViewById(R.id.loadingView).getVisibility() == View.GONE);

        Stand.up(); // the server again; its answers come after the screen is left
        Stand.prefs().edit().putString("CAT_ID", "1").commit();
        // One load of each kind is started, and the activity is destroyed before either answer is
        // waited for.
        paper.loadEpapers();
        Stand.prefs().edit().putString("CAT_ID", "83").commit();
        paper.loadEducation();
        controller.pause().stop().destroy();
        // No assertion follows; the one-second wait through Stand.until gives both answers time to
        // come back after the destroy.
        long end = System.currentTimeMillis() + 1000;
        Stand.until(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void offlineStartShowsTheDownloads() throws Exception {
        new File(folder(today), "Evening Star_TD_" + today + ".pdf").createNewFile();
        // With no active network info the start is offline: page 0 shows today's downloaded file
        // instead of the paper grid, and "fullImage" is never stored.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start(true);
        RecyclerView list = list(0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Evening Star_TD_" + today + ".pdf", text(row(list, 0), R.id.download_title));
        assertFalse(Stand.prefs().contains("fullImage"));
    }

    /** Taps Districts, then the district at that place in the list; returns the grid it opens. */
    private RecyclerView district(int which) throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_districts);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Clicking the dialog item at position which starts Districts; that intent is replayed
        // into a real Districts activity, and its grid is awaited until it has an adapter.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Districts.class.getName(), next.getComponent().getClassName());
        Districts districts = Robolectric.buildActivity(Districts.class, next).setup().get();
        RecyclerView list = districts.findViewById(R.id.categoryRecyclerView);
        Stand.until(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void districtsMenuOffersTheDistrictsAndOpensTheGridOfTheChosenOne() throws Exception {
        start(true);
        RecyclerView list = district(0);
        // District 0 stores "101" as DIST_ID, and its grid has two papers.
        assertEquals("101", Stand.prefs().getString("DIST_ID", null));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Mysuru Mitra", text(row(list, 0), R.id.paper_title));
        row(list, 1).performClick();
        // The click is handled in the Districts activity, so that activity's shadow, reached
        // through the list's context, holds the started intent.
        Intent opened = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals("Mysuru Vaani", opened.getStringExtra("name"));
        assertEquals(Stand.books.url() + "pdf/paper1_paperdate.pdf", opened.getStringExtra("link"));

        list = district(1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Udupi Vartha", text(row(list, 0), R.id.paper_title));

        // Back on the list opens nothing
        shadowOf(main).clickMenuItem(R.id.menu_districts);
        // Back dismisses the dialog, and the null next intent shows no Districts screen was
        // started.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPickedPastDateListsItsDownloadsAndATapOpensItsPreviousEdition() throws Exception {
        // A file for 5 March 2024 is made before start, so the picked date finds it.
        new File(folder("05-03-2024"), "Hill Post_TD_05-03-2024.pdf").createNewFile();
        start(true);
        loaded();
        AHBottomNavigation navigation = main.findViewById(R.id.bottom_navigation);
        navigation.setCurrentItem(2);
        // Month 2 is March because months count from 0, so "05-03-2024" is stored as NewDate and
        // used by the toast and the list.
        pick(2024, 2, 5);
        assertEquals("05-03-2024", Stand.prefs().getString("NewDate", null));
        assertEquals("Showing 05-03-2024 downloaded papers", ShadowToast.getTextOfLatestToast());
        assertEquals("Hill Post_TD_05-03-2024.pdf", text(row(list(2), 0), R.id.download_title));

        // Back on page 0 with NewDate now in the past, a tap opens the previous link, paper2, as
        // in the DLINK test.
        navigation.setCurrentItem(0);
        Stand.until(() -> list(0).isShown());
        row(list(0), 0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Stand.books.url() + "pdf/paper2_paperdate.pdf", opened.getStringExtra("link"));
        // FragmentPdf built from the tap's intent saves the paper in the picked date's folder,
        // under a name made of the paper title, its category and the date; the wait ends once that
        // file exists.
        Robolectric.buildActivity(FragmentPdf.class, opened).setup();
        Stand.until(new File(folder("05-03-2024"), "Morning Herald_Newspapers_KannadaDaily_05-03-2024.pdf")::exists);
    }

    /**
     * Opens the date menu's DatePickerDialog, sets the date (month counted from 0) and confirms
     * with the positive button; idling the main looper lets the app's listener run before the
     * caller checks.
     */
    private void pick(int year, int month, int day) {
        shadowOf(main).clickMenuItem(R.id.menu_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
