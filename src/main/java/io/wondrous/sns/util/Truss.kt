package io.wondrous.sns.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import java.util.ArrayDeque

/**
 * Builds styled text: spans pushed with [pushSpan] cover the text appended until the matching
 * [popSpan]; [build] closes the spans still open.
 *
 * ```
 * Truss().append("Tap ").pushSpan(StyleSpan(Typeface.BOLD)).append("here").popSpan().build()
 * ```
 */
class Truss {

    private val builder = SpannableStringBuilder()

    private val stack = ArrayDeque<Span>()

    fun append(text: String?): Truss {
        builder.append(text)
        return this
    }

    fun append(text: CharSequence?): Truss {
        builder.append(text)
        return this
    }

    fun append(c: Char): Truss {
        builder.append(c)
        return this
    }

    fun append(number: Int): Truss {
        builder.append(number.toString())
        return this
    }

    fun pushSpan(span: Any): Truss {
        stack.push(Span(builder.length, span))
        return this
    }

    /**
     * @throws NoSuchElementException when no span is open
     */
    fun popSpan(): Truss {
        val span = stack.pop()
        builder.setSpan(span.span, span.start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return this
    }

    fun build(): CharSequence {
        while (stack.isNotEmpty()) {
            popSpan()
        }
        return builder
    }

    private class Span(val start: Int, val span: Any)
}
