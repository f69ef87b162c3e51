/*
 * Returns the shared immutable empty map whatever the argument is, null included.
 */
package unnamed;

import com.applovin.impl.i5;

import java.util.Collections;
import java.util.Map;

public abstract class EmptyMaps {
    public static Map emptyMapFor(i5 item) {
        return Collections.emptyMap();
    }
}
