package io.wondrous.sns.data.exception.videocalling

import io.wondrous.sns.data.exception.SnsException

/**
 * This exception is triggered when a user tries to send a chat message
 * without being allowed to chat.
 */
class SnsVideoCallNoChatException : SnsException()
