package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A text with named placeholders such as {@code {name}}, filled with {@link #put} and produced
 * with {@link #format()}. Keys are lower-case letters and underscores; {@code {{} stands for a
 * literal brace. Spans of the pattern and of the values are kept. Putting a key the pattern lacks,
 * or formatting before every key has a value, is an error.
 */
public final class TextTemplate {

    private final CharSequence pattern;
    private final List<int[]> placeholders = new ArrayList<>();
    private final List<String> keysInOrder = new ArrayList<>();
    private final Set<String> keys = new HashSet<>();
    private final Map<String, CharSequence> values = new HashMap<>();

    private TextTemplate(CharSequence pattern) {
        this.pattern = pattern;
        parse();
    }

    public static TextTemplate from(CharSequence pattern) {
        return new TextTemplate(pattern);
    }

    public static TextTemplate from(Context context, @StringRes int patternRes) {
        return from(context.getResources(), patternRes);
    }

    public static TextTemplate from(Resources resources, @StringRes int patternRes) {
        return new TextTemplate(resources.getText(patternRes));
    }

    public static TextTemplate create(CharSequence pattern) {
        return from(pattern);
    }

    public static TextTemplate create(Context context, @StringRes int patternRes) {
        return from(context, patternRes);
    }

    public static TextTemplate of(Context context, @StringRes int patternRes) {
        return from(context, patternRes);
    }

    public static TextTemplate c(Context context, @StringRes int patternRes) {
        return from(context, patternRes);
    }

    public static TextTemplate fromResource(Context context, @StringRes int patternRes) {
        return from(context, patternRes);
    }

    public static TextTemplate fromString(CharSequence pattern) {
        return from(pattern);
    }

    public TextTemplate put(String key, CharSequence value) {
        if (!keys.contains(key)) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }
        if (value == null) {
            throw new IllegalArgumentException("Null value for '" + key + "'");
        }
        values.put(key, value);
        return this;
    }

    public TextTemplate put(String key, int value) {
        return put(key, Integer.toString(value));
    }

    public TextTemplate put(String key, long value) {
        return put(key, Long.toString(value));
    }

    public CharSequence format() {
        for (String key : keys) {
            if (!values.containsKey(key)) {
                throw new IllegalArgumentException("Missing value for '" + key + "'");
            }
        }
        SpannableStringBuilder result = new SpannableStringBuilder(pattern);
        // From the end, so earlier positions stay valid while replacing.
        for (int i = placeholders.size() - 1; i >= 0; i--) {
            int[] range = placeholders.get(i);
            String key = keysInOrder.get(i);
            CharSequence replacement = key == null ? "{" : values.get(key);
            result.replace(range[0], range[1], replacement);
        }
        return result;
    }

    @Override
    public String toString() {
        return pattern.toString();
    }

    private void parse() {
        int length = pattern.length();
        int i = 0;
        while (i < length) {
            char c = pattern.charAt(i);
            if (c != '{') {
                i++;
                continue;
            }
            if (i + 1 < length && pattern.charAt(i + 1) == '{') {
                // an escaped brace
                placeholders.add(new int[] {i, i + 2});
                keysInOrder.add(null);
                i += 2;
                continue;
            }
            int end = i + 1;
            while (end < length && (Character.isLowerCase(pattern.charAt(end)) || pattern.charAt(end) == '_')) {
                end++;
            }
            if (end == i + 1 || end >= length || pattern.charAt(end) != '}') {
                throw new IllegalArgumentException("Malformed placeholder at " + i + " in: " + pattern);
            }
            String key = pattern.subSequence(i + 1, end).toString();
            placeholders.add(new int[] {i, end + 1});
            keysInOrder.add(key);
            keys.add(key);
            i = end + 1;
        }
    }
}
