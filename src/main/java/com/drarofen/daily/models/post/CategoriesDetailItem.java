package com.drarofen.daily.models.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a post's "categories_detail" list.
 */
public class CategoriesDetailItem {

    /**
     * Only the name is read; other keys of the entry are dropped.
     */
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
