/*
 * Plain stand-in for the ad SDK (play-services-ads, not served here and not rebuilt): what an ad tells.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
