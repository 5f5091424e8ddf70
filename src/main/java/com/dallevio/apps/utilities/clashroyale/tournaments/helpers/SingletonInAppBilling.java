/*
 * Static holder of billing state shared across screens: the IabHelper stored through setmHelper,
 * the three package SKUs, one price string and one donated flag per package. getSKUList gives the
 * SKUs to ask the store about. getDetailPackageSelected picks one package's price and title out of
 * the store's details bundle. Callers store prices and flags through the setters, and
 * DonateFragment reads them through the getters. All of this is static; only showPopUp belongs to
 * the Instance object.
 */
package com.dallevio.apps.utilities.clashroyale.tournaments.helpers;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's one billing state: the billing helper, the three donation packages with their store
 * prices, and which of them the user has donated.
 */
public class SingletonInAppBilling {

    /**
     * Product IDs compared exactly against productId in the store's details.
     */
    private static final String SKU_PACKAGE_CANDY = "package_candy";
    private static final String SKU_PACKAGE_FOOD = "package_food";
    private static final String SKU_PACKAGE_DINNER = "package_dinner";

    private static SingletonInAppBilling instance;
    private static IabHelper mHelper;
    /**
     * Starts empty, so the donate page shows a blank price rather than null until a price is
     * stored.
     */
    private static String finalPricepackage_CANDY = "";
    private static String finalPricepackage_FOOD = "";
    private static String finalPricepackage_DINNER = "";
    /**
     * False until a caller sets it; nothing in this class sets it.
     */
    private static boolean haveDonationCandy;
    private static boolean haveDonationFood;
    private static boolean haveDonationDinner;

    private boolean showPopUp;

    /**
     * synchronized, so two threads cannot both see null and make two instances.
     */
    public static synchronized SingletonInAppBilling Instance() {
        if (instance == null)
            instance = new SingletonInAppBilling();
        return instance;
    }

    public void setShowPopUp(boolean showPopUp) {
        this.showPopUp = showPopUp;
    }

    public static ArrayList<String> getSKUList() {
        // Returns a new list on each call, so callers may change it.
        return new ArrayList<>(Arrays.asList(SKU_PACKAGE_CANDY, SKU_PACKAGE_FOOD, SKU_PACKAGE_DINNER));
    }

    /**
     * Reads the package out of the store's SKU details: element 0 is its price, element 1 its
     * title. Both stay null when the details do not hold the package.
     */
    public static String[] getDetailPackageSelected(Bundle skuDetails, String sku) {
        String[] values = new String[2];
        // A null bundle, a missing list or any response code other than 0 leaves both slots null.
        ArrayList<String> details = skuDetails == null ? null : skuDetails.getStringArrayList("DETAILS_LIST");
        if (details == null || skuDetails.getInt("RESPONSE_CODE") != 0)
            return values;
        // Every entry is checked, so a productId listed twice takes the last entry's values. A
        // malformed entry is logged and skipped. For example, a list with entries for package_food
        // and package_candy, asked for package_food, gives that entry's price in slot 0.
        for (String detail : details) {
            try {
                JSONObject object = new JSONObject(detail);
                if (sku.equals(object.optString("productId"))) {
                    // The null fallback keeps a slot null when that field is missing from the
                    // entry.
                    values[0] = object.optString("price", null);
                    values[1] = object.optString("title", null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return values;
    }

    public static IabHelper getmHelper() {
        return mHelper;
    }

    public static void setmHelper(IabHelper helper) {
        mHelper = helper;
    }

    public static String getSkuPackageCandy() {
        return SKU_PACKAGE_CANDY;
    }

    public static String getSkuPackageFood() {
        return SKU_PACKAGE_FOOD;
    }

    public static String getSkuPackageDinner() {
        return SKU_PACKAGE_DINNER;
    }

    public static String getFinalPricepackage_CANDY() {
        return finalPricepackage_CANDY;
    }

    public static void setFinalPricepackage_CANDY(String price) {
        finalPricepackage_CANDY = price;
    }

    public static String getFinalPricepackage_FOOD() {
        return finalPricepackage_FOOD;
    }

    public static void setFinalPricepackage_FOOD(String price) {
        finalPricepackage_FOOD = price;
    }

    public static String getFinalPricepackage_DINNER() {
        return finalPricepackage_DINNER;
    }

    public static void setFinalPricepackage_DINNER(String price) {
        finalPricepackage_DINNER = price;
    }

    public static boolean isHaveDonationCandy() {
        return haveDonationCandy;
    }

    public static void setHaveDonationCandy(boolean donated) {
        haveDonationCandy = donated;
    }

    public static boolean isHaveDonationFood() {
        return haveDonationFood;
    }

    public static void setHaveDonationFood(boolean donated) {
        haveDonationFood = donated;
    }

    public static boolean isHaveDonationDinner() {
        return haveDonationDinner;
    }

    public static void setHaveDonationDinner(boolean donated) {
        haveDonationDinner = donated;
    }
}
