/*
 * Wraps a ConfigContainer in a new TmgContestConfig by passing the container straight to its
 * constructor.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.internal.TmgContestConfig

internal object ContestsConfigMapper : (ConfigContainer) -> TmgContestConfig {
    override fun invoke(config: ConfigContainer): TmgContestConfig = TmgContestConfig(config)
}
