/*
 * Returns whether levels are enabled for viewers, read straight from LevelsConfig.
 */
package io.wondrous.sns.chat

import io.wondrous.sns.data.config.LevelsConfig

internal object LevelsEnabledForViewer : ((LevelsConfig) -> Boolean) {

    override fun invoke(it: LevelsConfig): Boolean {
        return it.enabledForViewer
    }
}
