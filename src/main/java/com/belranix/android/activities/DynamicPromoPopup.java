/*
 * Shows a discounted points-package promo popup and starts an in-app purchase when the user taps
 * the package or the buy button. onCreate gets the promo plan from PointsManager and finishes at
 * once if there is none. Otherwise it fills the views, wires tap-to-close, registers a checkout
 * observer with BillingUtils and tracks a "promo.show" event. The plan in pointsPlan is shared by
 * view setup, the buy listener and the observer callback. A tap tracks "promo.click", marks the
 * promo as clicked and buys at the discounted price, and onDestroy unregisters the observer.
 */
package com.belranix.android.activities;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flurv.android.R;
import com.belranix.android.activities.points.PointsManager;
import com.belranix.android.base.BelranixApp;
import com.belranix.android.billing.BillingUtils;
import com.belranix.android.billing.GoogleCheckoutObserver;
import com.belranix.android.utils.Logger;
import com.belranix.android.utils.points_subscriptions.PointsPlan;

import unnamed.Analytics;

public class DynamicPromoPopup extends GenericActivityWithFeatures implements GoogleCheckoutObserver.GoogleCheckoutListener {

    /**
     * Set in onCreate and read by initViews, buyListener and onAllPurchasesConsumed; each of those
     * is reached only after onCreate has found a non-null plan.
     */
    private PointsPlan pointsPlan;
    /**
     * Built and added to BillingUtils in onCreate and removed in onDestroy; it reports billing
     * results to this activity as its GoogleCheckoutListener.
     */
    private GoogleCheckoutObserver checkoutObserver;

    private void initViews() {
        TextView promoText = findViewById(R.id.promo_text);
        int hoursLeft = PointsManager.getInstance().getPromoHoursLeft(this);
        // hoursLeft both picks the plural form and fills the format argument, so 1 uses the
        // singular text and 5 the plural text with "5" in it; the result is parsed as HTML.
        promoText.setText(Html.fromHtml(getResources().getQuantityString(R.plurals.stack_up_your_points_discount_only_available_for_x_hours, hoursLeft, hoursLeft)));
        TextView promoPoints = findViewById(R.id.promo_points);
        promoPoints.setText(pointsPlan.getPoints() + "");
        TextView promoPrice = findViewById(R.id.promo_original_price);
        // Two-decimal formatting, so a price of 4.5 shows as "4.50" inside the price_in_usd
        // string.
        promoPrice.setText(getString(R.string.price_in_usd, String.format("%.02f", pointsPlan.getPrice())));
        // OR-ing keeps the view's existing paint flags and adds strikethrough to mark the original
        // price.
        promoPrice.setPaintFlags(promoPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Alpha 166 of 255 is about 65% opacity.
        promoPrice.setTextColor(Color.argb(166, 255, 255, 255)); // semi-transparent white
        // The variable is reused for the discounted price view, which keeps the layout's own paint
        // flags and color.
        promoPrice = findViewById(R.id.promo_discounted_price);
        promoPrice.setText(getString(R.string.price_in_usd, String.format("%.02f", pointsPlan.getDiscountedPrice())));
        // The package container and the buy button share buyListener, so a tap on either one
        // starts the same purchase.
        findViewById(R.id.promo_package_container).setOnClickListener(buyListener);
        Button buyButton = findViewById(R.id.promo_buy_points_button);
        buyButton.setOnClickListener(buyListener);
    }

    private void startPurchase(String productId, double price) {
        // Launches an "inapp" purchase flow with request code 9482 and the finished listener from
        // BillingUtils, and passes the price as a string in the last argument, so 2.99 becomes
        // "2.99".
        BelranixApp.iabHelper.launchPurchaseFlow(this, productId, "inapp", 9482, BillingUtils.getPurchaseFinishedListener(), String.valueOf(price));
    }

    private void setupDismissListener() {
        View popupContainer = findViewById(R.id.popup_global_container);
        // The layout may lack this container, and then the popup has no tap-to-close.
        if (popupContainer == null) {
            return;
        }
        popupContainer.setOnClickListener(closeListener);
    }

    /**
     * A field initializer, so the listener already exists when onCreate calls
     * setupDismissListener.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener buyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The click uses the same analytics data source as the show event in onCreate.
            Analytics.trackPromoEvent("promo.click", pointsPlan, PointsManager.getInstance().getPromoAnalyticsData(view.getContext()));
            PointsManager.getInstance().setPromoClicked(true);
            // Always buys at the discounted price, not at the struck-through original.
            startPurchase(pointsPlan.getProductId(), pointsPlan.getDiscountedPrice());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dynamic_promo_popup);
        pointsPlan = PointsManager.getInstance().getPromoPlan(this);
        // With no plan there is nothing to show, so the activity finishes and the return skips
        // view setup, observer registration and the show event.
        if (pointsPlan == null) {
            Logger.log("skoutpush", "DynamicPromoPopup did not received any package, sould finish here !!!");
            finish();
            return;
        }

        initViews();
        setupDismissListener();

        // Built only once a plan exists, because its consumed callback buys pointsPlan again.
        checkoutObserver = new GoogleCheckoutObserver(this, BelranixApp.iabHelper, this);
        BillingUtils.addObserver(checkoutObserver);

        Analytics.trackPromoEvent("promo.show", pointsPlan, PointsManager.getInstance().getPromoAnalyticsData(this));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that BillingUtils no longer calls back into this
        // activity.
        BillingUtils.removeObserver(checkoutObserver);
        super.onDestroy();
    }

    @Override
    public void onPurchaseFinished() {
    }

    @Override
    public void onPurchaseFailed() {
    }

    @Override
    public void onAllPurchasesConsumed() {
        // When all purchases have been consumed, the same discounted purchase is launched again.
        startPurchase(pointsPlan.getProductId(), pointsPlan.getDiscountedPrice());
    }
}
