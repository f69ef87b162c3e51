/*
 * Caps an edit field at max graphemes, so that an emoji counts as one unit. It works out how many
 * graphemes the edit keeps and then accepts, rejects or shortens the inserted text.
 */
package io.wondrous.sns.emoji

import android.text.InputFilter
import android.text.Spanned

class EmojiAwareInputLengthFilter(
    private val max: Int
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val destGraphemes = Emoji.getGraphemes(dest)
        // Skips the graphemes that start before dstart, then counts those lying wholly inside
        // dstart..dend. The result is the number of graphemes replaced: for dest "ab" with dstart
        // 0 and dend 1, it is 1.
        val destStart = destGraphemes.asSequence()
            .drop(destGraphemes.asSequence().scan(0) { acc, sequence -> acc + sequence.length }.takeWhile { it < dstart }.count())
            .scan(0) { acc, sequence -> acc + sequence.length }
            .takeWhile { it <= dend - dstart }
            .count() - 1
        // This is the room left. With max 10, 8 graphemes and 1 replaced, 3 source graphemes fit.
        val maxSourceLength = max - (destGraphemes.size - destStart)
        if (maxSourceLength <= 0) {
            // An empty result rejects the inserted text.
            return ""
        }

        val sourceGraphemes = Emoji.getGraphemes(source)
        if (maxSourceLength >= sourceGraphemes.size) {
            // Returning null keeps the source exactly as typed.
            return null
        }

        val sourceEnd = start + maxSourceLength
        val lastSourceGrapheme = sourceGraphemes[sourceEnd - 1]
        val lastChar = lastSourceGrapheme[lastSourceGrapheme.length - 1]
        // A trailing high surrogate is half of a pair, so that grapheme is dropped as well.
        val adjustedSourceEnd = if (Character.isHighSurrogate(lastChar)) {
            sourceEnd - 1
        } else {
            sourceEnd
        }

        return if (adjustedSourceEnd != start) {
            sourceGraphemes.slice(start until adjustedSourceEnd).joinToString("")
        } else {
            ""
        }
    }
}
