package io.wondrous.sns.data.exception.videocalling

import io.wondrous.sns.data.exception.SnsException

/**
 * This exception is triggered when the user is busy and cannot start a call
 */
class SnsVideoCallBusyException : SnsException()
