/*
 * Pairs a viewer join message with its configured text into a Kotlin Pair, with the join message
 * first and the text second; the ParameterName annotations label both arguments of the function
 * type, so callers see joinMessage and messageText.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.NewViewerJoinMessageText

internal object ViewerJoinMessagePair : ((@ParameterName(name = "joinMessage") ChatViewModelKt.ViewerJoinMessage, @ParameterName(name = "messageText") NewViewerJoinMessageText) -> Pair<ChatViewModelKt.ViewerJoinMessage, NewViewerJoinMessageText>) {

    override fun invoke(
        joinMessage: ChatViewModelKt.ViewerJoinMessage,
        messageText: NewViewerJoinMessageText,
    ): Pair<ChatViewModelKt.ViewerJoinMessage, NewViewerJoinMessageText> {
        return joinMessage to messageText
    }
}
