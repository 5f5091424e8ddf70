/*
 * Plain stand-in for the ad SDK (play-services-ads, not served here and not rebuilt): an ad request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
