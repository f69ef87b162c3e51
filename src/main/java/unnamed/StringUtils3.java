package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class StringUtils3 {
    private StringUtils3() {
    }

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Turns an int into an equivalent String, with the int treated as an unsigned 32-bit value. Therefore
     * for example unsignedIntToString(0x80000000) will return "2147483648" instead of "-2147483648" as it
     * would do if normally parsed as a signed int.
     */
    public static String unsignedIntToString(int value) {
        // Masking the sign-extended long keeps the low 32 bits: -1 becomes 4294967295.
        return Long.toString((long) value & 0xFFFFFFFFL);
    }

    /**
     * Hashes the UTF-8 bytes and returns lowercase hex, two digits per byte, so MD5 gives 32
     * characters. An unknown algorithm is rethrown as RuntimeException.
     */
    public static String digest(String msg, String algorithm) {
        try {
            final MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(msg.getBytes(UTF8));
            final byte[] digestBytes = digest.digest();
            final StringBuilder digestBuilder = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                // %02x prints a negative byte as its unsigned value, so -1 gives ff.
                digestBuilder.append(String.format(Locale.US, "%02x", digestBytes[i]));
            }
            return digestBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }


    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    /**
     * Concatenates strings, using a separator.
     *
     * @param delimiter to join with
     * @param items     to join together
     * @return a new joined string
     */
    public static String join(String delimiter, Object... items) {
        // Null items and items whose text is empty are skipped without a delimiter: join(",", "a",
        // null, "", "b") gives "a,b".
        if (items == null || items.length <= 0) {
            return "";
        }

        StringBuilder b = new StringBuilder();
        boolean needDelimiter = false;
        for (Object item : items) {
            if (item == null || isEmpty(item.toString())) {
                continue;
            }

            if (needDelimiter) {
                b.append(delimiter);
            } else {
                needDelimiter = true;
            }
            b.append(item);
        }
        return b.toString();
    }

    public static String md5(String msg) {
        return digest(msg, "MD5");
    }

    /**
     * min is 0, so zero and negative numbers give null.
     */
    public static String formatCapped(int number, int cap) {
        return formatCount(number, cap, 0);
    }


    /**
     * Formats number, as "cap+" when it is above a positive cap; returns null when it is not above min.
     */
    public static String formatCount(int number, int cap, int min) {
        // Examples: formatCount(150, 99, 0) gives "99+"; a cap of 0 or below disables capping; a
        // number at or below min gives null.
        if (number <= min) {
            return null;
        } else if (number > cap && cap > 0) {
            return cap + "+";
        } else if (number > min) {
            return number + "";
        } else {
            return null;
        }
    }
}
