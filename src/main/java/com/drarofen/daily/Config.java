package com.drarofen.daily;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * App-wide settings. The server addresses are plain static fields so that a run can point them at
 * another host.
 */
public class Config {

    /**
     * MainActivity reads and writes all its preferences in this one file.
     */
    public static final String DEF_SHAREF_PREF = "daily_prefs";

    /**
     * DEF_THEME indexes this array: 0 selects R.style.AppTheme, 1 selects R.style.AppTheme_Dark.
     */
    public static final int[] themes = {R.style.AppTheme, R.style.AppTheme_Dark};
    public static int DEF_THEME = 0;
    // Index into R.array.language_locale; -1 means the first entry.
    public static int DEF_SITE = -1;

    public static boolean ENABLE_ADS = true;

    public static final String CHANNEL_ID = "UCkannadadaily0000000000";
    // YouTube Data API addresses, passed whole to the @Url requests of ApiInterface.
    public static String API_BASE_URL = "https://www.googleapis.com/youtube/v3/playlistItems";
    public static String YT_SEARCH = "https://www.googleapis.com/youtube/v3/search";
    public static String YT_PLAYLISTS = "https://www.googleapis.com/youtube/v3/playlists";

    public static List<String> tab_names = new ArrayList<>();
    public static List<Integer> tab_ids = new ArrayList<>();

    /** Lays the app out right to left when the current locale reads that way. */
    public static void switchLayoutDirection(Context context) {
        // This changes the configuration of the given context's resources in place. Only views
        // inflated afterwards follow it.
        context.getResources().getConfiguration().setLayoutDirection(Locale.getDefault());
    }
}
