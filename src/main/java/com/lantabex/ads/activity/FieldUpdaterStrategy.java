package com.lantabex.ads.activity;

import android.app.Activity;

/**
 * Updates fields when {@link AdsActivityWrapper} is given a new activity to stand for.
 */
public interface FieldUpdaterStrategy {

    void update(Activity activity);
}
