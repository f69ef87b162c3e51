package io.wondrous.sns

import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Result

import unnamed.aj4
import unnamed.k8b
import unnamed.l62
import unnamed.ou8

/**
 * Each game supplies its own settings, realtime message, feature, contestant and client-status
 * types.
 */
interface NextGameController<UpdateGameParams, RealtimeMessage, FeatureData, ContestantData, ClientStatus> {

    /**
     * streamClientId identifies the caller's stream client when joining the queue for gameId.
     */
    fun joinQueue(gameId: String, streamClientId: Int): k8b<Int>

    /**
     * Indicate a queue as left
     */
    fun leaveQueue(gameId: String): l62

    fun gameStatus(broadcastId: String, @TmgUserId userId: String): k8b<FeatureData>

    fun clientStatus(broadcastId: String): k8b<ClientStatus>

    fun updateGame(gameId: String, newSettingsData: UpdateGameParams): ou8<Result<Boolean>>

    fun startGame(broadcastId: String): ou8<String>

    fun endGame(broadcastId: String): l62

    fun acceptRound(broadcastId: String, gameId: String): l62

    fun nextContestant(reason: NextDateContestantEndReason): k8b<ContestantData>

    /**
     * A private channel, separate from realtimeMessages, for the same broadcast.
     */
    fun privateRealtimeMessages(broadcastId: String): aj4<RealtimeMessage>

    fun realtimeMessages(broadcastId: String): aj4<RealtimeMessage>

    fun fetchFeature(broadcastId: String): ou8<FeatureData>

    fun incompatibleFeatureType(featureType: String): ou8<Int>

    fun needApplyFaceObscure(): ou8<Int>

    fun needShowJoinBtnTooltip(): ou8<Boolean>

    fun needShowNueDialog(): ou8<Boolean>
}
