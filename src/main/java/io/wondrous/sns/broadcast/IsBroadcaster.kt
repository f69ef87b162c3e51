/*
 * True only when the client role is Broadcaster.
 */
package io.wondrous.sns.broadcast

import tmg.broadcast.model.ClientRole

internal object IsBroadcaster : (ClientRole) -> Boolean {
    override fun invoke(role: ClientRole): Boolean = role == ClientRole.Broadcaster
}
