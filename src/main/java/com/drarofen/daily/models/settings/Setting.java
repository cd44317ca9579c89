package com.drarofen.daily.models.settings;

import com.drarofen.daily.models.category.Category;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The site's "app/v1/settings" answer: the category names for the home strip, the home
 * sections and the news tabs (each a category's id and name).
 */
public class Setting {

    /**
     * Names only, with no ids.
     */
    @SerializedName("categories")
    @Expose
    private List<String> categories;
    @SerializedName("sections")
    @Expose
    private List<SectionsItem> sections;
    /**
     * Reuses Category, but a tab is expected to carry only id and name.
     */
    @SerializedName("tabs")
    @Expose
    private List<Category> tabs;

    public List<String> getCategories() {
        return categories;
    }

    public List<SectionsItem> getSections() {
        return sections;
    }

    public List<Category> getTabs() {
        return tabs;
    }
}
