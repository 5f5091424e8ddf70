/*
 * Launch screen that seeds default values into the app's private preferences and then opens
 * MainActivity. onCreate writes each missing key and commits them in one batch: a ciphered device
 * id, a language chosen from the system locale, ad and notification counters, a random chest-alert
 * hour and day, and an interstitial date. Later launches leave stored values alone, except the
 * some-love counter, which grows by one per launch until the rate flag is set. When the launching
 * intent carries a tag, MainActivity opens at once; otherwise processSplashTread opens it after
 * splashDelay milliseconds.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.applovin.sdk.AppLovinSdk;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.LocaleHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.model.PushNotificationModel;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.CipherAES;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class SplashActivity extends Activity {


    /**
     * Milliseconds the background thread waits before opening MainActivity when no tag arrives in
     * the intent.
     */
    protected int splashDelay = 2000;
    private Thread splashTread;
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor ed;


    private void processSplashTread(){
        // The thread waits on its own monitor, so only the timeout or an interrupt ends the wait.
        // The finally block starts MainActivity and finishes the splash in either case, so an
        // interrupt only shortens the delay.
        splashTread = new Thread(){
            @Override
            public void run() {
                try {
                    synchronized(this) {
                        wait(splashDelay);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent i = new Intent();
                    i.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();

                }
            }
        };
        splashTread.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppLovinSdk.initializeSdk(this);

        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

           PushNotificationModel.CleanBadges(this);

        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        setContentView(R.layout.activity_splash);


        // Each block below writes a key only when it is absent, so choices and counters from
        // earlier launches survive. All writes go through this one editor and are saved together
        // by the commit further down.
        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        ed = sharedPrefs.edit();

        if (!sharedPrefs.contains(getString(R.string.udidAndroid))) {

            @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

            // If ciphering throws, no id is stored, and the next launch tries again because the
            // key is still missing.
            try {

                ed.putString(this.getString(R.string.udidAndroid), CipherAES.cipher(android_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!sharedPrefs.contains(getString(R.string.language_settings))) {


            // Only Spanish and French map to themselves; any other system language falls back to
            // English. The app language and the news language always get the same code.
            Locale locale = getResources().getConfiguration().locale;

            if (locale.getLanguage().toLowerCase().equals("es")) {

                ed.putString(getString(R.string.language_settings), "es");
                ed.putString(getString(R.string.language_news_settings), "es");
                LocaleHelper.setLocale(this, "es");


            } else if (locale.getLanguage().toLowerCase().equals("fr")) {

                ed.putString(getString(R.string.language_settings), "fr");
                ed.putString(getString(R.string.language_news_settings), "fr");
                LocaleHelper.setLocale(this, "fr");

            } else {

                ed.putString(getString(R.string.language_settings), "en");
                ed.putString(getString(R.string.language_news_settings), "en");
                LocaleHelper.setLocale(this, "en");

            }
        }



        if (!sharedPrefs.contains(getString(R.string.preferences_interstitial_count))) {
            ed.putInt(getString(R.string.preferences_interstitial_count), 0);
        }
        if (!sharedPrefs.contains(getString(R.string.preferences_notification_alert))) {
            ed.putBoolean(getString(R.string.preferences_notification_alert), true);
        }
        if(!sharedPrefs.contains(getString(R.string.rewardedCount))){
            ed.putInt(getString(R.string.rewardedCount),0);
        }
        if (!sharedPrefs.contains(getString(R.string.preferences_notification_alert_chest_hour))) {
            Random rand = new Random();
            int minSalida = 10;
            int maxSalida = 22;
            // nextInt(13) gives 0..12, so the hour lands between 10 and 22 inclusive. It is picked
            // once and then kept.
            int n = rand.nextInt((maxSalida - minSalida) + 1) + minSalida;
            ed.putInt(getString(R.string.preferences_notification_alert_chest_hour), n);

        }

        if (!sharedPrefs.contains(getString(R.string.preferences_notification_alert_chest_day))) {
            Random rand = new Random();
            // A value from 0 to 6, picked once per install and then kept.
            int n = rand.nextInt(7);
            ed.putInt(getString(R.string.preferences_notification_alert_chest_day), n);
        }

        if (!sharedPrefs.contains(getString(R.string.preferences_notification_alert_chest))) {
            ed.putBoolean(getString(R.string.preferences_notification_alert_chest), true);
        }
        if (!sharedPrefs.contains(getString(R.string.dateForInterstitial))) {
            // Stores the date three days after the launch that first seeds this key, formatted
            // day/month/year.
            final Calendar c = Calendar.getInstance();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            c.add(Calendar.DATE, 3);
           String formattedDate = df.format(c.getTime());
            ed.putString(getString(R.string.dateForInterstitial), formattedDate);
        }
        if (!sharedPrefs.contains(getString(R.string.preferences_count_check_clash_mate))) {
            ed.putInt(getString(R.string.preferences_count_check_clash_mate), 0);

        }
        // The first launch sets the counter to 0 and the rate flag to false. Each later launch
        // adds one while the rate flag is still false, and counting stops once the flag becomes
        // true.
        if (!sharedPrefs.contains(getString(R.string.preferences_count_some_love))) {
            ed.putInt(getString(R.string.preferences_count_some_love), 0);
            ed.putBoolean(getString(R.string.preferences_rate), false);


        } else {
            if (!sharedPrefs.getBoolean(getString(R.string.preferences_rate), false)) {
                int countSomeLove = sharedPrefs.getInt(getString(R.string.preferences_count_some_love), 0);
                ed.putInt(getString(R.string.preferences_count_some_love), countSomeLove + 1);
            }
        }
        // commit writes synchronously, so the seeded values are saved before MainActivity is
        // started below.
        ed.commit();



        if(getIntent().getExtras()!=null ){

            String tag="";
            // The -100 default never passes the window check. apart is then the current minute
            // plus 100 (100..159), and min(apart, |60 - apart|) is 40..99, so the tag is dropped
            // when no minute is sent.
            int  minute=-100;
            tag =getIntent().getExtras().getString("tag");

            if(getIntent().getExtras().getString("minute")!=null && !getIntent().getExtras().getString("minute").toString().isEmpty()) {

                // A non-numeric minute string makes Integer.valueOf throw NumberFormatException,
                // and nothing here catches it.
                minute = Integer.valueOf(getIntent().getExtras().getString("minute"));
            }

            // With a tag, MainActivity opens immediately with no splash delay. The tag is added as
            // an extra only if the minute check passes.
            if(tag!=null ) {

                int minute2 =Calendar.getInstance().get(Calendar.MINUTE);
                int apart = Math.abs(minute2 - minute);

                Intent i = new Intent();
                i.setClass(SplashActivity.this, MainActivity.class);

                // The tag is forwarded only when the current minute is within 7 of "minute", across
                // the hour. For example, 30 accepts 23..37 and 58 accepts 51..59 and 0..5.
                if (Math.min(apart, Math.abs(60 - apart))<=7 &&  apart>=0) {
                    i.putExtra("tag", tag);

                }

                startActivity(i);
                finish();


            }else{
                // Extras are present but carry no tag, so this takes the same delayed path as a
                // plain launch.
                processSplashTread();
            }



        }else {
            processSplashTread();
        }
    }

}
