// Stand-in for the Tapjoy SDK's error value (com.tapjoy.TJError).
package com.tapjoy;

public final class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
