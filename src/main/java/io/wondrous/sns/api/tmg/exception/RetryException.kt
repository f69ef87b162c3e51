/*
 * Unchecked exception that always carries both a message and a non-null cause.
 */
package io.wondrous.sns.api.tmg.exception

class RetryException(
        message: String,
        cause: Throwable
) : RuntimeException(message, cause)
