package com.drarofen.daily.models.searchPlaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "id" object of a search result; for a playlist result it names the playlist.
 */
public class Id {

    /**
     * Null for results that are not playlists, such as videos or channels.
     */
    @SerializedName("playlistId")
    @Expose
    private String playlistId;

    public String getPlaylistId() {
        return playlistId;
    }
}
