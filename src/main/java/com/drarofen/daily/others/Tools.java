package com.drarofen.daily.others;

import android.content.Context;
import android.util.TypedValue;

public class Tools {

    /**
     * Converts density-independent pixels to pixels for the screen of the given context.
     */
    public static int dpToPx(Context context, int dp) {
        // Rounded, not truncated: at a density of 1.5, 3 dp gives 4.5, which becomes 5 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
