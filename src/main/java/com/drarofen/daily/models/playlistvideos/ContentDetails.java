package com.drarofen.daily.models.playlistvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "contentDetails" of a playlist item: the video it holds.
 */
public class ContentDetails {

    /**
     * The video to play, as opposed to the id of the playlist entry.
     */
    @SerializedName("videoId")
    @Expose
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
