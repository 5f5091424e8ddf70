package com.dallevio.apps.utilities.clashroyale.tournaments;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app on this host (Robolectric), doing the host's part and no more: the app's process starts, the billing
 * stand-in answers the store's bind intent, the database holds the sample tournaments, SplashActivity is launched as the launcher would,
 * and the activity it opens after the splash delay is followed. Prints what the main screen shows and writes its
 * screenshot to target/start-screen.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.startProcess();
        Host.bindBillingStandIn(new UnpaidBillingService());
        Host.loadSampleTournaments();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();

        System.out.println("Screen: " + main.getLocalClassName());
        System.out.println(main.mainTitle.getText() + " " + main.subTitle.getText());
        RecyclerView list = main.findViewById(R.id.recyclerTournaments);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + text(row, R.id.txtName) + " | " + text(row, R.id.txtTag) + " | " + text(row, R.id.txtStatus)
                    + " | " + text(row, R.id.txtTypeTournament) + " | capacity " + text(row, R.id.txtCapacity)
                    + ", spaces " + text(row, R.id.txtSpaces) + " | level " + text(row, R.id.txtLevel) + " | " + text(row, R.id.txtTime));
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
