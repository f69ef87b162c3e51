/*
 * Returns a function that gives back its argument unchanged, null included.
 */
package unnamed;

import com.smaato.sdk.core.util.fi.NullableFunction;

public abstract class NullableFunctions {
    public static NullableFunction identity() {
        return value -> value;
    }
}
