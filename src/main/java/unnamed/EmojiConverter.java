/*
 * At class load, builds one regular expression from every emoticon key. It then replaces each
 * match with its emoji in a single pass over the text. Text with no match comes back as the very
 * same String object.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns text emoticons (":)", "<3", ...) that stand as words of a text into emoji. */
public final class EmojiConverter {

    /**
     * Insertion order sets the order of the alternatives in the pattern built below.
     */
    private static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        EMOTICONS.put(":-)", "\uD83D\uDE42");
        EMOTICONS.put(":)", "\uD83D\uDE42");
        EMOTICONS.put(":-D", "\uD83D\uDE03");
        EMOTICONS.put(":D", "\uD83D\uDE03");
        EMOTICONS.put(";-)", "\uD83D\uDE09");
        EMOTICONS.put(";)", "\uD83D\uDE09");
        EMOTICONS.put(":-(", "\uD83D\uDE41");
        EMOTICONS.put(":(", "\uD83D\uDE41");
        EMOTICONS.put(":'(", "\uD83D\uDE22");
        EMOTICONS.put(":-P", "\uD83D\uDE1B");
        EMOTICONS.put(":P", "\uD83D\uDE1B");
        EMOTICONS.put(":p", "\uD83D\uDE1B");
        EMOTICONS.put(":-O", "\uD83D\uDE2E");
        EMOTICONS.put(":O", "\uD83D\uDE2E");
        EMOTICONS.put(":o", "\uD83D\uDE2E");
        EMOTICONS.put(":-*", "\uD83D\uDE18");
        EMOTICONS.put(":*", "\uD83D\uDE18");
        EMOTICONS.put("B-)", "\uD83D\uDE0E");
        EMOTICONS.put("<3", "\u2764\uFE0F");
        EMOTICONS.put("</3", "\uD83D\uDC94");
    }

    private static final Pattern PATTERN;

    static {
        // The lookbehind and lookahead make an emoticon count only when start, end or whitespace
        // surrounds it. In "hi :) there" the ":)" matches, but in "a:)" or ":))" it does not.
        StringBuilder sb = new StringBuilder("(?<=^|\\s)(");
        boolean first = true;
        for (String emoticon : EMOTICONS.keySet()) {
            if (!first) {
                sb.append('|');
            }
            // Quoting is needed because the keys contain regex symbols such as ')' and '*'.
            sb.append(Pattern.quote(emoticon));
            first = false;
        }
        sb.append(")(?=$|\\s)");
        PATTERN = Pattern.compile(sb.toString());
    }

    private EmojiConverter() {
    }

    public static String replaceEmoticons(String text) {
        Matcher matcher = PATTERN.matcher(text);
        StringBuffer out = null;
        while (matcher.find()) {
            if (out == null) {
                out = new StringBuffer(text.length());
            }
            // Group 1 is always one whole key, so the lookup always finds a value.
            // quoteReplacement keeps any '$' or backslash in that value literal.
            matcher.appendReplacement(out, Matcher.quoteReplacement(EMOTICONS.get(matcher.group(1))));
        }
        if (out == null) {
            return text;
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
