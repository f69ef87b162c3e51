package io.wondrous.sns.data.exception.videocalling

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when trying to send a belranix message to the other
 * person during a call.
 */
class SnsVideoCallFarUserBelranixException : SnsException()
