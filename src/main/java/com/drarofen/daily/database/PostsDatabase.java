/*
 * Builds the Room database in the file "posts-database" on the first request and returns the same
 * instance afterwards.
 */
package com.drarofen.daily.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.drarofen.daily.models.post.Post;

/**
 * The posts saved for offline reading (Post carries its own type converters).
 */
@Database(entities = {Post.class}, version = 1, exportSchema = false)
public abstract class PostsDatabase extends RoomDatabase {

    private static PostsDatabase INSTANCE;

    public abstract PostsDao postsDao();

    // Synchronized so concurrent first calls cannot build two instances; Room rejects queries on
    // the main thread by default, so DAO calls made there throw.
    public static synchronized PostsDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), PostsDatabase.class, "posts-database").build();
        }
        return INSTANCE;
    }
}
