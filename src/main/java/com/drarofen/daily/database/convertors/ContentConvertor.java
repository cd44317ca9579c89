/*
 * Room type converter that writes a post's Content as a Gson JSON string for storage and turns
 * that string back into a Content object on read.
 */
package com.drarofen.daily.database.convertors;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.drarofen.daily.models.post.Content;

public class ContentConvertor {

    @TypeConverter
    public static Content fromString(String value) {
        Gson gson=new Gson();
        return  gson.fromJson(value, Content.class);
    }

    @TypeConverter
    public static String fromContent(Content content) {

        Gson gson = new Gson();
        return gson.toJson(content);
    }
}
