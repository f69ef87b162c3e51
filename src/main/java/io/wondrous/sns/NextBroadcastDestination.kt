package io.wondrous.sns

/**
 * Where the broadcast screen goes after a broadcast: on to the next one, to the end screen, or out.
 */
enum class NextBroadcastDestination {
    AUTO_NEXT,
    END_SCREEN,
    EXIT,
}
