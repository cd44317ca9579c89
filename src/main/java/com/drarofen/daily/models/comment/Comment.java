/*
 * Gson model of one comment that is only read: its fields are filled from the JSON and exposed
 * through getters.
 */
package com.drarofen.daily.models.comment;

import com.drarofen.daily.models.post.Content;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment of the site's "wp/v2/comments" answer; "child_comment_count" is the number of
 * direct replies.
 */
public class Comment {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Id of the post this comment belongs to.
     */
    @SerializedName("post")
    @Expose
    private int post;
    @SerializedName("author_name")
    @Expose
    private String authorName;
    @SerializedName("author_avatar_urls")
    @Expose
    private AuthorAvatarUrls authorAvatarUrls;
    /**
     * Kept as the text the site sends; nothing here parses it.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Reuses the post Content type, so only the rendered HTML of the comment arrives.
     */
    @SerializedName("content")
    @Expose
    private Content content;
    /**
     * Stays 0 when the field is absent from the JSON, as do id and post.
     */
    @SerializedName("child_comment_count")
    @Expose
    private int childCommentCount;

    public int getId() {
        return id;
    }

    public int getPost() {
        return post;
    }

    public String getAuthorName() {
        return authorName;
    }

    public AuthorAvatarUrls getAuthorAvatarUrls() {
        return authorAvatarUrls;
    }

    public String getDate() {
        return date;
    }

    public Content getContent() {
        return content;
    }

    public int getChildCommentCount() {
        return childCommentCount;
    }
}
