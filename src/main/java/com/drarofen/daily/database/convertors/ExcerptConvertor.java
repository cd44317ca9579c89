/*
 * Room type converter that writes a post's Excerpt as a Gson JSON string for storage and turns
 * that string back into an Excerpt on read.
 */
package com.drarofen.daily.database.convertors;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.drarofen.daily.models.post.Excerpt;

public class ExcerptConvertor {

    @TypeConverter
    public static Excerpt fromString(String value) {
        Gson gson=new Gson();
        return  gson.fromJson(value, Excerpt.class);
    }

    @TypeConverter
    public static String fromExcerpt(Excerpt excerpt) {

        Gson gson = new Gson();
        return gson.toJson(excerpt);
    }
}
