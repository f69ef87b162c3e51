/*
 * Callbacks for billing setup finishing, with its result, and for service disconnection.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface BillingConnectionListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
