/*
 * Returns the first destructured component of a BattleRemoteSvCreated as the streamer uid and
 * drops the second.
 */
package io.wondrous.sns.broadcast

private object StreamerUidFirstComponent : (BroadcastViewModel.BattleRemoteSvCreated) -> Int {
    override fun invoke(created: BroadcastViewModel.BattleRemoteSvCreated): Int {
        val (streamerUid, _) = created
        return streamerUid
    }
}
