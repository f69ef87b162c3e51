/*
 * Runs one purchase through server acceptance on a background thread while a wait dialog is shown.
 * The constructor used decides the owner: exactly one of observer and manager is set, and each
 * later step branches on which one. An observer records the purchase, while a manager verifies and
 * consumes it. On acceptance the purchase and the still-open dialog go to that owner's
 * finishPurchase; otherwise the dialog is closed here and the owner's listener, when set, hears
 * onPurchaseFailed.
 */
package com.belranix.android.billing;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.flurv.android.R;
import com.belranix.android.billing.util.Purchase;

/**
 * Records a finished purchase with the server off the main thread behind a wait dialog, then
 * consumes it; a purchase the server does not accept is reported as failed.
 */
@Deprecated
class ConsumePurchaseTask extends AsyncTask<Purchase, Void, Boolean> {
    private final Context context;
    private final GoogleCheckoutObserver observer;
    private final BillingManager manager;
    private ProgressDialog progressDialog;
    private Purchase purchase;

    ConsumePurchaseTask(Context context, GoogleCheckoutObserver observer) {
        this.context = context;
        this.observer = observer;
        this.manager = null;
    }

    ConsumePurchaseTask(Context context, BillingManager manager) {
        this.context = context;
        this.observer = null;
        this.manager = manager;
    }

    @Override
    protected void onPreExecute() {
        // Indeterminate and not cancellable, so the user cannot dismiss it while the server call
        // runs.
        progressDialog = ProgressDialog.show(context, null, context.getString(R.string.wait), true, false);
    }

    @Override
    protected Boolean doInBackground(Purchase... purchases) {
        // Only the first purchase given to execute is handled; it is kept in a field for
        // onPostExecute.
        purchase = purchases[0];
        return observer != null ? observer.recordPurchase(purchase) : manager.verifyAndConsume(purchase);
    }

    @Override
    protected void onPostExecute(Boolean accepted) {
        if (accepted) {
            if (observer != null) {
                observer.finishPurchase(purchase, progressDialog);
            } else {
                manager.finishPurchase(purchase, progressDialog);
            }
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (observer != null && observer.listener != null) {
            observer.listener.onPurchaseFailed();
        } else if (manager != null && manager.listener != null) {
            manager.listener.onPurchaseFailed();
        }
    }
}
