/*
 * Reads whether shoutouts are enabled from the shoutouts config.
 */
package io.wondrous.sns.chat.input

import io.wondrous.sns.data.config.ShoutoutsConfig

private object ShoutoutsEnabledSelector : (ShoutoutsConfig) -> Boolean {
    override fun invoke(it: ShoutoutsConfig) = it.isEnabled
}
