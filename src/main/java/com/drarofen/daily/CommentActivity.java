/*
 * Shows one level of a post's comment tree in a RecyclerView backed by a FastItemAdapter. The post
 * id, the parent id and the allow flag come from the launch intent, and the flag goes to the click
 * hook that every row shares. onResume calls loadComments, which asks the site for the comments of
 * that post and parent. On a successful reply it rebuilds the list from scratch.
 */
package com.drarofen.daily;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.drarofen.daily.adapters.CommentItemAdapter;
import com.drarofen.daily.models.comment.Comment;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the comments of post comment_post whose parent is comment_parent (0 for the top level).
 * The rows' reply button opens a comment's thread or, when allow_comments is set, the reply
 * screen (CommentItemClickEvent).
 */
public class CommentActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and used by every loadComments call.
     */
    private int post, parent;
    private FastItemAdapter<CommentItemAdapter> fastItemAdapter = new FastItemAdapter<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config.switchLayoutDirection(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // Missing extras give post 0, parent 0 and comments not allowed.
        post = getIntent().getIntExtra("comment_post", 0);
        parent = getIntent().getIntExtra("comment_parent", 0);
        boolean allowComments = getIntent().getBooleanExtra("allow_comments", false);

        Toolbar toolbar = findViewById(R.id.toolbarComment);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.detail_comments);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.commentRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One hook instance serves all rows, and each row gets the same allowComments value.
        fastItemAdapter.withEventHook(new CommentItemAdapter.CommentItemClickEvent(allowComments));
        recyclerView.setAdapter(fastItemAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every return, so a reply just posted and the new reply counts show.
        loadComments();
    }

    private void loadComments() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getComments(post, parent, 100).enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                // Cleared first so repeated loads from onResume replace the rows instead of adding
                // duplicates; on an error status the list is left empty.
                fastItemAdapter.clear();
                if (response.isSuccessful()) {
                    // Each Comment becomes one row, in the order the site returned them.
                    for (Comment comment : response.body()) {
                        fastItemAdapter.add(new CommentItemAdapter(CommentActivity.this, comment));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                // The rows shown before stay in place, since clear runs only in onResponse.
                Toast.makeText(getApplicationContext(), "Failed " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
