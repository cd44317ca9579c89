/*
 * Builds the Room database in the file "notifications-database" once, on the first request, and
 * returns that same instance to every later caller.
 */
package com.drarofen.daily.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.drarofen.daily.models.Notification;

/**
 * The notifications received, listed by NotificationFragments.
 */
@Database(entities = {Notification.class}, version = 1, exportSchema = false)
public abstract class NotificationsDatabase extends RoomDatabase {

    private static NotificationsDatabase INSTANCE;

    public abstract NotificationsDao notificationsDao();

    // Synchronized so concurrent first calls build only one instance; the application context is
    // used so the cached instance never holds an Activity.
    public static synchronized NotificationsDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), NotificationsDatabase.class, "notifications-database").build();
        }
        return INSTANCE;
    }
}
