package com.drarofen.daily.models.author;

/**
 * Element type of a list no screen reads; Gson fills nothing here.
 */
public class AUTHORID {
}
