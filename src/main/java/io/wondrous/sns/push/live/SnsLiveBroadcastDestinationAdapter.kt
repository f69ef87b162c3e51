/*
 * Resolves only the "tmg:live:broadcast" destination string to a new SnsLiveBroadcastDestination.
 * It returns null for any other string.
 */
package io.wondrous.sns.push.live

import io.wondrous.sns.push.router.SnsPushDestinationAdapter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SnsLiveBroadcastDestinationAdapter @Inject constructor() : SnsPushDestinationAdapter {
    override fun createDestination(destination: String): SnsLiveBroadcastDestination? = when (destination) {
        "tmg:live:broadcast" -> SnsLiveBroadcastDestination()
        else -> null
    }
}
