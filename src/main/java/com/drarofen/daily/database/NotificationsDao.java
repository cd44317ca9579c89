/*
 * Room queries for the notifications table: read all, add one, remove one.
 */
package com.drarofen.daily.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.drarofen.daily.models.Notification;

import java.util.List;

@Dao
public interface NotificationsDao {

    @Query("SELECT * FROM notifications")
    List<Notification> getAll();

    /**
     * No conflict strategy, so a clashing id aborts; an id left at 0 gets a new generated key.
     */
    @Insert
    void insert(Notification notification);

    @Delete
    void deleteNotification(Notification notification);
}
