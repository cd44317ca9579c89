package com.drarofen.daily.models.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One item of the site's "wp/v2/media" answer.
 */
public class Media {

    /**
     * Null when the answer has no "source_url"; check before loading it.
     */
    @SerializedName("source_url")
    @Expose
    private String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }
}
