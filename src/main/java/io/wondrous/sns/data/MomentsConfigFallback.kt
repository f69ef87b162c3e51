/*
 * Ignores the given Throwable and returns a new TmgMomentsConfig built with no arguments.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.MomentsConfig
import io.wondrous.sns.data.config.internal.TmgMomentsConfig

internal object MomentsConfigFallback : (Throwable) -> MomentsConfig {
    override fun invoke(error: Throwable): MomentsConfig = TmgMomentsConfig()
}
