/*
 * Hands each Throwable to the model's logErrorAndRetry and returns its Boolean answer.
 */
package io.wondrous.sns.broadcast

private class LogErrorAndRetry(private val model: BroadcastViewModel) : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean = model.logErrorAndRetry(throwable)
}
