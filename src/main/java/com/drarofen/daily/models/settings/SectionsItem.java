/*
 * Gson model of one home section from the settings answer, read only through getters.
 */
package com.drarofen.daily.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One home section: a category's title and picture with its newest posts.
 */
public class SectionsItem {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * Id of the category whose posts the section lists.
     */
    @SerializedName("category_id")
    @Expose
    private int categoryId;
    /**
     * Taken as sent; nothing here ties it to the size of posts.
     */
    @SerializedName("post_count")
    @Expose
    private int postCount;
    /**
     * Null when the answer has no posts key.
     */
    @SerializedName("posts")
    @Expose
    private List<PostsItem> posts;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPostCount() {
        return postCount;
    }

    public List<PostsItem> getPosts() {
        return posts;
    }
}
