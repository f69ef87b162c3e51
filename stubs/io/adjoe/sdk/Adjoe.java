// Stand-in for the adjoe SDK (io.adjoe:adjoe-sdk-android), which the registry does not serve. It
// initialises locally and never has an offerwall to show: canShowOfferwall() is false and
// getOfferwallIntent() throws AdjoeException, as the SDK does when no offerwall is available.
package io.adjoe.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class Adjoe {
    private static volatile boolean initialized;
    private static volatile String userId;
    private static volatile AdjoeOfferwallListener offerwallListener;

    private Adjoe() {
    }

    public static void init(Context context, String apiKey, Options options, AdjoeInitialisationListener listener) {
        userId = options == null ? null : options.userId;
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitialisationFinished();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setOfferwallListener(AdjoeOfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean canShowOfferwall(Context context) {
        return false;
    }

    public static Intent getOfferwallIntent(Context context) throws AdjoeException {
        throw new AdjoeException("no offerwall available");
    }

    /** The SDK runs part of its work in a separate process whose name ends with ":adjoe". */
    public static boolean isAdjoeProcess() {
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return processName != null && processName.endsWith(":adjoe");
    }

    public static final class Options {
        String userId;

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
