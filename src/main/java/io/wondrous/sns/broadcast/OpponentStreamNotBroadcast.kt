/*
 * Acts as a filter on battle remote streams, keeping those whose second component differs from
 * this broadcast's object id.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsVideo

internal class OpponentStreamNotBroadcast(private val broadcast: SnsVideo) : Function1<BroadcastViewModel.BattleRemoteSvCreated, Boolean> {

    override fun invoke(created: BroadcastViewModel.BattleRemoteSvCreated): Boolean {
        return created.component2() != broadcast.objectId
    }
}
