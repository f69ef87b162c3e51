/*
 * Extracts the top-streamer section from a LiveConfig; the result may be null.
 */
package io.wondrous.sns.miniprofile

import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.TopStreamerConfig

internal object ToTopStreamerConfig : (LiveConfig) -> TopStreamerConfig? {
    override fun invoke(liveConfig: LiveConfig): TopStreamerConfig? = liveConfig.topStreamerConfig
}
