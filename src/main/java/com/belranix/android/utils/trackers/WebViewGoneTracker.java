package com.belranix.android.utils.trackers;

import android.os.Bundle;

import com.belranix.android.utils.wrappers.AnalyticsWrapper;

/**
 * Tracks the app going down because the system WebView is gone (not installed, disabled or being
 * updated): once installed, an uncaught error that comes from a missing WebView is logged as the
 * "WebView Gone" event before the previous handler takes it.
 */
public class WebViewGoneTracker {
    private boolean installed;

    public void install() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (isWebViewGone(throwable)) {
                Bundle details = new Bundle();
                details.putString("exception", throwable.getClass().getName());
                details.putString("message", String.valueOf(throwable.getMessage()));
                AnalyticsWrapper.INSTANCE.logEvent("WebView Gone", details);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private static boolean isWebViewGone(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            String message = t.getMessage();
            if (t.getClass().getName().endsWith("MissingWebViewPackageException")
                    || (message != null && message.contains("WebView") && message.contains("package"))) {
                return true;
            }
        }
        return false;
    }
}
