package com.parse;

import androidx.annotation.Nullable;

import java.util.Map;

import bolts.Continuation;
import bolts.Task;
import io.wondrous.sns.api.parse.auth.ParseTokenHolder;

/**
 * The cloud-code controller that ParseSettings installs after Parse is initialized. A cloud call
 * that fails with INVALID_SESSION_TOKEN runs the registered invalid-session handler (log out and
 * refresh the session token) and is then made once more with the refreshed token.
 */
class SnsSessionParseCloudCodeController extends ParseCloudCodeController {

    private final ParseTokenHolder mTokenHolder;

    @Nullable
    private volatile Continuation mInvalidSessionHandler;

    SnsSessionParseCloudCodeController(ParseHttpClient restClient, ParseTokenHolder tokenHolder) {
        super(restClient);
        mTokenHolder = tokenHolder;
    }

    /**
     * Creates the controller on Parse's REST client and registers it as Parse's cloud-code controller.
     */
    static SnsSessionParseCloudCodeController inject(ParseTokenHolder tokenHolder) {
        SnsSessionParseCloudCodeController controller =
                new SnsSessionParseCloudCodeController(ParsePlugins.get().restClient(), tokenHolder);
        ParseCorePlugins.getInstance().registerCloudCodeController(controller);
        return controller;
    }

    void registerInvalidSessionHandler(Continuation handler) {
        mInvalidSessionHandler = handler;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Task<T> callFunctionInBackground(String name, Map<String, ?> params, String sessionToken) {
        return super.<T>callFunctionInBackground(name, params, sessionToken).continueWithTask(task -> {
            Exception error = task.getError();
            Continuation handler = mInvalidSessionHandler;
            if (handler != null && task.isFaulted() && error instanceof ParseException
                    && ((ParseException) error).getCode() == ParseException.INVALID_SESSION_TOKEN) {
                return ((Task<Object>) task.continueWithTask(handler)).onSuccessTask(refreshed ->
                        SnsSessionParseCloudCodeController.super.<T>callFunctionInBackground(
                                name, params, mTokenHolder.getParseToken()));
            }
            return task;
        });
    }
}
