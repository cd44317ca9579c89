package com.drarofen.daily.others;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once each time the list scrolls near its end, and again only after the list
 * has grown.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * This is also the default footer type. An adapter whose last row really has type -1 would
     * have that row taken for a footer.
     */
    private static final int NO_FOOTER = -1;
    /**
     * How many rows may still be below the last visible one when the next page is asked for.
     */
    private int visibleThreshold = 5;
    /**
     * This counts the onLoadMore calls, so the first call gets page 1.
     */
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * True from a onLoadMore call until the list grows; it starts true so an empty list asks for
     * nothing.
     */
    private boolean loading = true;
    private LinearLayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A footer row (the loading view) is not one of the list's items.
        if (totalItemCount > 0 && view.getAdapter().getItemViewType(totalItemCount - 1) == getFooterViewType(NO_FOOTER)) {
            totalItemCount--;
        }
        // previousTotalItemCount only grows. Once the list has held N items, the next call waits
        // until it holds more than N.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // For example, with 20 items and a threshold of 5, the call fires once row 16 is visible,
        // since 16 + 5 > 20.
        if (!loading && layoutManager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            // This is set after the call, so scroll events that follow do not ask for the same
            // page again.
            loading = true;
        }
    }

    /**
     * totalItemsCount leaves out the footer row.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    /**
     * The view type of the adapter's footer row; by default the list has none.
     */
    public int getFooterViewType(int defaultNoFooterViewType) {
        return defaultNoFooterViewType;
    }
}
