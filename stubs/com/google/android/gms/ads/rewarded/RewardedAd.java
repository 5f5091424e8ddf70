/*
 * Plain stand-in for the ad SDK's rewarded video (play-services-ads, not served here and not rebuilt): it loads at
 * once, and a shown video completes at once and earns its reward.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        callback.onRewardedAdLoaded();
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onUserEarnedReward(new RewardItem() {
        });
    }
}
