/*
 * For any Throwable, returns a new TmgIncentivizedVideoConfig built with no arguments; the error
 * goes unused.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.config.internal.TmgIncentivizedVideoConfig

internal object IncentivizedVideoConfigFallback : (Throwable) -> IncentivizedVideoConfig {
    override fun invoke(error: Throwable) = TmgIncentivizedVideoConfig()
}
