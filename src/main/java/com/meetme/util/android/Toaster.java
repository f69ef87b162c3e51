/*
 * Static only: the private constructor blocks instances, and show passes the string resource id
 * straight to Toast.makeText with LENGTH_SHORT.
 */
package com.meetme.util.android;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Shows short toasts.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void show(@NonNull Context context, @StringRes int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }
}
