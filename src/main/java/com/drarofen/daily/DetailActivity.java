/*
 * Fills the header from the launch extras straight away. It then gets the full post either by a
 * Retrofit call to getPostById or, when ARG_OFFLINE is set, by a background read of PostsDatabase.
 * Both paths end in showPost, which stores the post in a field, fills the date and the WebView
 * body, and rebuilds the options menu. The menu is inflated only once that field is set, so its
 * save and comments actions run only after showPost. Saving writes the stored post to
 * PostsDatabase on a background thread.
 */
package com.drarofen.daily;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drarofen.daily.database.PostsDatabase;
import com.drarofen.daily.models.post.Post;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one post: the title, image and date given in the extras at once, then the post itself
 * from the site, or from PostsDatabase when ARG_OFFLINE is set. Its menu, shown once the post is
 * there, saves the post for offline reading and opens the post's comments.
 */
public class DetailActivity extends AppCompatActivity {

    /**
     * Null until showPost runs; onCreateOptionsMenu checks it to decide whether to show any
     * actions.
     */
    private Post post;
    private TextView dateView;
    private WebView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config.switchLayoutDirection(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Toolbar toolbar = findViewById(R.id.toolbarDetail);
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

        TextView titleView = findViewById(R.id.detailTitle);
        ImageView imageView = findViewById(R.id.detailImage);
        dateView = findViewById(R.id.detailDate);
        contentView = findViewById(R.id.detailContent);

        // Every caller gives the title; the image and the date may be missing.
        titleView.setText(Jsoup.parse(getIntent().getStringExtra("ARG_TITLE")).text());
        // Shown until showPost replaces it with the date from the loaded post.
        dateView.setText(getIntent().getStringExtra("ARG_DATESTRING"));
        Glide.with(this).load(getIntent().getStringExtra("ARG_IMAGE")).into(imageView);

        // Defaults to 0 when the extra is missing; the same id is used for both the online and the
        // offline lookup.
        int postId = getIntent().getIntExtra("ARG_POSTID", 0);

        if (getIntent().getBooleanExtra("ARG_OFFLINE", false)) {
            new fetchFromDatabase().execute(postId);
        } else {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            apiInterface.getPostById(postId).enqueue(new Callback<Post>() {
                @Override
                public void onResponse(Call<Post> call, Response<Post> response) {
                    if (response.isSuccessful()) {
                        showPost(response.body());
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.detail_load_failed, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Post> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), R.string.detail_load_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void showPost(Post post) {
        this.post = post;
        dateView.setText(post.getDate());
        // With a null base URL, relative links in the HTML have no page address to resolve
        // against; the body is declared as UTF-8 HTML.
        contentView.loadDataWithBaseURL(null, post.getContent().getRendered(), "text/html", "UTF-8", null);
        // The save and comments actions need the post, so the menu is built only now.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Before showPost the menu stays empty; returning true still lets it be shown and rebuilt
        // later.
        if (post != null) {
            getMenuInflater().inflate(R.menu.detail_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Runs off the main thread because the database call blocks; a toast confirms once
                // the insert returns.
                new saveToDatabase().execute(post);
                return true;
            case R.id.action_comments:
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("comment_post", post.getId());
                // Parent 0 opens the top level of the comment tree.
                intent.putExtra("comment_parent", 0);
                // Replies are allowed only when the status is exactly "open". A null status also
                // gives false, because equals is called on the literal.
                intent.putExtra("allow_comments", "open".equals(post.getCommentStatus()));
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class fetchFromDatabase extends AsyncTask<Integer, Void, Post> {

        @Override
        protected Post doInBackground(Integer... ids) {
            // Runs on a worker thread; the result is handed to onPostExecute on the main thread,
            // where showPost can touch views.
            return PostsDatabase.getAppDatabase(getApplicationContext()).postsDao().getPostById(ids[0]);
        }

        @Override
        protected void onPostExecute(Post post) {
            super.onPostExecute(post);
            showPost(post);
        }
    }

    private class saveToDatabase extends AsyncTask<Post, Void, Void> {

        @Override
        protected Void doInBackground(Post... posts) {
            PostsDatabase.getAppDatabase(getApplicationContext()).postsDao().insert(posts[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getApplicationContext(), R.string.detail_saved, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
