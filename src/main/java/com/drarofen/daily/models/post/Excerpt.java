package com.drarofen.daily.models.post;

/**
 * A post's "excerpt" object, named only by its Room convertor; nothing reads it, so Gson fills
 * nothing here.
 */
public class Excerpt {
}
