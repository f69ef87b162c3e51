/*
 * Function object that returns the top streamer settings held in a given live config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.TopStreamerConfig

object TopStreamerConfigSelector : (LiveConfig) -> TopStreamerConfig {
    override fun invoke(liveConfig: LiveConfig): TopStreamerConfig = liveConfig.topStreamerConfig
}
