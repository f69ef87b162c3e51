/*
 * Runs once to finish a request on the bridge. If the bridge still holds its view in c, it removes
 * that view from its parent, clears c and answers the callbacks with TRUE. Otherwise it answers
 * the given callback with FALSE and leaves the bridge untouched.
 */
package unnamed;

import android.view.ViewGroup;

import com.tapjoy.TJAdUnitJSBridge;

public final class BridgeCallbackTask implements Runnable {
    public final TJAdUnitJSBridge bridge;
    public final String callbackId;

    public BridgeCallbackTask(TJAdUnitJSBridge bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TJAdUnitJSBridge bridge = this.bridge;
        if (bridge.c != null) {
            String callbackId = this.callbackId;
            if (callbackId != null) {
                bridge.invokeJSCallback(callbackId, Boolean.TRUE);
            }
            // The split callback is answered and then cleared, so a later run cannot answer it a
            // second time.
            TJAdUnitJSBridge currentBridge = this.bridge;
            String splitCallbackId = currentBridge.splitWebViewCallbackID;
            if (splitCallbackId != null) {
                currentBridge.invokeJSCallback(splitCallbackId, Boolean.TRUE);
                this.bridge.splitWebViewCallbackID = null;
            }
            ((ViewGroup) this.bridge.c.getParent()).removeView(this.bridge.c);
            this.bridge.c = null;
            return;
        }
        String callbackId = this.callbackId;
        if (callbackId != null) {
            bridge.invokeJSCallback(callbackId, Boolean.FALSE);
        }
    }
}
