/*
 * Null-safe equality, in which two nulls are equal, and a combined hash of any number of values
 * through Arrays.hashCode.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectsUtil extends ObjectBase {
    private ObjectsUtil() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
