/*
 * Drives the language settings screen under Robolectric. One test opens it from the main screen's
 * language row, checks the row titles and which row carries the selected border, then picks French
 * and follows the result back to a main screen that restarts in French. The other test starts the
 * screen with nothing stored and leaves through the toolbar. Each test first sets up the process
 * with Host.startProcess. Preferences are read through Robo.prefs, and backgroundId turns a row's
 * background into a comparable resource id.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsActivityTest {

    @Before
    public void startHost() {
        Host.startProcess();
    }

    @Test
    public void pickingFrenchStoresItAndMainRestartsInFrench() {
        // English is stored first so that row 0 is the marked one and the main screen starts in
        // English. commit writes the value before the launch reads it.
        Robo.prefs().edit().putString("language_settings", "en").commit();
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.click(main, R.id.linLanguage);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();

        // The settings screen is built from the intent that the main screen started for a result,
        // as the system would build it.
        LanguageSettingsActivity settings = Robolectric.buildActivity(LanguageSettingsActivity.class, opened.intent).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recyclerview);
        assertEquals("ENGLISH", ((TextView) rows.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertEquals("FRANÇAIS", ((TextView) rows.getChildAt(2).findViewById(R.id.item_title)).getText().toString());
        assertEquals(R.drawable.border_item_recyclerview_selected_theme1, backgroundId(rows, 0));
        // A 0 here means the row's background is a ColorDrawable, so French is not marked yet.
        assertEquals(0, backgroundId(rows, 2));

        // A single tap on the row both finishes the screen and stores "fr" under both language
        // keys.
        rows.getChildAt(2).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("fr", Robo.prefs().getString("language_settings", null));
        assertEquals("fr", Robo.prefs().getString("language_news_settings", null));

        // The result is cancelled and carries no data, yet the main screen is still expected to
        // finish and start itself again.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
        Intent restart = Robo.nextStarted();
        MainActivity french = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The restarted screen is built from the restart intent, and its French title shows the
        // new language was applied.
        assertEquals("TOURNOIS", french.mainTitle.getText().toString());
    }

    @Test
    public void withNothingStoredNoRowIsMarkedAndTheToolbarLeavesUnchanged() {
        // No intent and no stored language.
        LanguageSettingsActivity settings = Robolectric.buildActivity(LanguageSettingsActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recyclerview);
        // None of the three rows is marked.
        for (int i = 0; i < 3; i++)
            assertEquals(0, backgroundId(rows, i));
        settings.findViewById(R.id.toolbarback).performClick();
        // Runs the work the toolbar click posted before checking that the screen finishes.
        shadowOf(getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // Leaving through the toolbar stores nothing.
        assertEquals(null, Robo.prefs().getString("language_settings", null));
    }

    /**
     * The drawable resource behind a row, 0 for the plain transparent one.
     */
    private static int backgroundId(RecyclerView rows, int row) {
        android.graphics.drawable.Drawable background = rows.getChildAt(row).findViewById(R.id.item_relative).getBackground();
        // For other drawables, the Robolectric shadow reports the resource the drawable was
        // inflated from, such as the selected-border drawable for a marked row.
        return background instanceof ColorDrawable ? 0 : shadowOf(background).getCreatedFromResId();
    }
}
