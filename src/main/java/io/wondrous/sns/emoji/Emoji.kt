package io.wondrous.sns.emoji

import java.text.BreakIterator

/**
 * Splits text into graphemes (what a user sees as one character, an emoji included) and tells the
 * emojis apart from the other characters.
 */
object Emoji {

    /**
     * One emoji found in a text; [code] is its characters.
     */
    data class Parsed(val code: String)

    private const val VARIATION_SELECTOR_EMOJI = 0xFE0F
    private const val COMBINING_ENCLOSING_KEYCAP = 0x20E3
    private const val ZERO_WIDTH_JOINER = 0x200D

    /**
     * The graphemes of [text], in order; joining them gives [text] back.
     */
    @JvmStatic
    fun getGraphemes(text: CharSequence): List<String> {
        val string = text.toString()
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(string)
        val graphemes = mutableListOf<String>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            graphemes += string.substring(start, end)
            start = end
            end = iterator.next()
        }
        return mergeJoinedSequences(graphemes)
    }

    /**
     * The emojis of [text], in order; the other characters are left out.
     */
    @JvmStatic
    fun parseEmojis(text: CharSequence): List<Parsed> =
        getGraphemes(text).filter { isEmoji(it) }.map { Parsed(it) }

    /**
     * True when every grapheme of [text] is an emoji (so also for an empty text).
     */
    @JvmStatic
    fun fullyConsistsOfEmojis(text: CharSequence): Boolean =
        getGraphemes(text).all { isEmoji(it) }

    /**
     * A grapheme is an emoji when it holds a code point of the emoji blocks, or is a character
     * turned into an emoji by the emoji variation selector or the keycap mark.
     */
    private fun isEmoji(grapheme: String): Boolean =
        grapheme.codePoints().anyMatch { codePoint ->
            isEmojiCodePoint(codePoint) || codePoint == VARIATION_SELECTOR_EMOJI || codePoint == COMBINING_ENCLOSING_KEYCAP
        }

    private fun isEmojiCodePoint(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF || // mahjong, cards, enclosed, symbols and pictographs, emoticons, transport, flags
            codePoint in 0x2600..0x27BF || // miscellaneous symbols, dingbats
            codePoint in 0x2300..0x23FF || // miscellaneous technical (watch, hourglass...)
            codePoint in 0x2B00..0x2BFF || // arrows, stars
            codePoint in 0x1F900..0x1F9FF ||
            codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x203C || codePoint == 0x2049 ||
            codePoint == 0x2122 || codePoint == 0x2139 || codePoint == 0x3030 || codePoint == 0x303D

    /**
     * Where the platform splits an emoji joined with zero width joiners (a family, a profession),
     * the parts are joined back into one grapheme.
     */
    private fun mergeJoinedSequences(graphemes: List<String>): List<String> {
        val merged = mutableListOf<String>()
        for (grapheme in graphemes) {
            val last = merged.lastOrNull()
            if (last != null && (last.endsWith(String(Character.toChars(ZERO_WIDTH_JOINER))) ||
                    grapheme.startsWith(String(Character.toChars(ZERO_WIDTH_JOINER))))
            ) {
                merged[merged.size - 1] = last + grapheme
            } else {
                merged += grapheme
            }
        }
        return merged
    }
}
