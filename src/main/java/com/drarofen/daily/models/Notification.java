/*
 * Room entity for one row of the notifications table: a generated id with the title and message
 * text.
 */
package com.drarofen.daily.models;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A received notification as kept in the notifications list.
 */
@Entity(tableName = "notifications")
public class Notification {

    /**
     * If it is left at 0 before insert, Room assigns the next key; deleteNotification finds the
     * row by this value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
