/*
 * Static factories that size hash collections so the expected number of entries fits without
 * growing, and give a shared empty list for zero capacity.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public final class CollectionHelper {
    private static int hashCapacity(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        } else {
            // Divides by the 0.75 load factor and adds one, so 12 gives 17; sizes under 3 just add
            // one, and from 2^30 up the result is Integer.MAX_VALUE.
            return expectedSize < 1073741824 ? (int)((float)expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE;
        }
    }

    static HashSet newHashSetWithExpectedSize(int expectedSize) {
        return new HashSet(hashCapacity(expectedSize));
    }

    public static LinkedHashMap newLinkedHashMapWithExpectedSize(int expectedSize) {
        return new LinkedHashMap(hashCapacity(expectedSize));
    }

    public static List newArrayListWithCapacity(int initialArraySize) {
        // Collections.emptyList is immutable, so a caller that asks for zero capacity cannot add
        // to the result.
        return (List)(initialArraySize == 0 ? Collections.emptyList() : new ArrayList(initialArraySize));
    }

    private CollectionHelper() {
    }
}
