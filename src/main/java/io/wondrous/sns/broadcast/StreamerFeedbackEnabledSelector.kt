/*
 * Reads the streamer feedback enabled flag from the consumables config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.ConsumablesConfig

object StreamerFeedbackEnabledSelector {
    operator fun invoke(config: ConsumablesConfig): Boolean = config.streamerFeedbackEnabled
}
