/*
 * Plain stand-in for the ad SDK's interstitial (play-services-ads, not served here and not rebuilt): it loads at
 * once, and a shown interstitial closes at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }

    public void show() {
        listener.onAdClosed();
    }
}
