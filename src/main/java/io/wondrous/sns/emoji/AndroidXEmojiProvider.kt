package io.wondrous.sns.emoji

import unnamed.EmojiProcessor

class AndroidXEmojiProvider(
    config: EmojiProcessor.Config
) : EmojiProvider {

    /**
     * Initialization starts at construction, so early process calls may return text unchanged.
     */
    private val emojiCompat: EmojiProcessor = EmojiProcessor.initialize(config)

    // Only process once the emoji data has finished loading
    override fun process(charSequence: CharSequence): CharSequence =
        if (emojiCompat.loadState == 1) {
            emojiCompat.process(charSequence)
        } else {
            charSequence
        }
}
