/*
 * Binds the same five author keys as AUTHORLIST (author_id, author_name, total_books,
 * author_image, author_status) to String fields, so one JSON object can be read into either class.
 */
package com.drarofen.daily.models.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsCategoy {

    @SerializedName("author_id")
    @Expose
    private String authorId;
    @SerializedName("author_name")
    @Expose
    private String authorName;
    /**
     * A count kept as a String; callers that parse it must handle null and non-numeric text.
     */
    @SerializedName("total_books")
    @Expose
    private String totalBooks;
    @SerializedName("author_image")
    @Expose
    private String authorImage;
    /**
     * Status is free text here; no values are checked or enumerated, so any meaning given to it
     * lives in the callers.
     */
    @SerializedName("author_status")
    @Expose
    private String authorStatus;

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getTotalBooks() {
        return totalBooks;
    }

    public void setTotalBooks(String totalBooks) {
        this.totalBooks = totalBooks;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }

    public String getAuthorStatus() {
        return authorStatus;
    }

    public void setAuthorStatus(String authorStatus) {
        this.authorStatus = authorStatus;
    }

}
