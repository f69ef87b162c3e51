/*
 * Single no-argument callback signalling that a countdown has finished.
 */
package com.belranix.android.utils.drawable;

public interface CountdownDrawable$CountdownCallback {
    void onCountdownDone();
}
