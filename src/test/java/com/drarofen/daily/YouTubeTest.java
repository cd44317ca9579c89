/*
 * Robolectric tests of the YouTube screens of PostListActivity, run after Stand.up() in @Before.
 * Intents built from extras (youtubeFrag, yt_playlist, chanelId, yt_videos, playlistId) choose the
 * playlist list or a playlist's videos. Rows load asynchronously and are awaited with shownList,
 * read with title, and tapped with synthetic touch events. Requests are counted through log
 * entries tagged "Making Request", and failures are seen as toasts and "Error" logs. One test
 * points Config's static URLs at a port that never answers to drive the failure paths.
 */
package com.drarofen.daily;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    @Before
    public void setUp() throws Exception {
        Stand.up();
    }

    @Test
    public void videosMenuListsTheChannelsPlaylistsAndLoadsTheNextPageOnScroll() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The videos menu item starts PostListActivity, which is then built from that intent.
        toolbar.getMenu().performIdentifierAction(R.id.menu_videos, 0);
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The first page from the server holds 25 playlists.
        RecyclerView playlists = shownList(list, R.id.playlistRecyclerView, 25);
        assertEquals("News Bulletins", title(playlists, 0, R.id.playlistTitle));

        // the channel has 26 playlists, 25 a page: the end of the list asks for the last one
        playlists.scrollToPosition(24);
        // Waits for the count to grow from 25 to 26 after scrolling to the last row of the first
        // page.
        shownList(list, R.id.playlistRecyclerView, 26);
        assertEquals("Archive 26", title(playlists, 25, R.id.playlistTitle));
        // no page after that: scrolling on sends no third request
        playlists.scrollToPosition(25);
        // After the scroll past the last row, the count must stay at two requests: first page and
        // second page.
        ShadowLooper.idleMainLooper();
        assertEquals(2, ShadowLog.getLogsForTag("Making Request").size());
    }

    @Test
    public void searchListsTheMatchingPlaylistsAndATapOpensItsVideos() throws Exception {
        // Opens the playlist list directly from an intent, without going through MainActivity.
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class, playlistMode()).setup().get();
        shownList(list, R.id.playlistRecyclerView, 25);

        ((MaterialSearchView) list.findViewById(R.id.search_view)).setQuery("sports", true);
        // The search replaces the 25 rows with the single matching playlist.
        RecyclerView found = shownList(list, R.id.playlistRecyclerView, 1);
        assertEquals("Sports Highlights", title(found, 0, R.id.playlistTitle));

        // The tapped row must start another PostListActivity in video mode, carrying that
        // playlist's id.
        tap(found, 0);
        Intent videos = shadowOf(list).getNextStartedActivity();
        assertEquals(PostListActivity.class.getName(), videos.getComponent().getClassName());
        assertTrue(videos.getBooleanExtra("yt_videos", false));
        assertEquals("PLdaily0002", videos.getStringExtra("playlistId"));
    }

    @Test
    public void playlistTapListsItsVideosAndAVideoTapPlaysIt() throws Exception {
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class, playlistMode()).setup().get();
        // Tapping the first playlist, PLdaily0001, which has five videos on the server.
        tap(shownList(list, R.id.playlistRecyclerView, 25), 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("PLdaily0001", opened.getStringExtra("playlistId"));

        PostListActivity videoList = Robolectric.buildActivity(PostListActivity.class, opened).setup().get();
        // The video screen's toolbar shows the tapped playlist's title.
        assertEquals("News Bulletins", ((TextView) videoList.findViewById(R.id.toolbarTitle)).getText().toString());
        RecyclerView videos = shownList(videoList, R.id.playlistVideosRecyclerview, 5);
        assertEquals("News Bulletins part 2", title(videos, 1, R.id.playlistTitle));

        // Row 1 is the second video. Its id must reach YouTubePlayActivity, whose WebView loads
        // the embed URL ending in that id.
        tap(videos, 1);
        Intent play = shadowOf(videoList).getNextStartedActivity();
        assertEquals(YouTubePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vid00000002", play.getStringExtra("videoId"));
        YouTubePlayActivity player = Robolectric.buildActivity(YouTubePlayActivity.class, play).setup().get();
        WebView web = player.findViewById(R.id.webView);
        assertEquals("https://www.youtube.com/embed/vid00000002", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aMissingPlaylistIdShowsInvalidPlaylistAndSendsNoRequest() {
        // Video mode with no playlistId must toast "Invalid playlist" and log no "Making Request"
        // entry.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class)
                .putExtra("youtubeFrag", true).putExtra("yt_videos", true);
        Robolectric.buildActivity(PostListActivity.class, intent).setup();
        assertEquals("Invalid playlist", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("Making Request").isEmpty());
    }

    @Test
    public void aFailedVideosPageSaysSoAndAFailedSearchOfAClosedScreenDoesNotCrash() throws Exception {
        // Port 0 picks a free port. The OS accepts connections into the backlog, but nothing reads
        // them, so requests hang until the socket closes.
        ServerSocket silent = new ServerSocket(0); // takes connections, never answers
        String dead = "http://localhost:" + silent.getLocalPort() + "/";
        // Set before the videos activity is built, so its first request goes to the silent port.
        Config.API_BASE_URL = dead + "playlistItems";
        Robolectric.buildActivity(PostListActivity.class, videosOf("PLdaily0001")).setup();

        // The playlist list still loads its 25 rows after the change, so only the search is
        // pointed at the silent port next.
        ActivityController<PostListActivity> search = Robolectric.buildActivity(PostListActivity.class, playlistMode()).setup();
        shownList(search.get(), R.id.playlistRecyclerView, 25);
        Config.YT_SEARCH = dead + "search";
        ((MaterialSearchView) search.get().findViewById(R.id.search_view)).setQuery("sports", true);
        ShadowLooper.idleMainLooper();
        // Destroys the search screen while its request still hangs, so the failure arrives for a
        // closed screen.
        search.pause().stop().destroy();

        // Closing the socket makes both pending requests fail. The test then waits for one toast
        // and one "Error" log, and the toast must read "failed".
        silent.close();
        Stand.until(() -> ShadowToast.shownToastCount() == 1 && ShadowLog.getLogsForTag("Error").size() == 1);
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPrivateVideoWithoutAMediumThumbnailIsListed() throws Exception {
        // Passes once the list lays out exactly one row for this playlist.
        PostListActivity list = Robolectric.buildActivity(PostListActivity.class, videosOf("PLother0001")).setup().get();
        Stand.until(() -> ((RecyclerView) list.findViewById(R.id.playlistVideosRecyclerview)).getChildCount() == 1);
    }

    private static Intent videosOf(String playlistId) {
        return playlistMode().putExtra("yt_videos", true).putExtra("playlistId", playlistId);
    }

    private static Intent playlistMode() {
        return new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class)
                .putExtra("youtubeFrag", true).putExtra("yt_playlist", true)
                .putExtra("chanelId", Config.CHANNEL_ID);
    }

    /** Waits until the list shows the given number of rows, and lays them out. */
    private static RecyclerView shownList(PostListActivity activity, int id, int rows) throws Exception {
        // The view may not exist yet, so null is treated as not ready, not as a failure.
        Stand.until(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter().getItemCount() == rows;
        });
        // Runs pending layout so the rows can be found before the list is returned.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(id);
    }

    private static String title(RecyclerView list, int position, int id) {
        // findViewByPosition returns null for rows that are not laid out. The scroll and idle make
        // sure the row exists first.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The row must already be laid out, as after shownList or title. Otherwise findViewByPosition
     * gives null.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Touches the row's centre: a row at left 0 with width 1000 gives x = 500.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms, a short press well under the long-press timeout, so it
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
