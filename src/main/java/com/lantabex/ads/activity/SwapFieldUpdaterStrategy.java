package com.lantabex.ads.activity;

import android.app.Activity;

import com.lantabex.ads.AdsLogging;

import java.lang.reflect.Field;

/**
 * Swaps one located Activity field when the wrapper gets a new activity. If {@code holder} is an
 * object that has the field (the wrapper itself), the holder takes the activity's value, so the
 * wrapper runs on that activity's main thread and instrumentation. Any other {@code holder} is the
 * value itself, and is put into the activity's field (the component name ads see).
 */
public class SwapFieldUpdaterStrategy implements FieldUpdaterStrategy {

    private final Object holder;
    private final FieldLocatorBuilder.FieldLocator locator;

    public SwapFieldUpdaterStrategy(Object holder, FieldLocatorBuilder.FieldLocator locator) {
        this.holder = holder;
        this.locator = locator;
    }

    @Override
    public void update(Activity activity) {
        Field field = locator.locate();
        if (field == null || activity == null) {
            return;
        }
        try {
            if (field.getDeclaringClass().isInstance(holder)) {
                field.set(holder, field.get(activity));
            } else {
                field.set(activity, holder);
            }
        } catch (IllegalAccessException | IllegalArgumentException e) {
            AdsLogging.logd("unable to update field " + field.getName(), "AdsActivityWrapper", e);
        }
    }
}
