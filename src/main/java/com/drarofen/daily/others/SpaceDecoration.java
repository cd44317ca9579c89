package com.drarofen.daily.others;

/**
 * The same even grid spacing as GridSpacingItemDecoration, under the name the e-paper lists use.
 */
public class SpaceDecoration extends GridSpacingItemDecoration {

    /**
     * The arguments are passed on unchanged, so spacing works exactly as in the parent class.
     */
    public SpaceDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
