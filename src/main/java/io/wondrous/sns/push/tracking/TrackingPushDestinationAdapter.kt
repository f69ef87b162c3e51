/*
 * Wraps each destination the delegate adapter resolves in a TrackingPushDestination, so opened
 * pushes are tracked; a null from the delegate stays null.
 */
package io.wondrous.sns.push.tracking

import io.wondrous.sns.push.router.SnsPushDestination
import io.wondrous.sns.push.router.SnsPushDestinationAdapter

internal class TrackingPushDestinationAdapter(
    private val delegate: SnsPushDestinationAdapter
) : SnsPushDestinationAdapter {

    override fun createDestination(destination: String): SnsPushDestination? {
        return delegate.createDestination(destination)?.let { TrackingPushDestination(it) }
    }
}
