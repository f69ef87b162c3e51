package io.wondrous.sns.data.exception

/**
 * Thrown when an in-app purchase could not be completed now but may be retried.
 */
class IAPRecoverablePaymentException(message: String?) : SnsException(message)
