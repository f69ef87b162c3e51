package io.wondrous.sns.feed2

/**
 * ttype "event_ribbon_showtime" keeps these apart from "event_ribbon_direct" opens.
 */
private object OpenShowBroadcastIdFunction : Function1<String, OpenBroadcast>{
    override operator fun invoke(it: String): OpenBroadcast = OpenBroadcast(
        broadcastId = it,
        ttype = "event_ribbon_showtime"
    )
}
