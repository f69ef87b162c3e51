package io.wondrous.sns.livechat

import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage

/**
 * The name the participant of a chat message goes by in chat.
 */
val ParticipantChatMessage.participantName: String?
    get() = getParticipant().chatName

/**
 * The square profile photo of the participant of a chat message, when it has one.
 */
val ParticipantChatMessage.participantAvatarUrl: String?
    get() = getParticipant().profilePicSquare
