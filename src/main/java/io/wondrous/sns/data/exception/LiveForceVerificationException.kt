package io.wondrous.sns.data.exception

/**
 * source - source of caused this exception
 */
class LiveForceVerificationException(
    cause: Throwable,
    var source: Source?
) : SnsException("User has to verify in order to use live services.")
