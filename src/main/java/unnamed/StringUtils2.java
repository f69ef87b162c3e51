package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * String helpers of the dating app: emptiness checks, name display, truncation, hashing for file
 * names and the tokenizer of the e-mail field.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(@Nullable CharSequence text) {
        return isEmpty(text);
    }

    public static String nullToEmpty(@Nullable String text) {
        return text == null ? "" : text;
    }

    /** Cuts the text to at most maxLength characters, ending in an ellipsis when cut. */
    public static String truncate(@Nullable String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        if (maxLength <= 1) {
            return text.substring(0, Math.max(maxLength, 0));
        }
        return text.substring(0, maxLength - 1) + "\u2026";
    }

    public static Spanned toHtml(@Nullable String html) {
        return Html.fromHtml(nullToEmpty(html), Html.FROM_HTML_MODE_LEGACY);
    }

    /** The MD5 of the text in hex, as a file name that is safe on any file system. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /** A first name as shown: trimmed, with the first letter in upper case for the context's locale. */
    public static String formatFirstName(@Nullable String firstName, Context context) {
        String name = nullToEmpty(firstName).trim();
        if (name.isEmpty()) {
            return name;
        }
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static String formatName(@Nullable String firstName, Context context) {
        return formatFirstName(firstName, context);
    }

    public static String getDisplayName(@Nullable String firstName, Context context) {
        return formatFirstName(firstName, context);
    }

    /**
     * A tokenizer whose token is the text after the last separator, so that completions (such as
     * e-mail domains after '@') replace only that part; the suffix is added after a completion.
     */
    public static MultiAutoCompleteTextView.Tokenizer createTokenizer(final char separator, final String suffix) {
        return new MultiAutoCompleteTextView.Tokenizer() {
            @Override
            public int findTokenStart(CharSequence text, int cursor) {
                int i = cursor;
                while (i > 0 && text.charAt(i - 1) != separator) {
                    i--;
                }
                // Before any separator there is nothing to complete.
                return i == 0 ? cursor : i;
            }

            @Override
            public int findTokenEnd(CharSequence text, int cursor) {
                return text.length();
            }

            @Override
            public CharSequence terminateToken(CharSequence text) {
                return text + suffix;
            }
        };
    }
}
