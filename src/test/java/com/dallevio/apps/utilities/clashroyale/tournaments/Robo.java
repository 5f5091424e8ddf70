package com.dallevio.apps.utilities.clashroyale.tournaments;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the app's preferences, waiting for work on other threads, the screen's texts.
 */
class Robo {

    /**
     * The app's process on this host with the sample tournaments, after a first splash: English,
     * alerts on, interstitials far ahead.
     */
    static void startApp() throws Exception {
        Host.startProcess();
        Host.loadSampleTournaments();
        prefs().edit().putString("language_settings", "en").putBoolean("preferences_notification_alert", true)
                .putString("dateForInterstitial", "01/01/2999").commit();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences_name", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
        }
        return false;
    }

    /**
     * Draws the screen for a second of frames, so that scrolls and slides run to their end.
     */
    static void frames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            screen.draw(canvas);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Whether a shown view under the root has this text (a snackbar's, say).
     */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE)
            return false;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
            return true;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (shows(((ViewGroup) root).getChildAt(i), text))
                    return true;
        return false;
    }
}
