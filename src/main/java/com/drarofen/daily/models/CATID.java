package com.drarofen.daily.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One paper of the book server's lists; a status of "0" marks a paper the app does not show, and
 * the file links hold the placeholder "paperdate" for the edition's date.
 */
public class CATID {

    @SerializedName("book_title")
    @Expose
    private String bookTitle;
    @SerializedName("author_name")
    @Expose
    private String authorName;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * Not a usable link as stored: replace the "paperdate" placeholder with the edition's date
     * first. The preview link follows the same rule.
     */
    @SerializedName("book_file_url")
    @Expose
    private String bookFileUrl;
    @SerializedName("book_file_prev_url")
    @Expose
    private String bookFilePrevUrl;
    @SerializedName("custom_thumbnail")
    @Expose
    private String customThumbnail;
    /**
     * Kept as text; the hidden value is the string "0", so compare with equals, not as a number.
     */
    @SerializedName("status")
    @Expose
    private String status;

    public String getBookTitle() {
        return bookTitle;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getBookFileUrl() {
        return bookFileUrl;
    }

    public String getBookFilePrevUrl() {
        return bookFilePrevUrl;
    }

    public String getCustomThumbnail() {
        return customThumbnail;
    }

    public String getStatus() {
        return status;
    }
}
