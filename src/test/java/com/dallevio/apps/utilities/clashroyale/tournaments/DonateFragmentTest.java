package com.dallevio.apps.utilities.clashroyale.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DonateFragmentTest {

    @Before
    public void startHost() throws Exception {
        Robo.startApp();
    }

    private static String prices(MainActivity main) {
        return ((TextView) main.findViewById(R.id.txtPriceCandy)).getText() + " " + ((TextView) main.findViewById(R.id.txtPriceFood)).getText()
                + " " + ((TextView) main.findViewById(R.id.txtPriceDinner)).getText();
    }

    @Test
    public void showsTheStorePricesAndAnUnpaidPurchaseChangesNothing() throws Exception {
        Host.bindBillingStandIn();
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.click(main, R.id.linMenuDonateUs);
        assertTrue(Robo.until(() -> prices(main).equals("$0.99 $2.99 $4.99")));

        MainActivityTest.click(main, R.id.linCandy);
        assertFalse(Robo.prefs().getBoolean("premium_status_key", false));
        assertFalse(Robo.prefs().contains("purchaseOrder"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txtDonatedCandy).getVisibility());
    }

    @Test
    public void anOwnedPackageWhoseSignatureFailsIsNotCounted() throws Exception {
        UnpaidBillingService billing = Host.bindBillingStandIn();
        billing.markOwned("package_candy", "bm90IGEgc2lnbmF0dXJl");
        MainActivity main = MainActivityTest.launch();
        Robo.until(() -> false);
        assertEquals(View.GONE, main.findViewById(R.id.txtDonatedCandy).getVisibility());
        assertFalse(Robo.prefs().contains("purchaseOrder"));
    }

    @Test
    public void withoutTheStoreThePageStillOpensAndATapBuysNothing() {
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.click(main, R.id.linMenuDonateUs);
        assertEquals(1, main.viewpagerHome.getCurrentItem());
        assertEquals("  ", prices(main));
        MainActivityTest.click(main, R.id.linFood);
        assertFalse(Robo.prefs().getBoolean("premium_status_key", false));
    }
}
