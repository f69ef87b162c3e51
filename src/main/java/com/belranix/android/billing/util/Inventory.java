/*
 * Holds owned purchases keyed by SKU, one per SKU: adding a purchase whose SKU is already held
 * replaces it, and only code in this package can add or erase.
 */
package com.belranix.android.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchases the store reports as owned, by SKU.
 */
@Deprecated
public class Inventory {
    final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Inventory() {
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }

    public List<Purchase> getAllPurchases() {
        // Returns a new list on each call, in HashMap order rather than purchase order.
        return new ArrayList<Purchase>(mPurchaseMap.values());
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }

    void erasePurchase(String sku) {
        mPurchaseMap.remove(sku);
    }
}
