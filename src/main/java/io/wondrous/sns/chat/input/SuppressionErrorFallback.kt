/*
 * Maps any error to false, so a failed check reports no suppression.
 */
package io.wondrous.sns.chat.input

@Suppress("UNUSED_PARAMETER")
private object SuppressionErrorFallback : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = false
}
