package io.wondrous.sns.data.exception.claimcode

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the claim code was already used up or expired.
 */
class ClaimCodeNoLongerAvailableException : SnsException()
