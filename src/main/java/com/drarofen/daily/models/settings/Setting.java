package com.drarofen.daily.models.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The site's "app/v1/settings" answer: the category names for the home strip and the home
 * sections.
 */
public class Setting {

    @SerializedName("categories")
    @Expose
    private List<String> categories;
    @SerializedName("sections")
    @Expose
    private List<SectionsItem> sections;

    public List<String> getCategories() {
        return categories;
    }

    public List<SectionsItem> getSections() {
        return sections;
    }
}
