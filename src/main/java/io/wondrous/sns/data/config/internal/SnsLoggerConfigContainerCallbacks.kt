package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.logger.SnsLogger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reports config values of an unexpected type to the logger, as exceptions. Hits and misses are
 * normal lookups and are not reported.
 */
@Singleton
class SnsLoggerConfigContainerCallbacks @Inject constructor(
    private val logger: SnsLogger
) : ConfigContainer.Callbacks {

    override fun onHit(name: String, value: Any?) {
        // no-op
    }

    override fun onMiss(name: String, defValue: Any?) {
        // no-op
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        logger.trackException(
            IllegalStateException("Unexpected config value for $name: $comment (actual=$actualValue, reconciled=$reconciledValue)")
        )
    }
}
