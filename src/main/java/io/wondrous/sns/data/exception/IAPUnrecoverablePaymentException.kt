package io.wondrous.sns.data.exception

/**
 * Thrown when an in-app purchase was refused for good; it must not be retried.
 */
class IAPUnrecoverablePaymentException(message: String?) : SnsException(message)
