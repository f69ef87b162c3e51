/*
 * Shortens a string to its first length graphemes, trims whitespace and appends endString, while a
 * string with length graphemes or fewer comes back untouched.
 */
package io.wondrous.sns.emoji

fun String.emojiAwareTruncate(length: Int, endString: String): String {
    val emojis = Emoji.getGraphemes(this)
    if (length >= emojis.size) return this

    return emojis.filterIndexed { index, _ -> index < length }.sumOf { it }.trim() + endString
}

// Concatenates the selected text of every element
private inline fun <T> List<T>.sumOf(selector: (T) -> CharSequence): String {
    var sum = ""
    for (element in this) {
        sum += selector(element)
    }
    return sum
}
