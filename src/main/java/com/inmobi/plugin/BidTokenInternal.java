/*
 * Base for bid token producers. A subclass supplies the listener and the success step, while
 * initSDK starts InMobiAudienceBidder initialization for a placement and routes the result. On
 * success it passes hasValidAps and the optional timer to onInitSuccess. On failure it reports
 * through emitError, which calls the listener's onBidFailed. The response given to
 * setDTBAdResponse is kept in a protected field for subclasses to use.
 */
package com.inmobi.plugin;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.amazon.device.ads.DTBAdResponse;
import com.inmobi.ads.InMobiAudienceBidder;
import com.inmobi.sdk.SdkInitializationListener;

import java.util.Timer;

@Keep
public abstract class BidTokenInternal {
    protected DTBAdResponse dtbAdResponse = null;

    protected static final String NO_FILL =
            "No ad filled with IMAudienceBidder.";

    protected static final String NULL_CONTEXT =
            "Context has been de-referenced and became null.";

    /**
     * Wraps the cause in an Error and passes it to the listener the subclass returns, so
     * getBidderListener has to return a non-null listener.
     */
    protected void emitError(@NonNull String errorCause) {
        final Error error = new Error(errorCause);
        getBidderListener().onBidFailed(error);
    }

    @UiThread
    protected final void initSDK(@NonNull Context context,
                                 @NonNull String placementId,
                                 final boolean hasValidAps,
                                 @Nullable final Timer timerMonitor) {
        InMobiAudienceBidder.initializeWithPlacement(context, placementId,
                new SdkInitializationListener() {
                    @Override
                    public void onInitializationComplete(@Nullable Error error) {
                        if (error == null) {
                            onInitSuccess(hasValidAps, timerMonitor);
                        } else {
                            // Fallback text, used only when the reported error has no message.
                            String errorMessage = "SDK could not be " +
                                    "initialized; an unexpected error was " +
                                    "encountered.";
                            if (error.getMessage() != null) {
                                errorMessage = error.getMessage();
                            }
                            emitError(errorMessage);
                        }
                    }
                });
    }

    @NonNull
    protected abstract IMAudienceBidderWrapperListener getBidderListener();

    /**
     * Called from the initialization callback, with initSDK's hasValidAps as isAPSFilled and its
     * timer passed unchanged.
     */
    protected abstract void onInitSuccess(boolean isAPSFilled,
                                          @Nullable Timer timerMonitor);

    @UiThread
    public abstract void updateBid(long delay);

    @UiThread
    public void updateBid() {
        updateBid(0);
    }

    /**
     * Accepts null, and each call replaces the previously stored response.
     */
    public void setDTBAdResponse(@Nullable DTBAdResponse dtbAdResponse) {
        this.dtbAdResponse = dtbAdResponse;
    }

}
