package com.drarofen.daily.models.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A post's "content" object; only its rendered HTML is kept.
 */
public class Content {

    /**
     * HTML, not plain text; render it or strip the tags before showing.
     */
    @SerializedName("rendered")
    @Expose
    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
