package io.wondrous.sns.util

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes

/**
 * Fills the {key} placeholders of a text with values, keeping the spans of the text and of the
 * values. Keys are lower case letters and underscores; "{{" stands for a literal "{".
 *
 * ```
 * Phrase.from(context, R.string.greeting).put("name", name).format()
 * ```
 */
class Phrase private constructor(private val pattern: CharSequence) {

    private val values = HashMap<String, CharSequence>()

    fun put(key: String, value: CharSequence): Phrase {
        values[key] = value
        return this
    }

    fun put(key: String, value: Int): Phrase = put(key, value.toString())

    /**
     * The text with every placeholder replaced.
     *
     * @throws IllegalArgumentException when a placeholder of the text was given no value
     */
    fun format(): CharSequence {
        val result = SpannableStringBuilder(pattern)
        var i = 0
        while (i < result.length) {
            if (result[i] != '{') {
                i++
                continue
            }
            if (i + 1 < result.length && result[i + 1] == '{') {
                result.delete(i, i + 1)
                i++
                continue
            }
            var end = i + 1
            while (end < result.length && (result[end] in 'a'..'z' || result[end] == '_')) end++
            if (end == i + 1 || end >= result.length || result[end] != '}') {
                throw IllegalArgumentException("Unexpected '{' at $i in \"$pattern\"")
            }
            val key = result.substring(i + 1, end)
            val value = values[key] ?: throw IllegalArgumentException("Missing value for key '$key' in \"$pattern\"")
            result.replace(i, end + 1, value)
            i += value.length
        }
        return result
    }

    override fun toString(): String = pattern.toString()

    companion object {

        @JvmStatic
        fun from(pattern: CharSequence): Phrase = Phrase(pattern)

        @JvmStatic
        fun from(context: Context, @StringRes patternResId: Int): Phrase = Phrase(context.getText(patternResId))
    }
}
