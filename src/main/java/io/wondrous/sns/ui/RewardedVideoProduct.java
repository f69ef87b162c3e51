/*
 * Product implementation whose id, price, currency, value, image and upsell getters all throw a
 * RuntimeException, so any caller that reads them fails at once. Only the exchange-currency,
 * exchange-value and special-offer getters return plain defaults: null, 0 and false.
 */
package io.wondrous.sns.ui;

import io.wondrous.sns.data.model.Product;

import java.util.Currency;

public final class RewardedVideoProduct implements Product {

    /**
     * Builds a new exception on each call, so its stack trace includes the getter that was
     * actually called.
     */
    private RuntimeException fakeProduct() {
        return new RuntimeException("This is fake product, should not be used");
    }

    @Override
    public String getUpsellText() {
        throw fakeProduct();
    }

    @Override
    public Currency getCurrency() {
        throw fakeProduct();
    }

    @Override
    public float getRealWorldCost() {
        throw fakeProduct();
    }

    @Override
    public String getHumanReadableCost() {
        throw fakeProduct();
    }

    @Override
    public String getId() {
        throw fakeProduct();
    }

    @Override
    public int getValue() {
        throw fakeProduct();
    }

    @Override
    public String getProductImageUrl() {
        throw fakeProduct();
    }

    /**
     * These three getters do not throw, so code that checks only exchange or offer data can handle
     * this product without catching exceptions.
     */
    @Override
    public String getExchangeCurrency() {
        return null;
    }

    @Override
    public float getExchangeValue() {
        return 0;
    }

    @Override
    public boolean isSpecialOffer() {
        return false;
    }
}
