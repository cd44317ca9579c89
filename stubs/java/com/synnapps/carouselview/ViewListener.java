// Stand-in for CarouselView (com.synnapps:carouselview), which the registry does not serve: a plain pager of the listener's views.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
