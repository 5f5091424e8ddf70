/*
 * Exercises the main screen. The tests cover its bottom menu, which moves the pager and swaps
 * titles, icons and text colour; the drawer and the back key; the language popup; the no-internet
 * snackbar; and the rate popup's launch counter. Robo.startApp runs before each test. The static
 * helpers launch, click and drawableId are shared with the other test classes, which use them to
 * open the main screen, tap a view and let animations finish, and compare icons by resource.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startHost() throws Exception {
        Robo.startApp();
    }

    static MainActivity launch() {
        // setup takes the activity through create, start, resume and visible. Idling the main
        // looper afterwards runs the work posted during those steps before any assertion.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Robo.frames draws and advances the clock about a second, so pager scrolls and drawer
        // slides reach their end before the caller asserts.
        Robo.frames(main);
    }

    static int drawableId(ImageView view) {
        // Drawables are compared by the resource they were created from, since two loaded
        // drawables are not equal objects.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensOnTournamentsAndTheDonateEntrySwitchesPageTitlesAndIcons() {
        MainActivity main = launch();
        assertEquals("TOURNAMENTS", main.mainTitle.getText().toString());
        assertEquals("FINDER", main.subTitle.getText().toString());
        assertEquals(R.drawable.tournament_icon_active, drawableId(main.imgMenuTournament));

        click(main, R.id.linMenuDonateUs);
        // The donate entry moves the pager to page 1 and swaps the active icon from tournaments to
        // donate.
        assertEquals(1, main.viewpagerHome.getCurrentItem());
        assertEquals("DONATE", main.mainTitle.getText().toString());
        assertEquals("US", main.subTitle.getText().toString());
        assertEquals(R.drawable.donate_us_icon_active, drawableId(main.imgMenuDonateus));
        assertEquals(R.drawable.tournament_icon, drawableId(main.imgMenuTournament));
        assertEquals(main.getResources().getColor(R.color.colorAccent), main.txtMenuDonate.getCurrentTextColor());

        click(main, R.id.linRemoveAds);
        // The remove-ads entry leaves the pager on page 1.
        assertEquals(1, main.viewpagerHome.getCurrentItem());
        click(main, R.id.linMenuTournament);
        assertEquals("TOURNAMENTS", main.mainTitle.getText().toString());
    }

    @Test
    public void theMenuOpensTheDrawerAndBackClosesItBeforeLeaving() {
        MainActivity main = launch();
        click(main, R.id.imgOpenMenu);
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));
        // The ad view is hidden while the drawer is open.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        // The first back press only closes the drawer and brings the ad back. Only the second one
        // finishes the activity.
        main.onBackPressed();
        Robo.frames(main);
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLanguageIconShowsTheLanguagePopup() {
        MainActivity main = launch();
        click(main, R.id.imglanguage);
        boolean shown = false;
        // The popup is not inside the activity's view tree, so every window root known to
        // WindowManagerGlobal is searched. The |= accumulates a match from any of them.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            TextView french = windows.getRootView(name).findViewById(R.id.txtFrench);
            shown |= french != null && french.isShown() && french.getText().toString().equals("FRANÇAIS");
        }
        assertTrue(shown);
    }

    @Test
    public void noInternetShowsTheSnackbar() {
        MainActivity main = launch();
        main.noInternet();
        // The snackbar is shown through posted work, which this idle runs.
        shadowOf(getMainLooper()).idle();
        assertTrue(Robo.shows(main.coordinator, "No internet connection"));
    }

    @Test
    public void theRatePopupShowsAfterThreeLaunchesAndTheCounterRestarts() {
        // With the counter at 2, no rate dialog is expected. The assertion allows getLatestDialog
        // to be null.
        Robo.prefs().edit().putInt("preferences_count_some_love", 2).commit();
        launch();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // At 3, the launch shows the dialog and resets the counter.
        Robo.prefs().edit().putInt("preferences_count_some_love", 3).commit();
        launch();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(Robo.shows(rate.getWindow().getDecorView(), "Do you like the app? Rate it in the store"));
        // The default of -1 tells a missing key apart from a reset to 0.
        assertEquals(0, Robo.prefs().getInt("preferences_count_some_love", -1));
    }
}
