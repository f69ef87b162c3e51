/*
 * Reads whether levels are enabled for streamers from the levels config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LevelsConfig

object LevelsStreamerEnabledSelector {

    operator fun invoke(config: LevelsConfig): Boolean =
        config.enabledForStreamer

}
