package com.belranix.android.billing;

import com.belranix.android.billing.util.IabHelper;
import com.belranix.android.billing.util.IabResult;
import com.belranix.android.billing.util.Purchase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Routes the results of the in-app purchases to the screens that wait for them: each screen
 * registers its checkout observer while it is up.
 */
public final class BillingUtils {

    private static final List<IabHelper.OnIabPurchaseFinishedListener> observers = new CopyOnWriteArrayList<>();

    private static final IabHelper.OnIabPurchaseFinishedListener dispatcher = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            for (IabHelper.OnIabPurchaseFinishedListener observer : observers) {
                observer.onIabPurchaseFinished(result, info);
            }
        }
    };

    private BillingUtils() {
    }

    /** The listener to give a purchase flow: it hands the result to every registered observer. */
    public static IabHelper.OnIabPurchaseFinishedListener getPurchaseFinishedListener() {
        return dispatcher;
    }

    public static void addObserver(GoogleCheckoutObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(GoogleCheckoutObserver observer) {
        observers.remove(observer);
    }
}
