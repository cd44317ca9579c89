/*
 * Gson model of one playlist entry: snippet carries the title, description and thumbnail, and
 * contentDetails carries the video id; either is null when the answer leaves it out.
 */
package com.drarofen.daily.models.playlistvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One video of a playlist ("playlistItems" answer).
 */
public class ItemsItem {

    @SerializedName("snippet")
    @Expose
    private Snippet snippet;
    @SerializedName("contentDetails")
    @Expose
    private ContentDetails contentDetails;

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }
}
