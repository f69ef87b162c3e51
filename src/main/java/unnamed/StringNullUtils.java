/*
 * Converts between null and empty strings: "" becomes null, null becomes "", and any other string
 * passes through.
 */
package unnamed;

public abstract class StringNullUtils {

    public static String emptyToNull(String string) {
        return (string == null || string.length() == 0) ? null : string;
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
}
