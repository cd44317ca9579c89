package com.drarofen.daily.models.news;

/**
 * Element type of a list no screen reads; Gson fills nothing here.
 */
public class NEWSDETAIL {
}
