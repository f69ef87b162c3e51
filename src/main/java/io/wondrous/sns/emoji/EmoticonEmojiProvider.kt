/*
 * Replaces emoticons through EmojiConverter only for String input; any other CharSequence passes
 * through unchanged.
 */
package io.wondrous.sns.emoji

import unnamed.EmojiConverter

class EmoticonEmojiProvider : EmojiProvider {

    override fun process(charSequence: CharSequence): CharSequence =
        if (charSequence is String) {
            EmojiConverter.replaceEmoticons(charSequence)
        } else {
            charSequence
        }
}
