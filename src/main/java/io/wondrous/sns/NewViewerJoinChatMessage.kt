/*
 * Join chat message for a new viewer that shows the text it was given, in the new-viewer color.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.ChatMessageOptions
import io.wondrous.sns.data.model.SnsChatMessage

import sns.core.R

class NewViewerJoinChatMessage(
    snsChatMessage: SnsChatMessage,
    chatMessageOptions: ChatMessageOptions,
    private val messageText: String) : JoinChatMessage(snsChatMessage, chatMessageOptions, messageText, false, false) {

    /**
     * Returns the constructor text, not a value derived from snsChatMessage.
     */
    override val message: String?
        get() = messageText

    override fun getMessageTextColor(): Int = R.color.sns_new_viewer
}
