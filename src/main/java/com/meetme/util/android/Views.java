package com.meetme.util.android;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * View helpers.
 */
public final class Views {

    private Views() {
    }

    /**
     * Makes the views {@link View#VISIBLE} or {@link View#GONE}; null views are skipped.
     */
    public static void setVisible(boolean visible, @Nullable View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
