package io.wondrous.sns.feed2

/**
 * ttype "event_ribbon_direct" keeps these apart from "event_ribbon_showtime" opens.
 */
private object OpenUserBroadcastIdFunction : Function1<String, OpenBroadcast>{
    override operator fun invoke(it: String): OpenBroadcast = OpenBroadcast(
        broadcastId = it,
        ttype = "event_ribbon_direct"
    )
}
