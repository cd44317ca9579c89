/*
 * Room type converter that stores a Previous object as a Gson JSON string in one column and parses
 * that string back into a Previous on read.
 */
package com.drarofen.daily.database.convertors;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.drarofen.daily.models.post.Previous;

public class PreviousConvertor {

    @TypeConverter
    public static Previous fromString(String value) {
        Gson gson=new Gson();
        return  gson.fromJson(value, Previous.class);
    }

    @TypeConverter
    public static String fromExcerpt(Previous previous) {

        Gson gson = new Gson();
        return gson.toJson(previous);
    }
}
