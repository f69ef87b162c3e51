/*
 * Reads the two favorites-count-on-stream flags from the live config as a pair, with the
 * broadcaster flag first and the viewer flag second.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.config.LiveConfig

internal object FavoriteCountEnabled : (LiveConfig) -> Pair<Boolean, Boolean> {
    override fun invoke(it: LiveConfig) = it.isFavoritesCountOnStreamEnabledForBroadcaster to it.isFavoritesCountOnStreamEnabledForViewer
}
