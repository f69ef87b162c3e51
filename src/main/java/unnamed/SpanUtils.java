/*
 * Attaches a span to a Spannable after first removing spans of the same class that sit at exactly
 * the same start, end and flags.
 */
package unnamed;

import android.text.Spannable;

public final class SpanUtils {
    private SpanUtils() {
    }

    public static void replaceSpan(Spannable spannable, Object spanToMatch, int newSpanStart, int newSpanEnd, int newSpanFlags) {
        // getSpans returns every span of that class that overlaps the range, so the loop keeps
        // only exact matches.
        Object[] spans = spannable.getSpans(newSpanStart, newSpanEnd, spanToMatch.getClass());
        Object[] spanArray = spans;
        int spanCount = spans.length;

        for (int index = 0; index < spanCount; ++index) {
            Object span = spanArray[index];
            boolean matches = spannable.getSpanStart(span) == newSpanStart && spannable.getSpanEnd(span) == newSpanEnd && spannable.getSpanFlags(span) == newSpanFlags;
            if (matches) {
                spannable.removeSpan(span);
            }
        }

        // The new span is set whether or not anything was removed.
        spannable.setSpan(spanToMatch, newSpanStart, newSpanEnd, newSpanFlags);
    }
}
