// Stand-in for Google Mobile Ads (play-services-ads), which the registry does not serve: ads never load.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * No ad ever fills it, so it holds no asset views: the getters return null.
 */
public class NativeAppInstallAdView extends FrameLayout {

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return null;
    }

    public View getCallToActionView() {
        return null;
    }

    public View getStarRatingView() {
        return null;
    }

    public void setNativeAd(NativeAd ad) {
    }
}
