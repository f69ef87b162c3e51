/*
 * Runs the Sign in with Apple authorization-code flow inside a dialog that holds a web view.
 * onCreateDialog builds the authorize address with a state value and loads it. Every navigation
 * goes to handleUrl, which spots the redirect, checks the state and turns the query into one
 * outcome. report hands at most one outcome, whether it comes from the redirect or from onCancel,
 * to the activity that hosts the dialog.
 */
package com.belranix.android.signinwithapple;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.belranix.android.BaseConstants;
import com.selvetor.openid.AuthenticationData;
import com.selvetor.openid.OpenIdAuthCallback;
import com.selvetor.openid.UserCanceledException;

import java.util.UUID;

/**
 * Apple's authorization page in a web view. Apple sends the browser back to the redirect address
 * (the app server's "auth/apple" page) with the authorization code, or with an error; the dialog
 * catches that address, reports to its activity (an OpenIdAuthCallback) and closes. Closing the
 * dialog before that is a cancel. The client id is the setting "belranix.apple.client_id".
 */
public class SignInWithAppleDialogFragment extends DialogFragment {
    static final String CLIENT_ID_PROPERTY = "belranix.apple.client_id";
    private static final String AUTHORIZE_URL = "https://appleid.apple.com/auth/authorize";
    /**
     * Used both as the Bundle key that keeps the state across recreation and as the name of the
     * query parameter that is sent and checked.
     */
    private static final String KEY_STATE = "state";

    private String state;
    /**
     * Set by the first delivered outcome. Any later outcome is dropped, for example a cancel that
     * arrives after the redirect was already reported.
     */
    private boolean reported;

    static boolean isConfigured() {
        // A missing property defaults to the empty string, so both an unset and an empty client id
        // count as not configured.
        return !System.getProperty(CLIENT_ID_PROPERTY, "").isEmpty();
    }

    static SignInWithAppleDialogFragment newInstance() {
        return new SignInWithAppleDialogFragment();
    }

    private static String redirectUri() {
        return BaseConstants.secureServerUrl + "/auth/apple";
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new dialog gets a random state. A recreated one restores the saved value, so the
        // redirect of the page already on screen still matches.
        state = savedInstanceState != null ? savedInstanceState.getString(KEY_STATE) : UUID.randomUUID().toString();
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // True keeps the web view from loading the redirect. Every other address loads
                // normally.
                return handleUrl(request.getUrl());
            }
        });
        // response_mode "query" has Apple put code, state and error in the redirect's query
        // string, where handleUrl reads them with getQueryParameter.
        webView.loadUrl(Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", System.getProperty(CLIENT_ID_PROPERTY, ""))
                .appendQueryParameter("redirect_uri", redirectUri())
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("response_mode", "query")
                .appendQueryParameter(KEY_STATE, state)
                .build().toString());
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(webView);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated dialog compares the redirect against the state it actually
        // sent.
        outState.putString(KEY_STATE, state);
    }

    /** True when the address is the redirect, which is handled here and not loaded. */
    private boolean handleUrl(Uri url) {
        // This is a prefix match, so the redirect with any query, such as
        // ".../auth/apple?code=c&state=s", is handled here.
        if (!url.toString().startsWith(redirectUri())) {
            return false;
        }
        String error = url.getQueryParameter("error");
        String code = url.getQueryParameter("code");
        // Apple's user-cancel error becomes a cancel and not an error.
        if ("user_cancelled_authorize".equals(error)) {
            report(null, new UserCanceledException(error), null);
        } else if (error != null || code == null || !state.equals(url.getQueryParameter(KEY_STATE))) {
            // Any other error, a missing code or a state different from the one sent is a failure.
            // The message names the error, or "no code" when there is none, including when only
            // the state differs.
            report(null, null, new IllegalStateException("Sign in with Apple failed: " + (error != null ? error : "no code")));
        } else {
            // Only the authorization code is filled in, and the other two fields are null.
            report(new AuthenticationData(code, null, null), null, null);
        }
        // Closes the dialog even if the fragment's state was already saved, and true stops the
        // redirect from loading.
        dismissAllowingStateLoss();
        return true;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Closing the dialog by back or by an outside touch reports a cancel. After an outcome has
        // been reported, the reported flag drops it.
        report(null, new UserCanceledException("closed"), null);
    }

    private void report(AuthenticationData data, UserCanceledException canceled, Exception error) {
        // With no activity, or one that is not an OpenIdAuthCallback, the outcome is dropped and
        // reported stays false, so a later outcome can still get through.
        if (reported || !(getActivity() instanceof OpenIdAuthCallback)) {
            return;
        }
        reported = true;
        OpenIdAuthCallback callback = (OpenIdAuthCallback) getActivity();
        // Exactly one callback runs: data wins, then a cancel, and otherwise the error.
        if (data != null) {
            callback.onAuthSuccess(data);
        } else if (canceled != null) {
            callback.onAuthCanceled(canceled);
        } else {
            callback.onAuthError(error);
        }
    }
}
