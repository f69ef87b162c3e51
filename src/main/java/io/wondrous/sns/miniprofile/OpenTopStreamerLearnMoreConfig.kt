/*
 * Mapper that takes the TopStreamerConfig out of a LiveConfig, with no checks or defaults.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.TopStreamerConfig

internal object OpenTopStreamerLearnMoreConfig :
    (LiveConfig) -> TopStreamerConfig {
    override fun invoke(config: LiveConfig) = config.topStreamerConfig
}
