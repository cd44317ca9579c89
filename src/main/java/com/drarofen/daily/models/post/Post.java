/*
 * Serves as both the Gson model of a site post and the Room row of the posts table, so a fetched
 * post can be saved and later read back offline. Plain fields map to columns directly, while the
 * title, content, picture and category list are objects that the class-level convertors turn into
 * single columns. Setters exist so Room can rebuild an object from a stored row.
 */
package com.drarofen.daily.models.post;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.drarofen.daily.database.convertors.BetterFeaturedImageConvertor;
import com.drarofen.daily.database.convertors.CategoryConvertors;
import com.drarofen.daily.database.convertors.ContentConvertor;
import com.drarofen.daily.database.convertors.TitleConvertor;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One post of the site's "wp/v2/posts" answer, also a saved post row; the nested objects are
 * stored as text by the convertors.
 */
@Entity(tableName = "posts")
@TypeConverters({TitleConvertor.class, ContentConvertor.class, BetterFeaturedImageConvertor.class,
        CategoryConvertors.class})
public class Post {

    // The site's id, not a generated key: saving the same post again replaces its row, and
    // getPostById looks it up by this value.
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;
    // Kept as the text the site sends, not parsed.
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("comment_status")
    @Expose
    private String commentStatus;
    @SerializedName("title")
    @Expose
    private Title title;
    // Holds the full rendered HTML, so a saved row carries the whole post body.
    @SerializedName("content")
    @Expose
    private Content content;
    @SerializedName("better_featured_image")
    @Expose
    private BetterFeaturedImage betterFeaturedImage;
    // Stored as one column through CategoryConvertors; null when the answer has no
    // categories_detail.
    @SerializedName("categories_detail")
    @Expose
    private List<CategoriesDetailItem> categoriesDetail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public BetterFeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }

    public void setBetterFeaturedImage(BetterFeaturedImage betterFeaturedImage) {
        this.betterFeaturedImage = betterFeaturedImage;
    }

    public List<CategoriesDetailItem> getCategoriesDetail() {
        return categoriesDetail;
    }

    public void setCategoriesDetail(List<CategoriesDetailItem> categoriesDetail) {
        this.categoriesDetail = categoriesDetail;
    }
}
