/*
 * Offers one static setAdFlag hook; the class is abstract, so it cannot be instantiated directly.
 */
package unnamed;

import com.applovin.impl.b8;

public abstract class AppLovinAdHelper {
    // Intentionally does nothing.
    public static void setAdFlag(b8 ad, boolean adFlag) {}
}
