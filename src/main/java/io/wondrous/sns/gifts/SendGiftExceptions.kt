package io.wondrous.sns.gifts

/**
 * Why a gift (or a battle vote) could not be sent, as the gift flow tells the user (see
 * io.wondrous.sns.broadcast.misc.mapToSendGiftException).
 */

/**
 * The account of the gift's recipient, named [recipientName] when known, is locked.
 */
class RecipientAccountLockedException(val recipientName: String?) : Exception()

/**
 * The sender's own account is locked.
 */
class SenderAccountLockedException : Exception()

/**
 * The sender sent too many gifts in too short a time.
 */
class RateLimitedException : Exception()

/**
 * The gift was not sent, for a reason the user is not told about.
 */
class NoOpGiftException : Exception()
