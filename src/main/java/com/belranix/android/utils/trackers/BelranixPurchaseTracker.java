/*
 * Reports one product purchase with its auto-saved flag and its source.
 */
package com.belranix.android.utils.trackers;

import io.wondrous.sns.data.model.Product;

public interface BelranixPurchaseTracker {
    void onPurchase(Product product, boolean productAutoSaved, BelranixPurchaseSource source);
}
