// Stand-in for Google Mobile Ads (play-services-ads), which the registry does not serve: ads never load.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
