package com.drarofen.daily.models.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A post's "better_featured_image" object; its "source_url" is the picture shown for the post.
 */
public class BetterFeaturedImage {

    /**
     * Gson fills this from "source_url". The whole object is null for a post without
     * "better_featured_image".
     */
    @SerializedName("source_url")
    @Expose
    private String postThumbnail;

    public String getPostThumbnail() {
        return postThumbnail;
    }
}
