/*
 * Receives notice of each purchase that was completed and accepted.
 */
package com.belranix.android.billing;

import com.belranix.android.billing.util.Purchase;

@Deprecated
public interface PurchaseReporter {
	void reportPurchaseCompleted(Purchase info);
}
