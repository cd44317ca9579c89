/*
 * Gson model of one search result; unlike a playlists item, its id is an object whose playlistId
 * names the playlist, and its snippet shares the playlist Snippet type.
 */
package com.drarofen.daily.models.searchPlaylist;

import com.drarofen.daily.models.playlistvideos.Snippet;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One result of a playlist search.
 */
public class ItemsItem {

    @SerializedName("id")
    @Expose
    private Id id;
    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
