package com.drarofen.daily.models.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comment's "author_avatar_urls" map; only the 96 pixel picture is read.
 */
public class AuthorAvatarUrls {

    /**
     * Gson fills this from the key "96"; a Java field name cannot start with a digit.
     */
    @SerializedName("96")
    @Expose
    private String jsonMember96;

    public String getJsonMember96() {
        return jsonMember96;
    }
}
