package com.drarofen.daily.models.playlistvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "snippet" of a YouTube item; playlists, playlist items and search results share it.
 */
public class Snippet {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * May be empty text; Gson gives null only when the key is missing.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Null when the answer has no thumbnails. Callers check each step of thumbnails, medium, url.
     */
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
