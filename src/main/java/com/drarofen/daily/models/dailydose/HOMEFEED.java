/*
 * Holds the three book lists of the home feed, each bound to its own JSON array key and left null
 * when that key is missing.
 */
package com.drarofen.daily.models.dailydose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HOMEFEED {

    /**
     * The JSON key "daily_news_dose" fills the list named featuredBooks, so the field can be
     * renamed freely but the key string must still match the JSON.
     */
    @SerializedName("daily_news_dose")
    @Expose
    private List<FeaturedBook> featuredBooks = null;
    @SerializedName("popular_books")
    @Expose
    private List<PopularBook> popularBooks = null;
    @SerializedName("latest_books")
    @Expose
    private List<LatestBook> latestBooks = null;

    public List<FeaturedBook> getFeaturedBooks() {
        return featuredBooks;
    }

    public void setFeaturedBooks(List<FeaturedBook> featuredBooks) {
        this.featuredBooks = featuredBooks;
    }

    public List<LatestBook> getLatestBooks() {
        return latestBooks;
    }

    public void setLatestBooks(List<LatestBook> latestBooks) {
        this.latestBooks = latestBooks;
    }

    public List<PopularBook> getPopularBooks() {
        return popularBooks;
    }

    public void setPopularBooks(List<PopularBook> popularBooks) {
        this.popularBooks = popularBooks;
    }
}
