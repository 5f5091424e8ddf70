/*
 * Builds the app's AlertDialog popups and acts on their buttons through Utilities. Rating opens
 * the store page and records a preference flag, feedback hands an email to a chooser, and the
 * stats invite is rationed by a counter kept in the shared preferences file. The video offer loads
 * a rewarded ad only after the user agrees, and reports the outcome to a ProcessVideoListener.
 * Each method is static and keeps no state of its own beyond those preferences.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;
import com.dallevio.apps.utilities.clashroyale.tournaments.interfaces.ProcessVideoListener;

/**
 * The app's popups: rating, feedback, the player's stats and the rewarded video.
 */
public class Popup {

    /**
     * Every this many joins the stats popup is shown.
     */
    private static final int CHECK_OUT_STATS_EVERY = 3;

    /**
     * Rate opens the app's store page and stores that the user rated; later only closes.
     */
    public static void RatePopup(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_us)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is committed before the store is opened, so it is stored even
                        // if starting the link fails; commit writes synchronously.
                        Utilities.preferences(activity).edit().putBoolean(activity.getString(R.string.preferences_rate), true).commit();
                        Utilities.goToLinks(activity, activity.getString(R.string.link_store) + activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }

    /**
     * Writes an email to the feedback address.
     */
    public static void Feedback(Activity activity) {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email; the subject
        // is the app name.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The chooser is the intent actually started, and the email travels inside it as its
        // EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(email, activity.getString(R.string.feedback)));
    }

    /**
     * Counts the joins in preferences_count_check_clash_mate and, every CHECK_OUT_STATS_EVERY
     * joins, invites the player to check out the stats.
     */
    public static void CheckOutStats(final Context context) {
        SharedPreferences sharedPrefs = Utilities.preferences(context);
        String countKey = context.getString(R.string.preferences_count_check_clash_mate);
        // The counter survives restarts. Example: stored 2 gives count 3, which reaches
        // CHECK_OUT_STATS_EVERY, so 0 is stored and the popup shows; stored 0 gives 1, which is
        // stored and nothing shows.
        int count = sharedPrefs.getInt(countKey, 0) + 1;
        boolean show = count >= CHECK_OUT_STATS_EVERY;
        sharedPrefs.edit().putInt(countKey, show ? 0 : count).commit();
        if (!show)
            return;
        new AlertDialog.Builder(context)
                .setMessage(R.string.check_stats_message)
                .setPositiveButton(R.string.check_stats_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utilities.goToLinks(context, context.getString(R.string.link_stats));
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }

    /**
     * Offers a rewarded video. The listener gets true once the video has been watched, and false
     * when the offer is closed.
     */
    public static void VideoRewardedPopup(final Context context, final ProcessVideoListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.video_message)
                .setPositiveButton(R.string.watch_video, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new ad is made and loaded on each tap, so nothing loads unless the
                        // user agrees.
                        final RewardedAd rewardedAd = new RewardedAd(context, context.getString(R.string.rewarded_ad_unit_id));
                        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                // The context is cast to Activity here, so this popup must be
                                // opened from an Activity. If the load fails, nothing is shown and
                                // the listener is not called.
                                rewardedAd.show((Activity) context, new RewardedAdCallback() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem reward) {
                                        // True comes only from an earned reward; closing the video
                                        // before that reports nothing.
                                        listener.processVideo(true);
                                    }
                                });
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // False is reported only from this button, not when the dialog is
                        // dismissed by other means.
                        listener.processVideo(false);
                    }
                })
                .show();
    }
}
