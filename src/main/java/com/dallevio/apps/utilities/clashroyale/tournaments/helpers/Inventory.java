package com.dallevio.apps.utilities.clashroyale.tournaments.helpers;

import java.util.HashSet;
import java.util.Set;

/**
 * The in-app products the user owns, each with a verified purchase.
 */
public class Inventory {

    private final Set<String> purchases = new HashSet<>();

    void addPurchase(String sku) {
        purchases.add(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }
}
