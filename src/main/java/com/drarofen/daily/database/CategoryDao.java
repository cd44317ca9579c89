/*
 * Room queries for two tables: categories, the site's category list, and sections, the chosen home
 * sections. Each table is read whole, emptied whole or filled in bulk, and bulk inserts replace
 * any row whose id is already stored.
 */
package com.drarofen.daily.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.models.category.Sections;

import java.util.List;

@Dao
public interface CategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCategories(List<Category> categories);

    @Query("SELECT * FROM categories")
    List<Category> getAll();

    /**
     * Emptying before insertAllCategories leaves exactly the new list.
     */
    @Query("DELETE FROM categories")
    void deleteAllCategories();

    /**
     * Every stored section is a checked one: AddContentActivity replaces the whole set.
     */
    @Query("SELECT * FROM sections")
    List<Sections> getAllCheckedSections();

    @Query("DELETE FROM sections")
    void deleteAllSections();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSections(List<Sections> sections);
}
