/*
 * Builds the Room database in the file "category-database" once, on the first request, and hands
 * the same instance to every caller after that.
 */
package com.drarofen.daily.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.drarofen.daily.models.category.Category;
import com.drarofen.daily.models.category.Sections;

/**
 * The site's categories kept for offline use, and the categories chosen as home sections.
 */
@Database(entities = {Category.class, Sections.class}, version = 1, exportSchema = false)
public abstract class CategoryDatabase extends RoomDatabase {

    private static CategoryDatabase INSTANCE;

    public abstract CategoryDao categoryDao();

    // Synchronized so two threads asking at once cannot build two instances; the application
    // context keeps the long-lived instance from holding an Activity.
    public static synchronized CategoryDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), CategoryDatabase.class, "category-database").build();
        }
        return INSTANCE;
    }
}
