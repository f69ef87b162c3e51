/*
 * Returns the low four bits of an int, for example 171 gives 11.
 */
package unnamed;

public class NibbleUtil {
    private NibbleUtil() {
    }

    public static int getLowNibble(int value) {
        return (value >> 0) & 15;
    }
}
