/*
 * Reads whether the shoutouts tooltip is enabled from the tooltip section of a shoutouts config.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.ShoutoutsConfig

private object ShoutoutsTooltipEnabled : (ShoutoutsConfig) -> Boolean {
    override fun invoke(shoutoutsConfig: ShoutoutsConfig): Boolean {
        return shoutoutsConfig.tooltipConfig.isEnabled
    }
}
