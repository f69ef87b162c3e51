/*
 * Reads whether levels are enabled for viewers from the levels config.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LevelsConfig

object LevelsViewerEnabledSelector {

    operator fun invoke(config: LevelsConfig): Boolean =
        config.enabledForViewer

}
