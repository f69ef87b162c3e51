/*
 * For a battle remote stream, takes only the first HD-enabled value for its streamer and pairs it
 * with the uid of that stream.
 */
package io.wondrous.sns.broadcast

import io.reactivex.ObservableSource

internal class OpponentHdLookup(private val viewModel: BroadcastViewModel) : Function1<BroadcastViewModel.BattleRemoteSvCreated, ObservableSource<Pair<Int, Boolean>>> {

    override fun invoke(it: BroadcastViewModel.BattleRemoteSvCreated) =
        viewModel.isHdInitiallyEnabled(it.streamerId).take(1).map { hd -> it.uid to hd }
}
