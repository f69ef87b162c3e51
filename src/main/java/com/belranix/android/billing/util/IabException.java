package com.belranix.android.billing.util;

/**
 * Thrown when an error occurs during an In App Billing operation.
 */
@Deprecated
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        // No underlying cause.
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        // r must be non-null; its message becomes the exception message, and the result is kept
        // for getResult.
        super(r.getMessage(), cause);
        mResult = r;

    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult which indicates the error that occurred. */
    public IabResult getResult() { return mResult; }
}
