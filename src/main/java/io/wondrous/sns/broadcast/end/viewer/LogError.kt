/*
 * Error consumer that hands each throwable it receives to the logger's exception tracking.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.logger.SnsLogger

internal class LogError(
    private val logger: SnsLogger
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logger.trackException(error)
    }
}
