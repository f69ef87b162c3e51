/*
 * IllegalStateException subtype that keeps a message and its underlying cause.
 */
package io.wondrous.sns.api.tmg.internal

internal class SnsNetworkOnMainThreadException(message: String, cause: Throwable) : IllegalStateException(message, cause)
