/*
 * Recovers from an invalid Parse session token with Bolts task chains. When becoming a user with a
 * token fails with INVALID_SESSION_TOKEN, the current user is logged out, a fresh token is fetched
 * from the RxParseTokenProvider and used to become the user again, and the token is stored in
 * ParseTokenHolder. The holder is cleared on every logout and set only after a become that returns
 * a non-null user. The public Continuation getters let other task chains attach the logout step,
 * or logout plus refresh.
 */
package io.wondrous.sns.api.parse.util;

import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SnsParseHoist;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.auth.RxParseTokenProvider;

import bolts.Continuation;
import bolts.Task;
import unnamed.RxTokens;

public class ParseInvalidSessionHandler {

    private static final String TAG = "ParseInvalidSessionHandler";

    private final RxParseTokenProvider mTokenProvider;
    private final ParseTokenHolder mParseTokenHolder;

    public ParseInvalidSessionHandler(RxParseTokenProvider tokenProvider, ParseTokenHolder parseTokenHolder) {
        mTokenProvider = tokenProvider;
        mParseTokenHolder = parseTokenHolder;
    }

    /**
     * Runs only if the incoming task succeeded. It converts the provider's Rx token to a Task,
     * becomes that token, and stores it when a user comes back; the chain ends with a null result
     * either way.
     */
    private Continuation withRefreshSessionToken() {
        return input -> input
            .onSuccessTask(result -> RxTokens.toTask(mTokenProvider.token()))
            .onSuccessTask(result -> {
                final String token = (String) result.getResult();
                final Task parseObservable = ParseUser.becomeInBackground(token);

                return parseObservable
                    .onSuccessTask(next -> {
                        if(next.getResult() != null) {
                            mParseTokenHolder.setParseToken(token);
                        }
                        return Task.forResult(null);
                    });
            });
    }


    /**
     * The input task is not used. continueWithTask clears the stored token even when logout
     * faults, and makeVoid keeps the logout's fault or cancellation while dropping its result.
     */
    private Task logOutCurrentUserAsync(Task input) {
        return SnsParseHoist.logOutAsync()
            .continueWithTask(result -> {
                mParseTokenHolder.setParseToken(null);
                return result.makeVoid();
            });

    }

    public Task becomeInBackgroundWithRefreshToken(String token) {
        final Task parseObservable = ParseUser.becomeInBackground(token);
        return parseObservable
                .continueWithTask(result -> {
                    final Exception rxError = result.getError();
                    // Only this code triggers recovery. For example, an INVALID_SESSION_TOKEN
                    // ParseException leads to logout and refresh, while any other failure or a
                    // success is returned unchanged.
                    if (result.isFaulted() && rxError instanceof ParseException
                            && ((ParseException) rxError).getCode() == ParseException.INVALID_SESSION_TOKEN) {
                        Log.e(TAG, "Got invalid session token while trying to log in");
                        return continueWithLogOutAndRefreshSessionToken(result);
                    } else {
                        return result;
                    }
                });
    }

    public Task continueWithLogOutAndRefreshSessionToken(Task input) {
        // continueWithTask runs logout-and-refresh whether the input succeeded or faulted, because
        // logOutCurrentUserAsync ignores its argument.
        return input.makeVoid()
            .continueWithTask(withLogOutAndRefreshSessionToken())
            .continueWithTask(refreshResult -> {
                if (refreshResult.isFaulted()) {
                    Exception error = refreshResult.getError();
                    return Task.forError(error);
                }

                // On success the result is the user Parse reports as current after the refresh,
                // not the become task's result.
                ParseUser user = ParseUser.getCurrentUser();
                return Task.forResult(user);
            });
    }

    public Continuation withLogOut() {
        return input -> logOutCurrentUserAsync(input);
    }

    public Continuation withLogOutAndRefreshSessionToken() {
        // The refresh runs only if logout succeeded; a failed logout skips it and passes its fault
        // on.
        return input -> logOutCurrentUserAsync(input)
            .onSuccessTask(withRefreshSessionToken());
    }
}
