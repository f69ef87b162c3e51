/*
 * Supplies the 52 ASCII letters, lowercase first, and the ten decimal digits.
 */
package unnamed;

public class CharSets {
    public static String letters() {
        return "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    }

    public static String digits() {
        return "0123456789";
    }
}
