/*
 * Exposes one static entry point that takes an ad object, an int and a listener.
 */
package unnamed;

import com.applovin.impl.be;

public abstract class AppLovinAdEvents {
    public static void handleAdEvent(com.applovin.impl.a7 adObject, int n, be.a listener) {
    }
}
