/*
 * Forwards one update call to each wrapped strategy, in the order they were passed to the
 * constructor.
 */
package com.lantabex.ads.activity;

import android.app.Activity;

/**
 * Runs several strategies, in the given order.
 */
public class CompositeFieldUpdaterStrategy implements FieldUpdaterStrategy {

    private final FieldUpdaterStrategy[] strategies;

    public CompositeFieldUpdaterStrategy(FieldUpdaterStrategy... strategies) {
        this.strategies = strategies;
    }

    @Override
    public void update(Activity activity) {
        // A strategy that throws ends the loop, so the strategies after it are not updated.
        for (FieldUpdaterStrategy strategy : strategies) {
            strategy.update(activity);
        }
    }
}
