package com.drarofen.daily.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post of a home section: id, title and picture only.
 */
public class PostsItem {

    @SerializedName("id")
    @Expose
    private int id;
    /**
     * A plain string here, unlike the Title object of a full Post.
     */
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * The picture link from the key "img"; null when the answer omits it.
     */
    @SerializedName("img")
    @Expose
    private String img;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
