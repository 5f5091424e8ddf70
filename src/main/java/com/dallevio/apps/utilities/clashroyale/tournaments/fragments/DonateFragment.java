/*
 * Builds the donate page from its layout, sets each package row to start a purchase of that row's
 * SKU, and fills in prices and donation marks from the static state in SingletonInAppBilling. A
 * tap goes through the shared IabHelper.launchPurchaseFlow with MainActivity's purchase request
 * code. The purchase listener runs later, when the store's answer is handed back to the helper.
 * setPrices is public and can be called again to refresh the rows; until onCreateView has kept the
 * view it does nothing.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dallevio.apps.utilities.clashroyale.tournaments.MainActivity;
import com.dallevio.apps.utilities.clashroyale.tournaments.R;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.IabHelper;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.IabResult;
import com.dallevio.apps.utilities.clashroyale.tournaments.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.clashroyale.tournaments.utilities.Utilities;

/**
 * The donate page: the three packages with their store prices, those already donated marked. A
 * tap on a package starts its purchase.
 */
public class DonateFragment extends Fragment {

    /**
     * Root of the inflated layout. It is null until onCreateView runs, and setPrices and the row
     * listeners depend on it.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_donate, container, false);
        // The inflate must come first, because each buyOnClick looks its row up in view.
        buyOnClick(R.id.linCandy, SingletonInAppBilling.getSkuPackageCandy());
        buyOnClick(R.id.linFood, SingletonInAppBilling.getSkuPackageFood());
        buyOnClick(R.id.linDinner, SingletonInAppBilling.getSkuPackageDinner());
        setPrices();
        return view;
    }

    /**
     * Shows the prices and the donation marks that SingletonInAppBilling holds; before the page
     * has its views there is nothing to show.
     */
    public void setPrices() {
        if (view == null)
            return;
        // Each row reads the static getters at call time, so a later call picks up prices and
        // flags stored since the last one.
        showPackage(R.id.txtPriceCandy, R.id.txtDonatedCandy, SingletonInAppBilling.getFinalPricepackage_CANDY(), SingletonInAppBilling.isHaveDonationCandy());
        showPackage(R.id.txtPriceFood, R.id.txtDonatedFood, SingletonInAppBilling.getFinalPricepackage_FOOD(), SingletonInAppBilling.isHaveDonationFood());
        showPackage(R.id.txtPriceDinner, R.id.txtDonatedDinner, SingletonInAppBilling.getFinalPricepackage_DINNER(), SingletonInAppBilling.isHaveDonationDinner());
    }

    /**
     * Before any price is stored, SingletonInAppBilling holds an empty string, which leaves the
     * price text blank.
     */
    private void showPackage(int priceId, int donatedId, String price, boolean donated) {
        ((TextView) view.findViewById(priceId)).setText(price);
        // GONE rather than INVISIBLE, so the mark of a package not yet donated takes no space.
        view.findViewById(donatedId).setVisibility(donated ? View.VISIBLE : View.GONE);
    }

    /**
     * A completed purchase stores the premium flag that MainActivity.showAds reads.
     */
    private void buyOnClick(int rowId, final String sku) {
        view.findViewById(rowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the helper has no billing service, it calls the listener at once with a
                // failure result. The listener then returns without storing anything. The empty
                // string is passed as the developer payload.
                SingletonInAppBilling.getmHelper().launchPurchaseFlow(requireActivity(), sku, MainActivity.getFinishPurchase(),
                        new IabHelper.OnIabPurchaseFinishedListener() {
                            @Override
                            public void onIabPurchaseFinished(IabResult result, String sku) {
                                // getActivity rather than requireActivity: the answer can arrive
                                // after the fragment is detached, and then nothing is stored.
                                MainActivity activity = (MainActivity) getActivity();
                                if (result.isFailure() || activity == null)
                                    return;
                                // commit writes synchronously, so the flag is saved before
                                // activeFull runs.
                                Utilities.preferences(activity).edit().putBoolean("premium_status_key", true).commit();
                                activity.activeFull();
                            }
                        }, "");
            }
        });
    }
}
