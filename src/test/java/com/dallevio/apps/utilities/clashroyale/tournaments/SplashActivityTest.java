/*
 * Tests the splash screen. On first launch it seeds the preferences: the ciphered Android id,
 * English, an interstitial date three days ahead, a random chest hour and day, alerts on, and a
 * rate counter at 0. It then opens the main screen after a delay. Each later launch adds one to
 * the rate counter. A tag extra opens the main screen at once, and the tag is forwarded only when
 * its minute is near the current one. There is no setup method, since Robolectric gives each test
 * fresh preferences.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.CipherAES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchSeedsPreferencesThenOpensMainAfterTheDelay() throws Exception {
        // A known Android id lets the stored value be checked by deciphering it with CipherAES.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Robolectric.buildActivity(SplashActivity.class).setup();

        SharedPreferences prefs = Robo.prefs();
        assertEquals("a1b2c3", CipherAES.decipher(prefs.getString("udidAndroid", null)));
        assertEquals("en", prefs.getString("language_settings", null));
        assertEquals("en", prefs.getString("language_news_settings", null));
        // The expected date is computed the same way, today plus three days in dd/MM/yyyy.
        // Calendar.add rolls the date over month and year ends.
        Calendar inThreeDays = Calendar.getInstance();
        inThreeDays.add(Calendar.DATE, 3);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(inThreeDays.getTime()), prefs.getString("dateForInterstitial", null));
        int hour = prefs.getInt("preferences_notification_alert_chest_hour", -1);
        int day = prefs.getInt("preferences_notification_alert_chest_day", -1);
        // The chest alert gets an hour from 10 to 22 and a weekday index from 0 to 6.
        assertTrue(hour >= 10 && hour <= 22 && day >= 0 && day <= 6);
        assertTrue(prefs.getBoolean("preferences_notification_alert", false));
        assertEquals(0, prefs.getInt("preferences_count_some_love", -1));
        assertFalse(prefs.getBoolean("preferences_rate", true));

        // Nothing is started right after setup. The main screen only appears later, and until
        // polls for it for up to five seconds.
        assertNull(Robo.nextStarted());
        assertTrue(Robo.until(() -> {
            Intent next = Robo.nextStarted();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        }));
    }

    @Test
    public void laterLaunchesCountTowardsTheRatePopup() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The first launch seeds the counter at 0, and the second launch raises it to 1.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, Robo.prefs().getInt("preferences_count_some_love", -1));
    }

    @Test
    public void aTagOpensMainAtOnceAndIsForwardedOnlyWithinSevenMinutes() {
        // The current minute of the hour is used as a string. Adding 30 can go past 59, for
        // example 45 gives "75".
        int now = Calendar.getInstance().get(Calendar.MINUTE);
        Robolectric.buildActivity(SplashActivity.class, tagIntent(String.valueOf(now))).setup();
        // The main screen is started without waiting for the splash delay, and it carries the tag.
        assertEquals("#TAG", Robo.nextStarted().getStringExtra("tag"));

        Robolectric.buildActivity(SplashActivity.class, tagIntent(String.valueOf(now + 30))).setup();
        Intent withoutTag = Robo.nextStarted();
        assertEquals(MainActivity.class.getName(), withoutTag.getComponent().getClassName());
        // A minute 30 away still opens the main screen, but without the tag.
        assertNull(withoutTag.getStringExtra("tag"));
    }

    private static Intent tagIntent(String minute) {
        // The minute is passed as a string extra alongside the tag.
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("tag", "#TAG").putExtra("minute", minute);
    }
}
