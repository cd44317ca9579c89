/*
 * Robolectric tests that drive the app's screens end to end, using real Room databases and the
 * site ApiClient points at. They cover saving a post for offline reading, swiping saved posts
 * away, following comment threads and posting a reply, and listing pushed notifications. Each test
 * starts from empty tables and uses Stand.until to wait for background work to show up in views or
 * tables. Helpers lay the lists out so view holders exist, take started Intents one by one to
 * follow navigation, and reach ItemTouchHelper and SwipeRefreshLayout internals by reflection to
 * fire swipes and refreshes.
 */
package com.drarofen.daily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drarofen.daily.database.NotificationsDao;
import com.drarofen.daily.database.NotificationsDatabase;
import com.drarofen.daily.database.PostsDao;
import com.drarofen.daily.database.PostsDatabase;
import com.drarofen.daily.models.Notification;
import com.drarofen.daily.models.post.Post;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        Stand.up();
        app = RuntimeEnvironment.getApplication();
        // The clearing runs through off(), away from the main thread, so no saved post or
        // notification from an earlier test is left.
        off(() -> {
            PostsDatabase.getAppDatabase(app).clearAllTables();
            NotificationsDatabase.getAppDatabase(app).clearAllTables();
            return null;
        });
    }

    @Test
    public void postOpenedOnlineIsSavedThenListedAndOpenedOffline() throws Exception {
        DetailActivity detail = detail(101);
        assertTrue(shown(detail).contains("The full story of post 101"));
        menu(detail, R.id.action_save);
        // The save runs in the background, so the test waits for the toast before reading the
        // table.
        Stand.until(() -> "Saved for offline reading".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[101]", ids());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_saved);
        // Built from the Intent the menu click started, as the system would launch it.
        OfflinePosts saved = Robolectric.buildActivity(OfflinePosts.class, started()).setup().get();
        RecyclerView list = saved.findViewById(R.id.offlineRecyclerView);
        Stand.until(() -> list.getAdapter().getItemCount() == 1);
        holder(list, 0).itemView.performClick();
        // Tapping the saved row starts the detail screen again, for the same post.
        Intent offline = started();
        assertEquals(101, offline.getIntExtra("ARG_POSTID", 0));

        ApiClient.BASE_URL = "http://127.0.0.1:9/"; // no site: the post must come from the database
        DetailActivity again = Robolectric.buildActivity(DetailActivity.class, offline).setup().get();
        // Polled because the story reaches the WebView after setup() returns; shown() is null
        // until then.
        Stand.until(() -> shown(again) != null && shown(again).contains("The full story of post 101"));
    }

    @Test
    public void swipeInOfflinePostsDeletesThatPostAndKeepsTheListAligned() throws Exception {
        ApiInterface site = ApiClient.getClient().create(ApiInterface.class);
        off(() -> {
            for (int id : new int[]{101, 102, 103, 104}) {
                // Fetched synchronously on the worker thread and stored straight in the table, so
                // the list starts with four posts.
                posts().insert(site.getPostById(id).execute().body());
            }
            return null;
        });
        RecyclerView list = Robolectric.buildActivity(OfflinePosts.class).setup().get().findViewById(R.id.offlineRecyclerView);
        Stand.until(() -> list.getAdapter().getItemCount() == 4);
        ItemTouchHelper.Callback callback = touchCallback(list);

        // Swiping the top row must remove post 101 from both the table and the adapter, and the
        // new top row must open 102.
        callback.onSwiped(holder(list, 0), ItemTouchHelper.LEFT);
        Stand.until(() -> ids().equals("[102, 103, 104]"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(102, opened(list, 0));

        // a row dragged down one place, then the top row swiped away
        callback.onMove(list, holder(list, 0), holder(list, 1));
        assertEquals(102, opened(list, 1));
        // After the move the top row holds 103, so 103 is removed and the list reads 102, 104.
        callback.onSwiped(holder(list, 0), ItemTouchHelper.LEFT);
        Stand.until(() -> ids().equals("[102, 104]"));
        assertEquals(104, opened(list, 1));
    }

    @Test
    public void commentThreadOpensRepliesOrTheReplyScreenOnlyWhenAllowed() throws Exception {
        menu(detail(114), R.id.action_comments);
        // comments() waits until post 114's thread shows two comment rows.
        RecyclerView list = comments(started(), 2);
        reply(list, "Ravi").performClick(); // two replies: the thread
        Intent thread = started();
        assertEquals(CommentActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(1, thread.getIntExtra("comment_parent", 0));
        assertEquals(114, thread.getIntExtra("comment_post", 0));
        reply(list, "Meena").performClick(); // none: the reply screen
        Intent answer = started();
        assertEquals(AddCommentActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(4, answer.getIntExtra("arg_parent", 0));

        // post 106 has comments closed: a comment without replies opens nothing
        menu(detail(106), R.id.action_comments);
        reply(comments(started(), 1), "Latha").performClick();
        // Nothing was started, so started() finds no Intent.
        assertNull(started());
    }

    @Test
    public void replyIsPostedThenListedInItsThread() throws Exception {
        // The thread screen is opened directly, for comment 1 of post 114 with comments allowed.
        Intent thread = new Intent(app, CommentActivity.class).putExtra("comment_post", 114)
                .putExtra("comment_parent", 1).putExtra("allow_comments", true);
        // The controller is kept so the thread can be paused and resumed later, as when coming
        // back from the reply screen.
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, thread).setup();
        RecyclerView list = controller.get().findViewById(R.id.commentRecycler);
        Stand.until(() -> list.getAdapter().getItemCount() == 2);
        reply(list, "Kiran").performClick();

        AddCommentActivity add = Robolectric.buildActivity(AddCommentActivity.class, started()).setup().get();
        // The reply screen shows the comment being answered.
        assertEquals("Let us see what comes of it.", ((TextView) add.findViewById(R.id.answeredBody)).getText().toString());
        ((EditText) add.findViewById(R.id.commentName)).setText("Tester");
        ((EditText) add.findViewById(R.id.commentText)).setText("A reply from the test");
        add.findViewById(R.id.commentSend).performClick();
        // The test waits for the reply screen to finish after the send.
        Stand.until(add::isFinishing);

        controller.pause().resume(); // back on the thread: Kiran's comment now has a reply
        // The reply button's text starts with the reply count, so "1" shows the new reply was
        // counted.
        Stand.until(() -> reply(list, "Kiran").getText().toString().startsWith("1"));
        reply(list, "Kiran").performClick();
        // The new reply is the only row of Kiran's thread.
        View row = holder(comments(started(), 1), 0).itemView;
        assertEquals("A reply from the test", ((TextView) row.findViewById(R.id.commentsBodyTextView)).getText().toString());
    }

    @Test
    public void pushedNotificationsListedSwipedAwayAndRefreshedWithoutDoubling() throws Exception {
        // setupService creates the service and runs onCreate, so onMessageReceived can be called
        // directly.
        NotificationService receiver = Robolectric.setupService(NotificationService.class);
        push(receiver, "Budget today");
        push(receiver, "Match result");
        Stand.until(() -> titles().equals("[Budget today, Match result]"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_notifications);
        // Idling the main looper lets the pager show the notification list before it is looked up.
        ShadowLooper.idleMainLooper();
        RecyclerView list = main.findViewById(R.id.notificationRecycler);
        Stand.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Budget today", title(list, 0));
        assertEquals("Match result", title(list, 1));

        // A swipe on the top row must delete its notification from the table and from the list.
        touchCallback(list).onSwiped(holder(list, 0), ItemTouchHelper.LEFT);
        Stand.until(() -> titles().equals("[Match result]"));
        assertEquals("Match result", title(list, 0));

        push(receiver, "Rain alert"); // arrives while the list is open: shown after a pull to refresh
        Stand.until(() -> titles().equals("[Match result, Rain alert]"));
        SwipeRefreshLayout refresh = main.findViewById(R.id.notificationSwipeToRefresh);
        // The refresh listener has no getter, so it is read from the private mListener field. It
        // is then called as a pull would call it, after setRefreshing(true) shows the spinner.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Stand.until(() -> !refresh.isRefreshing());
        // Two rows, not three, shows that the refresh replaced the list instead of adding to it.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Match result", title(list, 0));
        assertEquals("Rain alert", title(list, 1));

        main.onBackPressed(); // takes the list off the pager
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertNull(main.findViewById(R.id.notificationRecycler));
    }

    /** A pushed notification message as it reaches the receiver. */
    private static void push(NotificationService receiver, String title) {
        Bundle message = new Bundle();
        // RemoteMessage reads a notification's title and body from these gcm.notification keys, as
        // in a real push.
        message.putString("gcm.notification.title", title);
        message.putString("gcm.notification.body", title + " in full");
        receiver.onMessageReceived(new RemoteMessage(message));
    }

    private DetailActivity detail(int id) throws Exception {
        // ARG_POSTID picks the post; setup() takes the activity through create, start and resume.
        Intent open = new Intent(app, DetailActivity.class).putExtra("ARG_POSTID", id).putExtra("ARG_TITLE", "title");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().get();
        Toolbar bar = detail.findViewById(R.id.toolbarDetail);
        // Waiting for the save item means the menu calls in the tests can find it.
        Stand.until(() -> bar.getMenu().findItem(R.id.action_save) != null);
        return detail;
    }

    private static void menu(DetailActivity detail, int item) {
        ((Toolbar) detail.findViewById(R.id.toolbarDetail)).getMenu().performIdentifierAction(item, 0);
    }

    private static String shown(DetailActivity detail) {
        // The shadow keeps the last loadDataWithBaseURL call; its data field is the HTML given to
        // the WebView.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) detail.findViewById(R.id.detailContent)).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    /**
     * Each call takes the next started Intent off the application's record and returns null when
     * none is left. Intents are therefore read in the order they were started.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RecyclerView comments(Intent open, int rows) throws Exception {
        RecyclerView list = Robolectric.buildActivity(CommentActivity.class, open).setup().get().findViewById(R.id.commentRecycler);
        Stand.until(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static int opened(RecyclerView list, int position) {
        // Taps the row and returns the post id of the screen it starts.
        holder(list, position).itemView.performClick();
        return started().getIntExtra("ARG_POSTID", 0);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Pending main-thread work runs first. A fixed 1000 by 4000 layout then binds the rows so
        // findViewHolderForAdapterPosition can find a holder.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static TextView reply(RecyclerView list, String author) {
        // Returns the reply button of the first row whose author matches; if none matches, the
        // test fails.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = holder(list, i).itemView;
            if (author.equals(((TextView) row.findViewById(R.id.author_title)).getText().toString())) {
                return row.findViewById(R.id.replyBtn);
            }
        }
        throw new AssertionError("no comment by " + author);
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) holder(list, position).itemView.findViewById(R.id.notificationTitle)).getText().toString();
    }

    /** What a swipe calls: the callback of the ItemTouchHelper attached to the list. */
    private static ItemTouchHelper.Callback touchCallback(RecyclerView list) throws Exception {
        // The helper keeps its callback in the private field mCallback and attaches itself to the
        // list as an item decoration, so decoration 0 is taken to be the helper.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
    }

    private PostsDao posts() {
        return PostsDatabase.getAppDatabase(app).postsDao();
    }

    private NotificationsDao notifications() {
        return NotificationsDatabase.getAppDatabase(app).notificationsDao();
    }

    private String ids() throws Exception {
        // The ids come back in the DAO's order as text, such as "[102, 103, 104]", so checks
        // compare strings.
        return off(() -> posts().getAll().stream().map(Post::getId).collect(Collectors.toList()).toString());
    }

    private String titles() throws Exception {
        return off(() -> notifications().getAll().stream().map(Notification::getTitle).collect(Collectors.toList()).toString());
    }

    /** Room refuses the main thread. */
    private static <T> T off(Callable<T> work) throws Exception {
        // The Callable runs on a new thread; get() blocks until it ends and rethrows any failure
        // wrapped in an ExecutionException.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }
}
