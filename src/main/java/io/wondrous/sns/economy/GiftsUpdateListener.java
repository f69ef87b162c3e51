/*
 * Abstract callback base whose methods default to no-ops, so subclasses override only what they
 * need.
 */
package io.wondrous.sns.economy;

public abstract class GiftsUpdateListener {
    public void onCurrencyUpdated() {

    }

    public void onCurrencyInsufficient() {

    }
}
