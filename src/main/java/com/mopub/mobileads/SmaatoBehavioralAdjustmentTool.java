package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.common.LogHelper;
import com.smaato.soma.internal.ApplicationContextDefaultFactory;
import com.smaato.soma.internal.DefaultFactory;
import com.smaato.soma.internal.requests.settings.DeviceDataCollector;

/**
 * Adjusts internal state of the Smaato SDK.
 */
public class SmaatoBehavioralAdjustmentTool {
    private static final String TAG = "SmaatoBehavioralAdjustmentTool";

    private SmaatoBehavioralAdjustmentTool() {
        // Not instantiable
    }

    /**
     * Installs an {@link ApplicationContextDefaultFactory} as Smaato's {@link DefaultFactory}.
     */
    public static void setApplicationContextDefaultFactory() {
        DefaultFactory.setDefaultFactory(new ApplicationContextDefaultFactory());
    }

    /**
     * If Smaato's {@link DeviceDataCollector} singleton holds an Activity as its Context, replaces it
     * with the application Context so the Activity is not leaked.
     */
    public static void clearActivityContextLeak() {
        try {
            // The returned value may be null, in which case nothing is changed.
            final DeviceDataCollector deviceDataCollector = DeviceDataCollector.getInstance();
            if (deviceDataCollector != null) {
                Context context = deviceDataCollector.getContext();
                // Only an Activity is swapped out. Any other Context, including null, is left as
                // it is.
                if (context instanceof Activity) {
                    // The guard means the message string is only built while logging is on.
                    if (LogHelper.isLogging()) Log.w(TAG, "Replacing smaato's reference to an Activity Context: " + context);
                    deviceDataCollector.setContext(context.getApplicationContext());
                }
            }
        } catch (Exception e) {
            // On any exception, null is handed over instead of the application Context, and the
            // failure is then logged.
            DeviceDataCollector.getInstance().setContext((Context) null);
            MoPubLog.w(TAG + ": Could not replace Smaato's reference to an Activity Context.", e);
        }
    }
}
