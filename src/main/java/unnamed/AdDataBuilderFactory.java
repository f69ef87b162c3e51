/*
 * Creates a fresh AdData.Builder on every call, so callers never share one.
 */
package unnamed;

import android.adservices.common.AdData;

public abstract class AdDataBuilderFactory {

  public static AdData.Builder newBuilder() {
    return new AdData.Builder();
  }
}
