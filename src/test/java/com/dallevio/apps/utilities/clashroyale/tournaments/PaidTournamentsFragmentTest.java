/*
 * Tests the tournament list fragment on the main screen against the sample tournaments that
 * Robo.startApp loads into the Firebase database. The tests check each row's texts, icon and pie
 * chart, the training switch, rows bound again after the data changes and pullToRefresh is called,
 * the Go button's rules around the interstitial date, rewardedCount and purchaseOrder, and the
 * snackbar for an empty database. The h2000dp qualifier gives a tall screen, so every row checked
 * is laid out as a RecyclerView child. The field main is set by each test before the row helpers
 * read from it.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.clashroyale.tournaments.fragments.PaidTournamentsFragment;

import com.github.mikephil.charting.charts.PieChart;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaidTournamentsFragmentTest {

    /**
     * Set at the start of each test. The row helpers return nothing useful before that.
     */
    private MainActivity main;

    @Before
    public void startHost() throws Exception {
        Robo.startApp();
    }

    private View row(int index) {
        // getChildAt counts laid-out children, so the index equals the data position only while
        // the list sits at its top and every row fits on the tall screen.
        return ((RecyclerView) main.findViewById(R.id.recyclerTournaments)).getChildAt(index);
    }

    private String text(int row, int id) {
        TextView view = row(row).findViewById(id);
        // Returning "gone" for a GONE view lets one string comparison check both visibility and
        // text.
        return view.getVisibility() == View.GONE ? "gone" : view.getText().toString();
    }

    private int icon(int row) {
        return shadowOf(((ImageView) row(row).findViewById(R.id.imgIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheTournamentsFromTheDatabaseAndTheTrainingSwitchShowsTheTrainingList() {
        main = MainActivityTest.launch();
        assertEquals("Weekend Cup", text(0, R.id.txtName));
        assertEquals("Tag: #2PYQ8LV", text(0, R.id.txtTag));
        assertEquals("In progress", text(0, R.id.txtStatus));
        // The five fields are joined by single spaces and compared in one assertion against the
        // sample's first tournament.
        assertEquals("100 25 Double Elixir 9 1h 20m", text(0, R.id.txtCapacity) + " " + text(0, R.id.txtSpaces) + " "
                + text(0, R.id.txtTypeTournament) + " " + text(0, R.id.txtLevel) + " " + text(0, R.id.txtTime));
        assertEquals("25%", ((PieChart) row(0).findViewById(R.id.graphTournament)).getCenterText());
        assertEquals(R.drawable.double_icon, icon(0));

        assertEquals("In preparation", text(1, R.id.txtStatus));
        // INVISIBLE rather than GONE: the level block keeps its space but is not shown for this
        // row.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.relLEvel).getVisibility());
        assertEquals(R.drawable.rampp, icon(1));
        assertEquals("In progress", text(2, R.id.txtStatus));
        assertEquals(R.drawable.generic, icon(2));
        // This row's time field is GONE while its pie chart still shows, at 40%.
        assertEquals("gone", text(2, R.id.txtTime));
        assertEquals("40%", ((PieChart) row(2).findViewById(R.id.graphTournament)).getCenterText());
        assertEquals(R.drawable.rage_icon, icon(3));

        // The training switch replaces the list. Its rows have no capacity, spaces or icon.
        MainActivityTest.click(main, R.id.switchTraining);
        assertEquals("Practice Arena", text(0, R.id.txtName));
        assertEquals("gone gone", text(0, R.id.txtCapacity) + " " + text(0, R.id.txtSpaces));
        assertEquals(View.GONE, row(0).findViewById(R.id.imgIcon).getVisibility());
    }

    @Test
    public void aRowBoundAgainShowsItsOwnTimeLevelAndPieOnly() throws Exception {
        main = MainActivityTest.launch();
        // Clearing the time of three tournaments makes rows use the empty-time branch. Restoring
        // one afterwards checks that a row bound again does not keep another row's hidden time,
        // level or pie.
        for (String tournament : new String[] {"t1", "t2", "t4"})
            FirebaseDatabase.getInstance().getReference("tournaments").child(tournament).child("time").setValue("");
        pullToRefresh();
        // The rebind reaches the list through database callbacks, so the check polls for up to
        // five seconds.
        assertTrue(Robo.until(() -> text(1, R.id.txtTime).equals("gone")));
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.relLEvel).getVisibility());
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.graphTournament).getVisibility());

        FirebaseDatabase.getInstance().getReference("tournaments/t1/time").setValue("1h 20m");
        pullToRefresh();
        // After the time comes back, the first row shows it again and its pie is visible again.
        assertTrue(Robo.until(() -> text(0, R.id.txtTime).equals("1h 20m")));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.graphTournament).getVisibility());
    }

    private void pullToRefresh() {
        // Calls onRefresh on each PaidTournamentsFragment the activity's fragment manager holds,
        // as a pull gesture would.
        for (Fragment page : main.getSupportFragmentManager().getFragments())
            if (page instanceof PaidTournamentsFragment)
                ((PaidTournamentsFragment) page).onRefresh();
    }

    private String tapGo() {
        // The looper is idled so that any activity start the tap posted is recorded. null means
        // nothing was started, for example when the video dialog is shown instead.
        row(0).findViewById(R.id.buttonGo).performClick();
        shadowOf(getMainLooper()).idle();
        Intent started = Robo.nextStarted();
        return started == null ? null : started.getDataString();
    }

    @Test
    public void goOpensTheTournamentAtOnceThenThreeFreeTimesThenAfterAVideo() {
        main = MainActivityTest.launch();
        String link = "https://example.com/tournament?tag=#2PYQ8LV";
        // With the interstitial date far ahead from startApp, Go opens the link at once and
        // rewardedCount stays 0.
        assertEquals(link, tapGo());
        assertEquals(0, Robo.prefs().getInt("rewardedCount", 0));

        // With the date in the past, taps are counted. Three open the link and bring rewardedCount
        // to 3, and the fourth opens nothing and shows the video dialog.
        Robo.prefs().edit().putString("dateForInterstitial", "01/01/2000").commit();
        for (int tap = 1; tap <= 3; tap++)
            assertEquals(link, tapGo());
        assertEquals(3, Robo.prefs().getInt("rewardedCount", 0));
        assertNull(tapGo());
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(Robo.shows(video.getWindow().getDecorView(), "Watch a video to join this tournament"));
        // Confirming the dialog with its positive button opens the link.
        video.findViewById(android.R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(link, Robo.nextStarted().getDataString());

        // Once a purchase is stored, Go opens the link directly and the count stays at 3.
        Robo.prefs().edit().putString("purchaseOrder", "paid").commit();
        assertEquals(link, tapGo());
        assertEquals(3, Robo.prefs().getInt("rewardedCount", 0));
    }

    @Test
    public void anEmptyDatabaseShowsTheNoInternetSnackbar() {
        // The whole database is cleared before launch, so the fragment has no tournaments and
        // shows the no-internet snackbar.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        main = MainActivityTest.launch();
        assertTrue(Robo.shows(main.coordinator, "No internet connection"));
    }
}
