/*
 * Clicks MainActivity's drawer entries under Robolectric and checks what each one starts. Link
 * entries open their address strings, and the Twitter and Facebook icons fall back to web
 * addresses when no app resolves the profile. Feedback starts an email chooser, and rating records
 * the preference flag and opens the store page. A share result grants the reward only once, and a
 * launch carrying a tournament tag passes through the counted interstitial before opening that
 * tournament.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerEntriesTest {

    private MainActivity main;

    @Before
    public void startHost() throws Exception {
        Robo.startApp();
    }

    /**
     * Assumes the click starts exactly one activity, and returns that activity's data URI.
     */
    private String clickedLink(int id) {
        MainActivityTest.click(main, id);
        return Robo.nextStarted().getDataString();
    }

    @Test
    public void eachLinkEntryOpensItsAddress() {
        main = MainActivityTest.launch();
        int[] entries = {R.id.linQuickConverter, R.id.linXpressVote, R.id.lin52Challenge, R.id.linTaxCalculator, R.id.linTipcalculator,
                R.id.linLoanCalculator, R.id.linCurrency, R.id.linPrivacyPolicy, R.id.iconInstagram, R.id.iconFacebook, R.id.iconTwitter};
        int[] links = {R.string.link_quickConverter, R.string.link_xpressVote, R.string.link_52Challenge, R.string.link_TaxCalculator,
                R.string.link_tipCalculator, R.string.link_LoanCalulator, R.string.link_currency, R.string.privacy_policy_url,
                R.string.follow_us_instagram, R.string.follow_us_facebook_profile, R.string.follow_us_twitter_profile};
        // The two arrays are paired by index, so they must keep the same length and order.
        for (int i = 0; i < entries.length; i++)
            assertEquals(main.getString(links[i]), clickedLink(entries[i]));
    }

    @Test
    public void twitterAndFacebookFallBackToTheWebWhenTheProfileCannotOpen() {
        main = MainActivityTest.launch();
        // With activity checking on, starting an intent that no activity resolves fails, so only
        // the web addresses registered below can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int link : new int[]{R.string.follow_us_twitter, R.string.follow_us_facebook}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(link))), browser);
        }
        assertEquals("https://twitter.com/example", clickedLink(R.id.iconTwitter));
        assertEquals("https://www.facebook.com/example", clickedLink(R.id.iconFacebook));
    }

    @Test
    public void feedbackWritesAnEmailAndRatingOpensTheStoreOnce() {
        main = MainActivityTest.launch();
        MainActivityTest.click(main, R.id.linFeedback);
        // The email sits inside the chooser that was started.
        Intent email = Robo.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@example.com", email.getDataString());

        MainActivityTest.click(main, R.id.linRateUs);
        // button1 is the dialog's positive button, which rates; idling the main looper then lets
        // its click take effect.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(Robo.prefs().getBoolean("preferences_rate", false));
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), Robo.nextStarted().getDataString());
    }

    private ShadowActivity.IntentForResult share(int button) {
        MainActivityTest.click(main, R.id.linSharerewarded);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share dialog");
        assertTrue(dialog.getDialog().isShowing());
        dialog.getDialog().findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void aShareResultGrantsTheRewardOnce() {
        main = MainActivityTest.launch();
        ShadowActivity.IntentForResult tweet = share(R.id.btnShareTwitter);
        assertEquals(106, tweet.requestCode);
        // The result is cancelled, yet the reward still follows, so the grant does not depend on
        // the result code.
        shadowOf(main).receiveResult(tweet.intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(Robo.shows(main.coordinator, "Thanks for sharing! Enjoy your reward"));
        assertTrue(Robo.prefs().getBoolean("shareAndRewarded", false));

        // Waiting lets the first snackbar go before the second share, so the final check sees only
        // a new message. None appears, because shareAndGetRewarded returns early once the
        // shareAndRewarded flag exists.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowActivity.IntentForResult facebook = share(R.id.btnShareFacebook);
        assertEquals(64207, facebook.requestCode);
        shadowOf(main).receiveResult(facebook.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertFalse(Robo.shows(main.coordinator, "Thanks for sharing! Enjoy your reward"));
    }

    private int launchWithTag() {
        // A stored count of 2 makes this launch the third counted tap, which reaches
        // INTERSTITIAL_EVERY.
        Robo.prefs().edit().putInt("preferences_interstitial_count", 2).commit();
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tag", "#TAG");
        Robolectric.buildActivity(MainActivity.class, fromNotification).setup();
        // The tournament opens on every branch: at once when no interstitial shows, otherwise
        // after the ad closes or fails to load.
        assertEquals("https://example.com/tournament?tag=#TAG", Robo.nextStarted().getDataString());
        return Robo.prefs().getInt("preferences_interstitial_count", -1);
    }

    @Test
    public void theCountedInterstitialShowsOnlyAfterTheDateAndWithoutPurchaseAndATagOpensItsTournament() {
        // With no dateForInterstitial stored, todayMayorRegisterDay is false and the count 3 is
        // kept. After a past date is stored, the ad is due and the count resets to 0. A stored
        // purchaseOrder then blocks it again, leaving 3.
        assertEquals(3, launchWithTag());
        Robo.prefs().edit().putString("dateForInterstitial", "01/01/2000").commit();
        assertEquals(0, launchWithTag());
        Robo.prefs().edit().putString("purchaseOrder", "paid").commit();
        assertEquals(3, launchWithTag());
    }
}
