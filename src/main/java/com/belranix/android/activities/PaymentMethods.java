/*
 * Sells one points plan through Google Play billing. onCreate reads the plan and the subscribe
 * flag from the intent and shows the plan. The button starts IabHelper's purchase flow with a
 * GoogleCheckoutObserver as its listener, and the observer reports back through this screen's
 * listener methods: a finished purchase closes the screen with RESULT_OK, consumed purchases
 * refresh the user, and a failure sets RESULT_CANCELED.
 */
package com.belranix.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.android.base.BelranixApp;
import com.belranix.android.billing.GoogleCheckoutObserver;
import com.belranix.android.billing.util.IabHelper;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.points_subscriptions.PointsPlan;
import com.belranix.android.utils.trackers.BelranixPurchaseSource;
import com.flurv.android.R;

/**
 * Pays for a points plan: shows the plan and its price and buys it through Google Play, as a
 * one-time purchase or as the plan's subscription. The result goes back to the caller: RESULT_OK
 * once the purchase is verified and consumed, RESULT_CANCELED when it failed.
 */
public class PaymentMethods extends GenericActivityWithFeatures implements GoogleCheckoutObserver.GoogleCheckoutListener {

    static final String EXTRA_PLAN = "plan";
    static final String EXTRA_SUBSCRIBE = "subscribe";
    static final String EXTRA_SOURCE = "source";
    /**
     * Request code that the billing purchase flow is started with.
     */
    static final int REQUEST_PURCHASE = 9483;

    private GoogleCheckoutObserver checkoutObserver;
    private PointsPlan plan;
    private boolean subscribe;

    public static Intent createIntent(Context context, PointsPlan plan, boolean subscribe, BelranixPurchaseSource source) {
        return new Intent(context, PaymentMethods.class)
                .putExtra(EXTRA_PLAN, plan)
                .putExtra(EXTRA_SUBSCRIBE, subscribe)
                .putExtra(EXTRA_SOURCE, source);
    }

    /** After a verified payment: the user's points and premium state are read again. */
    public static void updateUserAfterSuccessfulPayment(Context context) {
        // Reloads the current user, then tells listeners that the user data changed.
        UserService.refreshCurrentUser(context);
        UserService.notifyUserDataChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_methods);
        setTitle(R.string.paymentMethods);

        plan = (PointsPlan) getIntent().getSerializableExtra(EXTRA_PLAN);
        subscribe = getIntent().getBooleanExtra(EXTRA_SUBSCRIBE, false);
        // Without a plan there is nothing to buy, so the screen closes before any view or billing
        // setup.
        if (plan == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.payment_methods_plan)).setText(plan.getName());
        ((TextView) findViewById(R.id.payment_methods_price)).setText(plan.formattedPrice());

        checkoutObserver = new GoogleCheckoutObserver(this, BelranixApp.iabHelper, this);
        findViewById(R.id.payment_methods_google_play).setOnClickListener(v -> buy());
    }

    private void buy() {
        // A subscription purchase uses the plan's subscription id when it has one and otherwise
        // falls back to its product id; a one-time purchase always uses the product id. The item
        // type follows the subscribe flag alone, and the price goes along as a string in the last
        // argument.
        String sku = subscribe && plan.getProductSubscriptionId() != null ? plan.getProductSubscriptionId() : plan.getProductId();
        String type = subscribe ? IabHelper.ITEM_TYPE_SUBS : IabHelper.ITEM_TYPE_INAPP;
        BelranixApp.iabHelper.launchPurchaseFlow(this, sku, type, REQUEST_PURCHASE, checkoutObserver, String.valueOf(plan.getPrice()));
    }

    @Override
    public void onPurchaseFinished() {
        Toast.makeText(this, R.string.purchase_complete, Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onAllPurchasesConsumed() {
        updateUserAfterSuccessfulPayment(this);
    }

    @Override
    public void onPurchaseFailed() {
        Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_LONG).show();
        // Only the result is set and the screen stays open, so a later successful purchase can
        // still replace it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
    }
}
