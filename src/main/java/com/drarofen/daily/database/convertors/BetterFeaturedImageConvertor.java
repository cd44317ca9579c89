/*
 * Room type converter that stores a BetterFeaturedImage as one JSON text column through Gson, and
 * parses that JSON back into a BetterFeaturedImage when the row is read.
 */
package com.drarofen.daily.database.convertors;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.drarofen.daily.models.post.BetterFeaturedImage;

public class BetterFeaturedImageConvertor {

    @TypeConverter
    public static BetterFeaturedImage fromString(String value) {
        Gson gson=new Gson();
        return  gson.fromJson(value, BetterFeaturedImage.class);
    }

    @TypeConverter
    public static String fromArrayList(BetterFeaturedImage list) {

        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
