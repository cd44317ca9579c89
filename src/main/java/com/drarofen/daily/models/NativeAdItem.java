/*
 * FastAdapter item for a native ad slot, holding a Context and a type number. Its ViewHolder keeps
 * the row's root view and has two helpers that fill an ad view from a loaded ad, one for
 * app-install ads and one for content ads. Each helper sets the text and image views first and
 * calls setNativeAd last, which hands the filled view to the Google Mobile Ads SDK.
 */
package com.drarofen.daily.models;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class NativeAdItem extends AbstractItem<NativeAdItem, NativeAdItem.ViewHolder> {


    Context context;
    int type;

    public NativeAdItem(Context context, int type){
        this.type = type;
        this.context = context;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<NativeAdItem>{

        View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }

        /**
         * Copies the headline and call-to-action text, and shows the star rating only when the ad
         * supplies one.
         */
        private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView)
        {
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

            // INVISIBLE rather than GONE keeps the rating's space, so the layout does not shift
            // between ads with and without a rating.
            if (nativeAppInstallAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
                // Visibility is set again because a reused view may have been hidden by an earlier
                // ad that had no rating.
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // Called after the views are filled, so the SDK registers the finished view for this
            // ad.
            adView.setNativeAd(nativeAppInstallAd);

        }


        /**
         * Fills the headline and call-to-action text, then the first of the ad's images.
         */
        private void populateContentAdView(NativeContentAd nativeContentAd,
                                           NativeContentAdView adView) {
            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());


            List<NativeAd.Image> images = nativeContentAd.getImages();

            // With no images the image view is left as it was; only the first image is used when
            // there are several.
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }
            adView.setNativeAd(nativeContentAd);

        }

        @Override
        public void bindView(NativeAdItem item, List<Object> payloads) {

        }

        @Override
        public void unbindView(NativeAdItem item) {

        }
    }
}
