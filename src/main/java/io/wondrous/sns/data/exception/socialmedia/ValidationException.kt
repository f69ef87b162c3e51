package io.wondrous.sns.data.exception.socialmedia

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when a social media user name was refused by the server.
 */
class ValidationException(message: String? = null) : SnsException(message)
