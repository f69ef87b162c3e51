/*
 * Tests whether a BattleRemoteSvCreated belongs to the held broadcast by comparing its second
 * component with that broadcast's object id.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

private class StreamerUidMatcher(private val broadcast: SnsVideo) : (BroadcastViewModel.BattleRemoteSvCreated) -> Boolean {
    override fun invoke(created: BroadcastViewModel.BattleRemoteSvCreated): Boolean {
        val (_, uid) = created
        return uid == broadcast.getObjectId()
    }
}
