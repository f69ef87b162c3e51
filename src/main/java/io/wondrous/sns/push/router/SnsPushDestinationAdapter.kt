package io.wondrous.sns.push.router

/**
 * Maps a message's "tmg:destination" to a [SnsPushDestination]; null for destinations it does not
 * know.
 */
interface SnsPushDestinationAdapter {
    fun createDestination(destination: String): SnsPushDestination?
}
