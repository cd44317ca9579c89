// Stand-in for the AppBrain SDK (appbrain-sdk), which the registry does not serve: no ad is ever shown.
package com.appbrain;

public class AdId {

    public static final AdId LEVEL_COMPLETE = new AdId();

    private AdId() {
    }
}
