/*
 * Shows the comment being answered from the launch extras and sends a new comment with name, email
 * and text to the site through ApiInterface.postComment. The post and parent ids are read once in
 * onCreate and captured by the send handler. Each tap of send reads the three fields at that
 * moment and starts its own request. Only a successful response closes the screen. An error status
 * or a network failure shows a toast and leaves the typed text in place for another try.
 */
package com.drarofen.daily;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.drarofen.daily.models.comment.Comment;
import com.drarofen.daily.network.ApiClient;
import com.drarofen.daily.network.ApiInterface;

import org.jsoup.Jsoup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Writes a comment on post comment_post under comment arg_parent. The answered comment
 * (arg_author, arg_author_img, arg_comment, arg_time) is shown above the form; the screen closes
 * once the site has taken the comment.
 */
public class AddCommentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the views inflated below are laid out in
        // the locale's direction.
        Config.switchLayoutDirection(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);

        // Both ids default to 0 when the extra is missing; they are final because the send
        // listener below reads them.
        final int post = getIntent().getIntExtra("comment_post", 0);
        final int parent = getIntent().getIntExtra("arg_parent", 0);

        Toolbar toolbar = findViewById(R.id.toolbarAddComment);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.comment_add);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ((TextView) findViewById(R.id.answeredAuthor)).setText(getIntent().getStringExtra("arg_author"));
        ((TextView) findViewById(R.id.answeredTime)).setText(getIntent().getStringExtra("arg_time"));
        ((TextView) findViewById(R.id.answeredBody)).setText(Jsoup.parse(getIntent().getStringExtra("arg_comment")).text());
        // Glide loads the avatar asynchronously into the view, so the rest of the form is ready
        // before the image arrives.
        Glide.with(this).load(getIntent().getStringExtra("arg_author_img")).into((ImageView) findViewById(R.id.answeredAvatar));

        final EditText nameText = findViewById(R.id.commentName);
        final EditText emailText = findViewById(R.id.commentEmail);
        final EditText commentText = findViewById(R.id.commentText);

        findViewById(R.id.commentSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                apiInterface.postComment(post, parent, nameText.getText().toString(),
                        emailText.getText().toString(), commentText.getText().toString())
                        .enqueue(new Callback<Comment>() {
                            @Override
                            public void onResponse(Call<Comment> call, Response<Comment> response) {
                                // isSuccessful is true only for a 2xx status; a 4xx or 5xx reply
                                // lands in the else branch, not in onFailure.
                                if (response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), R.string.comment_posted, Toast.LENGTH_SHORT).show();
                                    // This is the only place the screen closes, after the site has
                                    // accepted the comment.
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), R.string.comment_failed, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Comment> call, Throwable t) {
                                // Called for network or conversion errors, when no HTTP response
                                // was received.
                                Toast.makeText(getApplicationContext(), R.string.comment_failed, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to text views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
