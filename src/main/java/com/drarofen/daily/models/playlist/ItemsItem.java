package com.drarofen.daily.models.playlist;

import com.drarofen.daily.models.playlistvideos.Snippet;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One playlist of a channel ("playlists" answer); the id is the playlist id.
 */
public class ItemsItem {

    /**
     * The playlist id itself: a plain string here, unlike a search result's Id object.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Shares the playlist-items Snippet, since both answers use the same title, description and
     * thumbnails keys.
     */
    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
