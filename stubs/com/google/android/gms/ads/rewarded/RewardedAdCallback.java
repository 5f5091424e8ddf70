/*
 * Plain stand-in for the ad SDK (play-services-ads, not served here and not rebuilt): told when a video has been
 * watched.
 */
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public abstract void onUserEarnedReward(RewardItem reward);
}
