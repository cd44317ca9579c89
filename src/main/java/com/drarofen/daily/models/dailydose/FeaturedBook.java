package com.drarofen.daily.models.dailydose;

/**
 * Element type of a list no screen reads; Gson fills nothing here.
 */
public class FeaturedBook {
}
