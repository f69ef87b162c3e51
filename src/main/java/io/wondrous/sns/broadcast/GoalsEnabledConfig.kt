/*
 * Returns the goals config held by the given live config, unchanged.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.GoalsConfig
import io.wondrous.sns.data.config.LiveConfig

internal object GoalsEnabledConfig : (LiveConfig) -> GoalsConfig {
    override fun invoke(it: LiveConfig) = it.goalsConfig
}
