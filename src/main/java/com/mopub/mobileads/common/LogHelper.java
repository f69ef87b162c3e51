package com.mopub.mobileads.common;

import com.lantabex.ads.AdsLogging;

/**
 * Whether the ads library's debug logging is on; adapters check it before building log messages.
 */
public final class LogHelper {

    private LogHelper() {
    }

    public static boolean isLogging() {
        return AdsLogging.Companion.getEnabled();
    }
}
