/*
 * Room type converter that keeps a Cmb2 object in one text column as Gson JSON and parses it back
 * into a Cmb2 on read.
 */
package com.drarofen.daily.database.convertors;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;
import com.drarofen.daily.models.category.Cmb2;

public class CmbConvertor {

    @TypeConverter
    public static Cmb2 fromString(String value) {
        Gson gson=new Gson();
        return  gson.fromJson(value, Cmb2.class);
    }

    @TypeConverter
    public static String fromArrayList(Cmb2 list) {

        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
