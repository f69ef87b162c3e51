package io.wondrous.sns.data.model

import java.util.Date

/**
 * A message of a broadcast chat: its [text], who sent it ([participant]), and for special messages
 * their [type] and [classification].
 */
interface SnsChatMessage {

    val classification: String?

    val createdAt: Date

    val name: String

    val text: String

    val destinationUserId: String?

    val sourceGroupName: String?

    val participant: SnsChatParticipant

    val chat: SnsChat

    val type: String?

    val senderNetworkUserId: String?
}
