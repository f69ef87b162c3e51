package com.meetme.util.android;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

/**
 * Shows short toasts; nothing is shown without a context or without text.
 */
public final class Toasts {

    private Toasts() {
    }

    public static void show(@Nullable Context context, @Nullable CharSequence message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
