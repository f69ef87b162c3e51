package io.wondrous.sns.battles

import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage

/**
 * Returns battle streamer id for second streamer.
 *
 * Uses:
 *  - [BattlesViewModel]
 */
internal object ChallengerUidFromSecondStreamer : (BattlesBroadcastMessage) -> Int? {

    /**
     * Indexing [1] needs at least two stream ids; fewer throws. The client id itself may be null.
     */
    override fun invoke(broadcastMessage: BattlesBroadcastMessage) = broadcastMessage.streamIds[1].battleStreamClientId
}
