/*
 * Turns a Graph API response into a success or failure call on an optional result listener. A null
 * response fails with code -1, and an error response fails with its own error code. Every failure
 * passes false for canceled. Any error whose category is not TRANSIENT also resets the session
 * before the failure is reported.
 */
package com.belranix.android.utils.facebook;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import unnamed.DebugLogger;
import unnamed.FacebookSession;

public class StatusListener implements GraphRequest.Callback {

    private FacebookSession session;
    private IFacebookRequestResultListener resultListener;

    public StatusListener(FacebookSession session, IFacebookRequestResultListener resultListener) {
        this.session = session;
        this.resultListener = resultListener;
    }

    @Override
    public void onCompleted(GraphResponse response) {

        if (response != null) {
            FacebookRequestError error = response.getError();
            if (error != null) {
                String errorMessage = error.getErrorMessage();
                int errorCode = error.getErrorCode();
                String errorType = error.getErrorType();
                // Transient errors leave the session intact; the reset is skipped when no session
                // was given.
                if (error.getCategory() != FacebookRequestError.Category.TRANSIENT) {
                    DebugLogger.warn("skouterror", "Category: " + error.getCategory() + "... resetting session");
                    if (session != null) {
                        session.resetSession();
                    }
                }
                // Logged for every error, transient or not.
                DebugLogger.error("skouterror", errorType + " rc: " + errorCode + " - " + errorMessage + " -category: " + error.getCategory());
                if (resultListener != null) {
                    resultListener.onRequestResultFailed(errorCode, false);
                }
            } else {
                DebugLogger.debug("skoutshare", "post successful!");
                if (resultListener != null) {
                    resultListener.onRequestResultSuccessful();
                }
            }
        } else {
            DebugLogger.debug("skoutshare", "facebook returned null???");
            if (resultListener != null) {
                // With no response there is no error code, so -1 is reported.
                resultListener.onRequestResultFailed(-1, false);
            }
        }
    }

    public interface IFacebookRequestResultListener {
        void onRequestResultSuccessful();

        /**
         * Nothing in this class passes true for canceled.
         */
        void onRequestResultFailed(int errorCode, boolean canceled);
    }
}
