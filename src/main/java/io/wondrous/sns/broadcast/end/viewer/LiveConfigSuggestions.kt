/*
 * Reads from the live config's broadcast end section whether suggestions are enabled.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.config.LiveConfig

internal object LiveConfigSuggestions : (LiveConfig) -> Boolean {
    override fun invoke(liveConfig: LiveConfig) = liveConfig.broadcastEndConfig.suggestionsEnabled
}
