/*
 * Encodes a boolean as a one-element list holding a single byte, 1 for true and 0 for false.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class BooleanByteLists {
    public static List<byte[]> booleanToBytes(boolean value) {
        byte[] bytes = new byte[1];
        bytes[0] = value ? (byte) (1) : 0;

        return Collections.singletonList(bytes);
    }
}
