/*
 * Builds a StreamPromptManagerConfig from a live configuration: the favorites tooltip settings are
 * taken whole, the subscription settings only as their subscribe prompt.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.broadcast.BroadcastViewModel.StreamPromptManagerConfig
import io.wondrous.sns.data.config.LiveConfig

internal val streamPromptManagerConfigOf: (LiveConfig) -> StreamPromptManagerConfig = {
    StreamPromptManagerConfig(
        favoritesConfig = it.favoritesTooltipConfig,
        subscriptionsConfig = it.streamerSubscriptionConfig.subscribePrompt
    )
}
