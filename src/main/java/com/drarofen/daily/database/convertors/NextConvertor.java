/*
 * Room type converter that stores a Next object as a Gson JSON string in one column and parses
 * that string back into a Next on read.
 */
package com.drarofen.daily.database.convertors;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.drarofen.daily.models.post.Next;

public class NextConvertor {

    @TypeConverter
    public static Next fromString(String value) {
        Gson gson=new Gson();
        return  gson.fromJson(value, Next.class);
    }

    @TypeConverter
    public static String fromExcerpt(Next next) {

        Gson gson = new Gson();
        return gson.toJson(next);
    }
}
