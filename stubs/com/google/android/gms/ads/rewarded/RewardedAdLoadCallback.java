/*
 * Plain stand-in for the ad SDK (play-services-ads, not served here and not rebuilt): told when a video has loaded.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }
}
