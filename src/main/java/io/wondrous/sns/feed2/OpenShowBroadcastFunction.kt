package io.wondrous.sns.feed2

import sns.option.Option

/**
 * An empty Option means the show carries no broadcast id to open.
 */
private object OpenShowBroadcastFunction : Function1<ShowDisplayBroadcast, Option<String>> {
    override operator fun invoke(it: ShowDisplayBroadcast): Option<String> = it.broadcastId
}
