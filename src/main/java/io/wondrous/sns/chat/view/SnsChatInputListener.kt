package io.wondrous.sns.chat.view

/**
 * Told the text the user sends from a chat input.
 */
fun interface SnsChatInputListener {
    fun onTextSend(text: String)
}
