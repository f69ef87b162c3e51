/*
 * Declares a single no-argument retry hook that implementers supply.
 */
package io.wondrous.sns

interface Retryable {
    fun retry()
}
