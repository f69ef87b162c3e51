/*
 * A text transform whose default returns the input unchanged; INSTANCE uses that default.
 */
package io.wondrous.sns.emoji

interface EmojiProvider {

    fun process(charSequence: CharSequence): CharSequence = charSequence

    companion object {

        val INSTANCE: EmojiProvider = object : EmojiProvider {}
    }
}
