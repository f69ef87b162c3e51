/*
 * Receives a Boolean from an RxJava stream and passes it to the bridge's invokeJSCallback under
 * the stored callback id.
 */
package unnamed;

import com.tapjoy.TJAdUnitJSBridge;
import io.reactivex.functions.Consumer;

public final class JsCallbackConsumer implements Consumer {
  public final TJAdUnitJSBridge bridge;
  public final String callbackId;

  public JsCallbackConsumer(TJAdUnitJSBridge tJAdUnitJSBridge, String str) {
    this.bridge = tJAdUnitJSBridge;
    this.callbackId = str;
  }

  @Override
  public final void accept(Object obj) {
    // The cast throws ClassCastException for any non-Boolean item.
    Boolean bool = (Boolean) obj;
    this.bridge.invokeJSCallback(this.callbackId, bool);
  }
}
