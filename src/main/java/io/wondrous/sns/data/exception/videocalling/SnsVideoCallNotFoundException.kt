package io.wondrous.sns.data.exception.videocalling

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when the video call can't be found
 */
class SnsVideoCallNotFoundException : SnsException()
