/*
 * Runs text through EmojiCompat, which is set up once from the given config at construction, and
 * returns the input unchanged when processing returns null.
 */
package io.wondrous.sns.emoji

import androidx.emoji2.text.EmojiCompat

class AndroidXEmojiProvider(
    config: EmojiCompat.Config
) : EmojiProvider {

    private val emojiCompat: EmojiCompat = EmojiCompat.init(config)

    // Only process once the emoji data has finished loading
    override fun process(charSequence: CharSequence): CharSequence =
        if (emojiCompat.loadState == 1) {
            emojiCompat.process(charSequence) ?: charSequence
        } else {
            charSequence
        }
}
