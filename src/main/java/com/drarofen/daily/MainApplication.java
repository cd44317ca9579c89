/*
 * Holds process-wide static state: two load flags and two lists, the sections and the post ids,
 * which any code in the app can read and change.
 */
package com.drarofen.daily;

import android.app.Application;

import com.drarofen.daily.models.category.Sections;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {

    public static boolean isMainFragmentLoaded = false;
    public static boolean isSimpleHomeWithSliderLoaded = false;
    public static List<Sections> sections = new ArrayList<>();
    public static List<Integer> post_id = new ArrayList<>();
}
