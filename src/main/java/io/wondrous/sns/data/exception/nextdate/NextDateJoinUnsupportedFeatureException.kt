package io.wondrous.sns.data.exception.nextdate

import io.wondrous.sns.data.exception.SnsException

/**
 * Thrown when joining the next date queue needs a feature this app version does not support.
 */
class NextDateJoinUnsupportedFeatureException : SnsException()
