package io.wondrous.sns.data.exception.videocalling

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the callee doesn't accept video calls
 * when trying to start a call.
 */
class SnsVideoCallUserNotReceivingCallsException : SnsException()
