/*
 * Plain stand-in for the ad SDK (play-services-ads, not served here and not rebuilt): the reward of a watched video.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
