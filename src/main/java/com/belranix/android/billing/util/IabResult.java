/*
 * Pairs a billing response code with a message; only code 0 counts as success, so every other
 * code, known or not, is a failure.
 */
package com.belranix.android.billing.util;

/**
 * The outcome of an In App Billing operation: a billing response code and a message.
 */
@Deprecated
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // A null or blank message becomes the code's description alone, so 3 gives "3:Billing
        // Unavailable"; any other message gets that description appended in brackets.
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        } else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
