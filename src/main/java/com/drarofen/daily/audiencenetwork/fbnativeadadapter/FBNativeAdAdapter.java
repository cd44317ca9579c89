/*
 * Interleaves native ad rows with a wrapped adapter's rows using only arithmetic on positions.
 * Four helpers convert positions and counts between the wrapper and the wrapped adapter.
 * getItemViewType, onCreateViewHolder and onBindViewHolder dispatch on them, and an observer on
 * the wrapped adapter translates its change notifications into wrapper ranges. Each ad holder
 * loads its own NativeAd when constructed. Builder's adItemInterval must be at least 1, because
 * the helpers divide by it.
 */
package com.drarofen.daily.audiencenetwork.fbnativeadadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarofen.daily.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts a Facebook Audience Network native ad row after every adItemInterval
 * of its rows, so with an interval of 4 the ads sit at positions 4, 9, 14... The wrapped adapter
 * keeps its own rows, view types and positions: it is bound with its own position, so its click
 * handlers must take the position given to onBindViewHolder (getAdapterPosition() would give the
 * position in this adapter). An ad row is empty, and so takes no space, until its ad has loaded.
 */
@SuppressWarnings("unchecked")
public class FBNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from every view type the wrapped adapter returns, or those rows would be created
     * as ad holders.
     */
    private static final int TYPE_FB_NATIVE_ADS = 900;

    private String placementId;
    private RecyclerView.Adapter adapter;
    private int adItemInterval;

    private FBNativeAdAdapter(String placementId, final RecyclerView.Adapter adapter, int adItemInterval) {
        this.placementId = placementId;
        this.adapter = adapter;
        this.adItemInterval = adItemInterval;

        // Inserting or removing rows moves the wrapped rows past the fixed ad positions, so the
        // rows after them are reported changed as well.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // The range is widened over any ad rows inside it. With an interval of 4, a change
                // to wrapped rows 3 to 5 becomes wrapper rows 3 to 6, which includes the ad at 4.
                int start = getWrapperPosition(positionStart);
                notifyItemRangeChanged(start, getWrapperPosition(positionStart + itemCount - 1) - start + 1);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                int start = getWrapperPosition(positionStart);
                int count = adapter.getItemCount();
                // count is already the new size. With an interval of 4, growing from 6 to 8 rows
                // by inserting 2 at index 1 gives 10 - 7 = 3 new wrapper rows starting at 1, after
                // which rows 4 to 9 are marked changed.
                int inserted = getRowCount(count) - getRowCount(count - itemCount);
                notifyItemRangeInserted(start, inserted);
                notifyItemRangeChanged(start + inserted, getRowCount(count) - start - inserted);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                int start = getWrapperPosition(positionStart);
                int count = adapter.getItemCount();
                // count is the size after removal, so count + itemCount is the size before. The
                // row difference covers the removed items plus the ads that disappear with them,
                // and everything from start to the new end is then marked changed.
                notifyItemRangeRemoved(start, getRowCount(count + itemCount) - getRowCount(count));
                notifyItemRangeChanged(start, getRowCount(count) - start);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move can shift items across ad slots in either direction, so the whole list is
                // refreshed.
                notifyDataSetChanged();
            }
        });
    }

    private boolean isAdPosition(int position) {
        // True when position + 1 is a multiple of adItemInterval + 1.
        return (position + 1) % (adItemInterval + 1) == 0;
    }

    private int getOriginalPosition(int position) {
        // Subtracts the ads before the row. With an interval of 4, wrapper row 5 has one ad before
        // it and maps to 4, and wrapper row 10 maps to 8.
        return position - position / (adItemInterval + 1);
    }

    private int getWrapperPosition(int originalPosition) {
        // The inverse of getOriginalPosition for wrapped rows. With an interval of 4, wrapped row
        // 4 maps to 5 and wrapped row 8 maps to 10.
        return originalPosition + originalPosition / adItemInterval;
    }

    private int getRowCount(int originalCount) {
        // An ad follows every complete group, including a final one. With an interval of 4, 8
        // wrapped rows give 10 rows (the last one an ad), and 7 give 8.
        return originalCount + originalCount / adItemInterval;
    }

    @Override
    public int getItemCount() {
        return getRowCount(adapter.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_FB_NATIVE_ADS;
        }
        return adapter.getItemViewType(getOriginalPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FB_NATIVE_ADS) {
            NativeAdLayout nativeAdLayout = new NativeAdLayout(parent.getContext());
            nativeAdLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(nativeAdLayout);
        }
        // Wrapped rows get the wrapped adapter's own holders, so its bind method receives the
        // holder type it expects.
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An ad row loads its ad once, when it is created, and keeps it when it is reused.
        if (!isAdPosition(position)) {
            // The wrapped adapter is bound with its own index; with an interval of 4, wrapper row
            // 6 binds wrapped row 5.
            adapter.onBindViewHolder(holder, getOriginalPosition(position));
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        NativeAdLayout nativeAdLayout;
        NativeAd nativeAd;

        AdViewHolder(NativeAdLayout nativeAdLayout) {
            super(nativeAdLayout);
            this.nativeAdLayout = nativeAdLayout;
            // Every ad holder the RecyclerView creates makes its own request, and nothing fills
            // the row until onAdLoaded.
            nativeAd = new NativeAd(nativeAdLayout.getContext(), placementId);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    showAd();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            nativeAd.loadAd();
        }

        private void showAd() {
            Context context = nativeAdLayout.getContext();
            View adView = LayoutInflater.from(context).inflate(R.layout.item_facebook_native_dialog, nativeAdLayout, false);
            nativeAdLayout.addView(adView);

            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            adChoicesContainer.addView(new AdOptionsView(context, nativeAd, nativeAdLayout), 0);

            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when there is no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button respond to taps. The media and icon
            // views are passed to the SDK for rendering.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    public static class Builder {
        private String placementId;
        private RecyclerView.Adapter adapter;
        private int adItemInterval;

        private Builder(String placementId, RecyclerView.Adapter adapter) {
            this.placementId = placementId;
            this.adapter = adapter;
        }

        public static Builder with(String placementId, RecyclerView.Adapter adapter) {
            return new Builder(placementId, adapter);
        }

        public Builder adItemInterval(int adItemInterval) {
            this.adItemInterval = adItemInterval;
            return this;
        }

        public FBNativeAdAdapter build() {
            return new FBNativeAdAdapter(placementId, adapter, adItemInterval);
        }
    }
}
