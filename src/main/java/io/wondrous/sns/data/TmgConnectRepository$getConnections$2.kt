/*
 * Maps a connections response to connection models, one per entry in the same order, keeping only
 * each entry's type.
 */
package io.wondrous.sns.data

import io.wondrous.sns.api.tmg.connect.response.TmgConnections
import io.wondrous.sns.data.model.SnsConnection

internal object TmgConnectionsMapper : Function1<TmgConnections, List<SnsConnection>> {
    override fun invoke(connections: TmgConnections): List<SnsConnection> {
        return connections.connections.map { SnsConnection(it.type) }
    }
}
