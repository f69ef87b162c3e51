/*
 * Runnable that answers a JavaScript callback on the given TJAdUnitJSBridge. It passes
 * Boolean.TRUE when the bridge's field c is non-null and Boolean.FALSE otherwise.
 */
package unnamed;

import com.tapjoy.TJAdUnitJSBridge;

public final class JsCallbackRunnable implements Runnable {
    public final TJAdUnitJSBridge bridge;
    public final String callbackId;

    public JsCallbackRunnable(TJAdUnitJSBridge bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        TJAdUnitJSBridge bridge = this.bridge;
        // Only whether c is null matters here; its value is never read.
        boolean available = bridge.c != null;
        if (available) {
            bridge.invokeJSCallback(this.callbackId, Boolean.TRUE);
        } else {
            bridge.invokeJSCallback(this.callbackId, Boolean.FALSE);
        }
    }
}
