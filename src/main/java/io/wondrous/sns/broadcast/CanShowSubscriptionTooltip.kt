package io.wondrous.sns.broadcast

import sns.live.subs.data.StreamerSubscriptionConfig

/**
 * The subscribe prompt may only be shown when it is enabled and the stream is not in a battle.
 */
internal val canShowSubscriptionTooltip: (StreamerSubscriptionConfig, BroadcastMode) -> Boolean = { config, broadcastMode ->
    config.enabled && config.subscribePrompt.enabled && broadcastMode != BroadcastMode.Battle
}
