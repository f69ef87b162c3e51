/*
 * Receives the Facebook SDK login result and reports success or failure to an optional result
 * listener. If the session lacks required permissions after a login, it asks for them once through
 * session.requestPermissions and passes itself as the callback for the answer. A second shortfall
 * shows a toast and reports failure. Cancel and error both report failure. Error also logs the
 * exception and resets the session.
 */
package com.belranix.android.utils.facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.flurv.android.R;
import com.belranix.android.utils.wrappers.CrashReporter;

import unnamed.DebugLogger;
import unnamed.FacebookSession;
import unnamed.ToastUtils;

public class AuthenticationListener implements FacebookCallback<LoginResult> {
    private FacebookSession session;
    private Activity activity;
    /**
     * Set before the re-request, or by markPermissionsRequested, so a later onSuccess without
     * permissions fails instead of asking again.
     */
    private boolean permissionsRequested = false;
    private IFacebookAuthenticationResultListener resultListener;

    public AuthenticationListener(FacebookSession session, Activity activity,
                                  IFacebookAuthenticationResultListener resultListener) {
        this.session = session;
        this.activity = activity;
        this.resultListener = resultListener;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        if (session.hasRequiredPermissions()) {
            if (resultListener != null) {
                resultListener.onAuthenticationSuccessful();
            }

        } else {
            // Without a result listener, missing permissions are neither requested nor reported.
            if (resultListener != null) {
                // ask for the missing permissions once; a second refusal fails the login
                if (permissionsRequested) {
                    ToastUtils.showToast(activity, activity.getString(R.string.facebook_permissions_not_provided));
                    if (resultListener != null) {
                        resultListener.onAuthenticationFailed();
                    }
                } else {
                    permissionsRequested = true;
                    session.requestPermissions(activity, this);
                }
            }
        }
    }

    public void markPermissionsRequested() {
        permissionsRequested = true;
    }

    @Override
    public void onCancel() {
        if (resultListener != null) {
            resultListener.onAuthenticationFailed();
        }

    }

    @Override
    public void onError(FacebookException exception) {
        CrashReporter.logException(exception);
        session.resetSession();
        // A null exception logs an empty message.
        DebugLogger.error("skouterror", exception != null ? exception.getMessage() : "");
        if (resultListener != null) {
            resultListener.onAuthenticationFailed();
        }
    }


    public interface IFacebookAuthenticationResultListener {
        void onAuthenticationSuccessful();

        void onAuthenticationFailed();
    }
}
