package io.wondrous.sns.chat.data

import io.reactivex.Completable
import io.wondrous.sns.data.SharedChatRepository
import io.wondrous.sns.data.model.TmgUserId

/**
 * Sends a chat message to a user through the shared chat. [source] names the screen it was sent
 * from.
 */
class SnsSendMessageUseCase(private val sharedChatRepository: SharedChatRepository) {

    fun sendMessage(recipientId: TmgUserId, text: String, source: String? = null): Completable =
        sharedChatRepository.sendMessage(recipientId, text, source = source)
}
