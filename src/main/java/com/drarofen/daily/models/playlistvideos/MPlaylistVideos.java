package com.drarofen.daily.models.playlistvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The YouTube "playlistItems" answer; nextPageToken is null on the last page.
 */
public class MPlaylistVideos {

    /**
     * Send it back as pageToken to fetch the next page. Null means the last page, so loops stop
     * there.
     */
    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;
    @SerializedName("items")
    @Expose
    private List<ItemsItem> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ItemsItem> getItems() {
        return items;
    }
}
