package com.meetme.util.android;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Receives the result of a dialog fragment that has no target or parent fragment to deliver to
 * (see {@link FragmentUtils#deliverResult}); implemented by the hosting activity or fragment.
 */
public interface DialogDismissListener {

    void onDialogFragmentDismissed(int requestCode, int resultCode, @Nullable Intent data);
}
