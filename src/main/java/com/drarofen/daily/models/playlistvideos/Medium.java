package com.drarofen.daily.models.playlistvideos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "medium" picture of a YouTube item's thumbnails.
 */
public class Medium {

    /**
     * The picture link; null when the answer omits it.
     */
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
