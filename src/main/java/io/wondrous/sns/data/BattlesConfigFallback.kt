/*
 * Maps any Throwable, which it ignores, to a new TmgBattlesConfig built with no arguments.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.internal.TmgBattlesConfig

internal object BattlesConfigFallback : (Throwable) -> BattlesConfig {
    override fun invoke(error: Throwable): BattlesConfig = TmgBattlesConfig()
}
