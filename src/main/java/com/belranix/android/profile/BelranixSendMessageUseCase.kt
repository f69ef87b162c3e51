package com.belranix.android.profile

import unnamed.MessageRepository

/**
 * Sending a message from the profile, through the app's messages; live user ids are resolved to
 * the app's users.
 */
class BelranixSendMessageUseCase(
    private val messageRepository: MessageRepository,
    private val userIdResolver: UserIdResolver
)
