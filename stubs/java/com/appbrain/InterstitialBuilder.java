// Stand-in for the AppBrain SDK (appbrain-sdk), which the registry does not serve: no ad is ever shown.
package com.appbrain;

import android.content.Context;

/**
 * Preloads nothing and shows nothing, so the done callback never runs.
 */
public class InterstitialBuilder {

    private InterstitialBuilder() {
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setOnDoneCallback(Runnable onDoneCallback) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }

    public boolean show(Context context) {
        return false;
    }
}
