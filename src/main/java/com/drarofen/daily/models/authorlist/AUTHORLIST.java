/*
 * Maps one JSON object's five keys (author_id, author_name, total_books, author_image,
 * author_status) onto String fields through @SerializedName. Plain getter and setter pairs sit on
 * top, with no logic between them.
 */
package com.drarofen.daily.models.authorlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AUTHORLIST {

    @SerializedName("author_id")
    @Expose
    private String authorId;
    @SerializedName("author_name")
    @Expose
    private String authorName;
    /**
     * total_books is a count but is held as a String, so any arithmetic or sorting by it needs the
     * caller to parse it and to handle null or non-numeric text.
     */
    @SerializedName("total_books")
    @Expose
    private String totalBooks;
    @SerializedName("author_image")
    @Expose
    private String authorImage;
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
