/*
 * Rewrites edited text so that it holds only parsed emojis, at most emojiLimit of them. It calls
 * nonEmojiEntered when other text was typed and reports the kept emojis after every change.
 */
package io.wondrous.sns.emoji

import android.text.Editable
import android.text.TextWatcher

class EmojiLimitTextWatcher(
    private val emojisEntered: (String) -> Unit,
    private val nonEmojiEntered: (() -> Unit)? = null
) : TextWatcher {
    var emojiLimit = Int.MAX_VALUE
    private val sb = StringBuilder()
    /**
     * Set while the watcher replaces the text itself, because that replace fires afterTextChanged
     * again.
     */
    private var selfChange = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        println("afterTextChanged editable=$editable")
        if (selfChange) {
            return
        }
        // sb mirrors the last text written, so unchanged text skips the rewrite but still reports
        // sb.
        if (editable.toString() != sb.toString()) {
            selfChange = true
            if (nonEmojiEntered != null && !Emoji.fullyConsistsOfEmojis(editable) && editable.isNotEmpty()) {
                nonEmojiEntered.invoke()
            }
            sb.clear()
            Emoji.parseEmojis(editable).take(emojiLimit).forEach {
                sb.append(it.code)
            }
            editable.replace(0, editable.length, sb)
            selfChange = false
        }
        emojisEntered.invoke(sb.toString())
    }
}
