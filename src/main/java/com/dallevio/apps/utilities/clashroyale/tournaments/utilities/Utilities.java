package com.dallevio.apps.utilities.clashroyale.tournaments.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.DialogsHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.LocaleHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared steps of the screens: language, status bar, links, the game's tournament link, the
 * counted interstitial and the share reward.
 */
public class Utilities {

    /**
     * Every this many counted taps an interstitial is shown.
     */
    private static final int INTERSTITIAL_EVERY = 3;

    /**
     * The app's one preferences file.
     */
    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
    }

    /**
     * Applies the stored language, when there is one, to the screen's resources.
     */
    public static void ChangeLanguage(Activity activity) {
        String language = preferences(activity).getString(activity.getString(R.string.language_settings), "");
        if (!language.isEmpty())
            LocaleHelper.setLocale(activity, language);
    }

    public static void colorStatusBar(Context context, Window window) {
        window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
    }

    public static void goToLinks(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Opens the game's tournament with this tag.
     */
    public static void goClash(Context context, String tag) {
        goToLinks(context, context.getString(R.string.link_tournament) + tag);
    }

    public static String getCurrentTimeStamp() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }

    /**
     * True when today is later than the stored dateForInterstitial (dd/MM/yyyy).
     */
    public static boolean todayMayorRegisterDay(Context context) {
        String registerDay = preferences(context).getString(context.getString(R.string.dateForInterstitial), null);
        if (registerDay == null)
            return false;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        try {
            return df.parse(df.format(new Date())).after(df.parse(registerDay));
        } catch (ParseException e) {
            return false;
        }
    }

    public static void AddInterstitialWithCount(Activity activity) {
        AddInterstitialWithCount(activity, null);
    }

    /**
     * Counts the tap in preferences_interstitial_count and shows an interstitial every
     * INTERSTITIAL_EVERY taps, never before dateForInterstitial has passed nor after a purchase.
     * With a tag, that tournament opens after the interstitial, or at once when none shows.
     */
    public static void AddInterstitialWithCount(final Activity activity, final String tag) {
        SharedPreferences sharedPrefs = preferences(activity);
        String countKey = activity.getString(R.string.preferences_interstitial_count);
        int count = sharedPrefs.getInt(countKey, 0) + 1;
        boolean show = count >= INTERSTITIAL_EVERY && todayMayorRegisterDay(activity)
                && !sharedPrefs.contains(activity.getString(R.string.purchaseOrder));
        sharedPrefs.edit().putInt(countKey, show ? 0 : count).commit();
        if (!show) {
            if (tag != null)
                goClash(activity, tag);
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                if (tag != null)
                    goClash(activity, tag);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (tag != null)
                    goClash(activity, tag);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Grants the share reward once: stores the flag and, when asked, says so in a snackbar.
     */
    public static void shareAndGetRewarded(Activity activity, CoordinatorLayout coordinator, boolean showMessage) {
        SharedPreferences sharedPrefs = preferences(activity);
        String key = activity.getString(R.string.shareAndRewarded);
        if (sharedPrefs.contains(key))
            return;
        sharedPrefs.edit().putBoolean(key, true).commit();
        if (showMessage)
            DialogsHelper.showSnackBar(coordinator, activity.getString(R.string.share_success),
                    activity.getResources().getColor(R.color.colorAccent));
    }
}
