package com.belranix.android.connector.jsoncalls;

/**
 * The server asks for a captcha check before it serves the request.
 */
public class JalvoliaNeededException extends Exception {
    public JalvoliaNeededException() {
    }

    public JalvoliaNeededException(String message) {
        super(message);
    }
}
