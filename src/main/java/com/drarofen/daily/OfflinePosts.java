/*
 * Loads every stored post on a worker thread when the screen opens, then appends each one to
 * postList and, wrapped as a DummyItem, to the FastAdapter, so one adapter position indexes the
 * matching Post. Clicks, drags and swipes all rely on that alignment. A click reads the Post at
 * its position to build the detail Intent, a drag moves the entry in both lists, and a swipe
 * removes it from both before a second background task deletes it from the database. The activity
 * itself receives both the drag and the swipe events.
 */
package com.drarofen.daily;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarofen.daily.database.PostsDatabase;
import com.drarofen.daily.models.DummyItem;
import com.drarofen.daily.models.post.Post;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;
import com.mikepenz.fastadapter_extensions.drag.ItemTouchCallback;
import com.mikepenz.fastadapter_extensions.drag.SimpleDragCallback;
import com.mikepenz.fastadapter_extensions.swipe.SimpleSwipeCallback;
import com.mikepenz.fastadapter_extensions.swipe.SimpleSwipeDragCallback;
import com.mikepenz.fastadapter_extensions.utilities.DragDropUtil;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the posts stored in the local database; swiping a row deletes that post, and dragging
 * reorders rows only in the list, not in the database.
 */
public class OfflinePosts extends AppCompatActivity implements ItemTouchCallback, SimpleSwipeCallback.ItemSwipeCallback{

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so nothing may touch these
     * views earlier.
     */
    @BindView(R.id.offlineRecyclerView) public RecyclerView recyclerView;
    @BindView(R.id.offlineSwipeToRefresh) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.toolbarOffline) Toolbar toolbar;
    LinearLayoutManager layoutManager;
    FastAdapter fastAdapter;
    ItemAdapter itemAdapter = new ItemAdapter();
    /**
     * Kept in the same order as itemAdapter's items; indexes from the adapter are used directly on
     * this list, so both must always change together.
     */
    private List<Post> postList = new ArrayList<>();
    private SimpleDragCallback touchCallback; // drag and drop
    private ItemTouchHelper touchHelper; // drag and drop

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config.switchLayoutDirection(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_posts);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent),
                getResources().getColor(R.color.md_green_500),
                getResources().getColor(R.color.md_deep_purple_500),
                getResources().getColor(R.color.md_deep_orange_500),
                getResources().getColor(R.color.md_yellow_500));

        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_from_bottom);

        IconicsDrawable deleteIcon = new IconicsDrawable(this).icon("Delete").color(Color.RED).sizeDp(24);
        IconicsDrawable saveIcon = new IconicsDrawable(this).icon("Save").color(Color.GREEN).sizeDp(24);

        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutAnimation(controller);

        fastAdapter = FastAdapter.with(itemAdapter);

        fastAdapter.withSelectable(true);

        // The position indexes postList, which is only right while postList mirrors itemAdapter;
        // ARG_IMAGE is added only when the post has a featured image, so DetailActivity gets no
        // such extra otherwise.
        fastAdapter.withOnClickListener(new OnClickListener() {
            @Override
            public boolean onClick(View v, IAdapter adapter, IItem item, int position) {
                Intent i = new Intent(getApplicationContext(), DetailActivity.class);
                i.putExtra("ARG_POSTID", postList.get(position).getId());
                if (postList.get(position).getBetterFeaturedImage() != null) {
                    i.putExtra("ARG_IMAGE", postList.get(position).getBetterFeaturedImage().getPostThumbnail());
                }
                i.putExtra("ARG_TITLE", postList.get(position).getTitle().getRendered());
                i.putExtra("ARG_DATESTRING", postList.get(position).getDate());
                i.putExtra("ARG_OFFLINE", true);

                // Shares the row's featImg view under the transition name featImg, so the row
                // layout must contain a view with that id.
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation(OfflinePosts.this, v.findViewById(R.id.featImg), "featImg");
                OfflinePosts.this.startActivity(i, options.toBundle());

                return false;
            }
        });

        recyclerView.setAdapter(fastAdapter);
        recyclerView.scheduleLayoutAnimation();

        // The activity is passed twice, as the drag callback and as the swipe callback; deleteIcon
        // and the red background go with the LEFT swipe, saveIcon with a right swipe.
        touchCallback = new SimpleSwipeDragCallback(
                this,
                this,
                deleteIcon,
                ItemTouchHelper.LEFT,
                ContextCompat.getColor(this, R.color.md_red_600))
                .withBackgroundSwipeRight(ContextCompat.getColor(this, R.color.md_red_600))
                .withLeaveBehindSwipeRight(saveIcon);
        touchHelper = new ItemTouchHelper(touchCallback); // Create ItemTouchHelper and pass with parameter the SimpleDragCallback
        touchHelper.attachToRecyclerView(recyclerView); // Attach ItemTouchHelper to RecyclerView

        new fetchFromDatabase().execute();
    }

    /**
     * Appends the id of each given post to MainApplication.post_id; the parameter hides the
     * postList field.
     */
    private void getPostList(List<Post> postList) {
        for (Post p :
                postList) {
            MainApplication.post_id.add(p.getId());
        }
    }

    @Override
    public boolean itemTouchOnMove(int oldPosition, int newPosition) {
        // Moves the adapter item; the next line repeats the move on postList. Example: moving 0 to
        // 2 in [A,B,C] removes A to give [B,C], then inserts it at 2 for [B,C,A].
        DragDropUtil.onMove(itemAdapter, oldPosition, newPosition); // change position
        // the same move in postList, so clicks and swipes still find their post
        postList.add(newPosition, postList.remove(oldPosition));
        return true;
    }

    @Override
    public void itemTouchDropped(int oldPosition, int newPosition) {
    }

    /**
     * The direction is not checked, so any swipe that reaches here deletes. The row leaves the
     * adapter and postList at the same index at once, and the database delete finishes later.
     */
    @Override
    public void itemSwiped(int position, int direction) {
        itemAdapter.remove(position);
        // keep the backing list in step with the adapter positions
        new deleteFromDatabase().execute(postList.remove(position));
    }


    /**
     * doInBackground reads all posts on a worker thread and onPostExecute appends them on the UI
     * thread; neither list is cleared first, so a second run would add every row again.
     */
    public class fetchFromDatabase extends AsyncTask<Void, Integer, List<Post>> {

        @Override
        protected void onPostExecute(List<Post> posts) {
            super.onPostExecute(posts);
            if (swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
            // postList receives the posts in the same order as the adapter rows added next, so
            // index i in both refers to the same post.
            postList.addAll(posts);
            for (Post p :
                    posts) {
                itemAdapter.add(new DummyItem(p, getApplicationContext(), 2));
            }
            Log.e("PostsDao", "Fetched posts " + posts.size());
        }

        @Override
        protected List<Post> doInBackground(Void... voids) {

            PostsDatabase postsDatabase = PostsDatabase.getAppDatabase(getApplicationContext());
            Log.e("PostsDao", "Fetching posts");
            return postsDatabase.postsDao().getAll();
        }
    }

    /**
     * Deletes only the first Post passed to execute; at least one argument is needed, or post[0]
     * throws.
     */
    public class deleteFromDatabase extends AsyncTask<Post, Void, Void>{

        @Override
        protected Void doInBackground(Post... post) {
            PostsDatabase.getAppDatabase(getApplicationContext()).postsDao().delete(post[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Wraps the base context with CalligraphyContextWrapper so that views inflated here get
     * Calligraphy's font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
