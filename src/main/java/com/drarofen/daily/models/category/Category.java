/*
 * Serves as both the Gson model of a category from the site and the Room row of the categories
 * table, so the same object can be fetched, stored and read back offline.
 */
package com.drarofen.daily.models.category;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.drarofen.daily.database.convertors.CmbConvertor;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category of the site's "wp/v2/categories" answer, also a row of the offline category list.
 */
@Entity(tableName = "categories")
@TypeConverters(CmbConvertor.class)
public class Category {

    /**
     * The site's own id is the key rather than a generated one, so inserting the list again
     * overwrites earlier rows instead of adding copies.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Stored in one column through CmbConvertor, which is named at class level; Cmb2 has no table
     * of its own.
     */
    @SerializedName("cmb2")
    @Expose
    private Cmb2 cmb2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Cmb2 getCmb2() {
        return cmb2;
    }

    public void setCmb2(Cmb2 cmb2) {
        this.cmb2 = cmb2;
    }
}
