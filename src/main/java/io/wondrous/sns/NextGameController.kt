/*
 * Declares the reactive contract for a next-game feature. It covers the queue, game lifecycle,
 * contestants, realtime messages and UI hint flags. The five type parameters let each
 * implementation pick its own settings, message, feature, contestant and client-status types.
 * One-shot actions return Single or Completable, while realtime messages are Flowable.
 */
package io.wondrous.sns

import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Result

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Observable

interface NextGameController<UpdateGameParams, RealtimeMessage, FeatureData, ContestantData, ClientStatus> {

    fun joinQueue(gameId: String, streamClientId: Int): Single<Int>

    /**
     * Indicate a queue as left
     */
    fun leaveQueue(gameId: String): Completable

    fun gameStatus(broadcastId: String, @TmgUserId userId: String): Single<FeatureData>

    fun clientStatus(broadcastId: String): Single<ClientStatus>

    fun updateGame(gameId: String, newSettingsData: UpdateGameParams): Observable<Result<Boolean>>

    fun startGame(broadcastId: String): Observable<String>

    fun endGame(broadcastId: String): Completable

    fun acceptRound(broadcastId: String, gameId: String): Completable

    /**
     * Takes only an end reason, so the implementation must know which broadcast and contestant are
     * current.
     */
    fun nextContestant(reason: NextDateContestantEndReason): Single<ContestantData>

    /**
     * Shares the RealtimeMessage type with realtimeMessages, so consumers can handle both streams
     * alike.
     */
    fun privateRealtimeMessages(broadcastId: String): Flowable<RealtimeMessage>

    fun realtimeMessages(broadcastId: String): Flowable<RealtimeMessage>

    fun fetchFeature(broadcastId: String): Observable<FeatureData>

    fun incompatibleFeatureType(featureType: String): Observable<Int>

    fun needApplyFaceObscure(): Observable<Int>

    fun needShowJoinBtnTooltip(): Observable<Boolean>

    fun needShowNueDialog(): Observable<Boolean>
}
