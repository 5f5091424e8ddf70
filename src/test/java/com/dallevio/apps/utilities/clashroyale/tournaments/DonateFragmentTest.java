/*
 * Exercises the donate page of MainActivity under Robolectric, with a billing service bound
 * through Host before launch. It checks that the three prices come from the store, and that
 * tapping or owning a package whose purchase is not verified leaves the premium flag, purchase
 * order, ad banner and donated mark untouched. It also checks that with no billing service bound
 * the page still opens with empty prices and a tap buys nothing.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DonateFragmentTest {

    @Before
    public void startHost() throws Exception {
        Robo.startApp();
    }

    private static String prices(MainActivity main) {
        // Joins the three price texts with single spaces, so three empty texts give two spaces,
        // which the last test expects.
        return ((TextView) main.findViewById(R.id.txtPriceCandy)).getText() + " " + ((TextView) main.findViewById(R.id.txtPriceFood)).getText()
                + " " + ((TextView) main.findViewById(R.id.txtPriceDinner)).getText();
    }

    /**
     * The store as this test needs it: it answers that candy is owned, its purchase carrying a signature that is not the store's.
     */
    private static class StoreOwningCandy extends UnpaidBillingService {
        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            // Starts from the parent's answer so its other keys stay, then replaces the three
            // parallel lists; their entries match by index, here one each at index 0.
            Bundle answer = super.getPurchases(apiVersion, packageName, type, continuationToken);
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Collections.singletonList("package_candy")));
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(
                    "{\"productId\":\"package_candy\",\"purchaseState\":0}")));
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList("bm90IGEgc2lnbmF0dXJl")));
            return answer;
        }
    }

    @Test
    public void showsTheStorePricesAndAnUnpaidPurchaseChangesNothing() throws Exception {
        Host.bindBillingStandIn(new UnpaidBillingService());
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.click(main, R.id.linMenuDonateUs);
        // Prices arrive asynchronously, so the check polls until they appear.
        assertTrue(Robo.until(() -> prices(main).equals("$0.99 $2.99 $4.99")));

        MainActivityTest.click(main, R.id.linCandy);
        assertFalse(Robo.prefs().getBoolean("premium_status_key", false));
        assertFalse(Robo.prefs().contains("purchaseOrder"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txtDonatedCandy).getVisibility());
    }

    @Test
    public void anOwnedPackageWhoseSignatureFailsIsNotCounted() throws Exception {
        Host.bindBillingStandIn(new StoreOwningCandy());
        MainActivity main = MainActivityTest.launch();
        // The condition never holds, so the result is ignored; the call only gives the
        // owned-purchase query time to answer before the checks.
        Robo.until(() -> false);
        assertEquals(View.GONE, main.findViewById(R.id.txtDonatedCandy).getVisibility());
        assertFalse(Robo.prefs().contains("purchaseOrder"));
    }

    @Test
    public void withoutTheStoreThePageStillOpensAndATapBuysNothing() {
        MainActivity main = MainActivityTest.launch();
        MainActivityTest.click(main, R.id.linMenuDonateUs);
        // Index 1 of the home pager is the page the donate entry switches to.
        assertEquals(1, main.viewpagerHome.getCurrentItem());
        assertEquals("  ", prices(main));
        MainActivityTest.click(main, R.id.linFood);
        assertFalse(Robo.prefs().getBoolean("premium_status_key", false));
    }
}
