package io.wondrous.sns.data.exception

/**
 * Thrown when the user has no email address the request needs.
 */
class EmailNotFoundException : SnsException()
