/*
 * Builds keys as the prefix, an underscore and the object's string form. For example, prefix user
 * and object 42 give user_42.
 */
package unnamed;

import java.util.regex.Pattern;

public final class PrefixedKeyGenerator implements KeyGenerator {

    private static final Pattern KEY_PATTERN = Pattern.compile("^[\\p{L}\\p{N}]+$");

    private final String prefix;

    public PrefixedKeyGenerator(String prefix) {
        this.prefix = prefix + "_";
    }

    @Override
    public String generateKey(Object object) {
        String key = object.toString();

        // Keys must be one or more Unicode letters or digits, so an empty string or a-b throws.
        if(!KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }

        return prefix + object;
    }
}
