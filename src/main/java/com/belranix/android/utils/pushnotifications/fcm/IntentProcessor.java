/*
 * Handles a received Intent; implementations may throw any Exception to the caller.
 */
package com.belranix.android.utils.pushnotifications.fcm;

import android.content.Intent;

public interface IntentProcessor {
    void handleIntent(final Intent intent) throws Exception;
}
