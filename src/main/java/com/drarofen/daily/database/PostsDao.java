/*
 * Room queries for saved posts: list all, look one up by id, save one and remove one.
 */
package com.drarofen.daily.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.drarofen.daily.models.post.Post;

import java.util.List;

@Dao
public interface PostsDao {

    @Query("SELECT * FROM posts")
    List<Post> getAll();

    /**
     * Returns null when no saved post has that id.
     */
    @Query("SELECT * FROM posts WHERE id = :id")
    Post getPostById(int id);

    // Saving a post that is already stored replaces the stored copy.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Post post);

    /**
     * Deletes the row whose id matches the given post; the other fields are not compared.
     */
    @Delete
    void delete(Post post);
}
