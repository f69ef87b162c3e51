/*
 * Reads from the live config's broadcast end section whether suggestions show a favorite button.
 */
package io.wondrous.sns.broadcast.end.viewer

import io.wondrous.sns.data.config.LiveConfig

internal object LiveConfigFollowButton : (LiveConfig) -> Boolean {
    override fun invoke(liveConfig: LiveConfig) = liveConfig.broadcastEndConfig.showFavoriteButtonInSuggestions
}
