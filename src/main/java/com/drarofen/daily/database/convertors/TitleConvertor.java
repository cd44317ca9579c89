/*
 * Room type converter that stores a Title as its rendered text alone, without JSON, and on read
 * wraps that text in a new Title.
 */
package com.drarofen.daily.database.convertors;

import android.arch.persistence.room.TypeConverter;

import com.drarofen.daily.models.post.Title;

public class TitleConvertor {

    @TypeConverter
    public static Title fromString(String value) {
        Title title=new Title();
        title.setRendered(value);
        return  title;
    }

    @TypeConverter
    public static String fromTitle(Title title) {
        return title.getRendered();

    }
}
