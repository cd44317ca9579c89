package com.drarofen.daily.models.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The site's own category fields: the category picture and the "on" flag that hides it.
 */
public class WordroidFields {

    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    /**
     * Text, not a boolean: compare with the string "on". Null when the answer omits the key.
     */
    @SerializedName("hide_category")
    @Expose
    private String hideCategory;

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getHideCategory() {
        return hideCategory;
    }
}
