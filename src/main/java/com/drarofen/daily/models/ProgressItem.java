package com.drarofen.daily.models;

/**
 * Declares an empty type with no fields or methods.
 */
public class ProgressItem {
}
