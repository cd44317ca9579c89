/*
 * Room row of the sections table, holding a chosen category's id and name.
 */
package com.drarofen.daily.models.category;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A category the user chose for the sections home.
 */
@Entity(tableName = "sections")
public class Sections {

    /**
     * Not generated: the caller sets the category id, and a repeated id replaces the stored row on
     * insertSections.
     */
    @PrimaryKey
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
