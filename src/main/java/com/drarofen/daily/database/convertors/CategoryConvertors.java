/*
 * Room type converter that stores a list of CategoriesDetailItem as a single JSON array string
 * through Gson, and rebuilds the list from that string.
 */
package com.drarofen.daily.database.convertors;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarofen.daily.models.post.CategoriesDetailItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CategoryConvertors {

    @TypeConverter
    public static List<CategoriesDetailItem> fromString(String value) {
        // The TypeToken keeps the element type that generic erasure would drop, so Gson builds
        // CategoriesDetailItem objects rather than plain maps.
        Type listType = new TypeToken<ArrayList<CategoriesDetailItem>>() {}.getType();
        Gson gson=new Gson();
        return  gson.fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(List<CategoriesDetailItem> list) {

        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
