/*
 * Declares the backend calls for the next-guest game, which mirror the next-date calls but use
 * their own types. gameStatus and featureStatus wrap the feature in Option, so an absent feature
 * arrives as a value rather than as an error. featureStatus is an Observable and so can emit more
 * than once. Realtime messages come through separate public and private Flowable streams for each
 * broadcast.
 */
package io.wondrous.sns.data

import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import sns.option.Option
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

interface NextGuestRepository {
    fun startGame(broadcastId: String, roundTime: Int?, allowRepeats: NextGuestAllowRepeats?): Single<String>

    fun updateGame(gameId: String, roundTime: Int?, allowRepeats: NextGuestAllowRepeats?): Completable

    fun endGame(broadcastId: String): Completable

    fun joinToGuestQueue(gameId: String, streamClientId: String): Single<Int>

    fun leaveQueue(gameId: String): Completable

    fun acceptRound(broadcastId: String, gameId: String): Completable

    fun clientStatus(broadcastId: String): Single<NextGuestClientStatus>

    fun gameStatus(broadcastId: String, @TmgUserId userId: String): Single<Option<SnsNextGuestFeature>>

    fun reportContestant(
            broadcastId: String,
            @TmgUserId reportedUserId: String,
            chatParticipantId: String,
            streamClientId: String
    ): Completable

    /**
     * Takes a typed NextDateContestantEndReason where the next-date counterpart takes a plain
     * String, and returns the shared next-date contestant info.
     */
    fun nextContestant(reason: NextDateContestantEndReason): Single<SnsNextDateContestantInfo>

    fun nextGuestPrivateMessages(broadcastId: String): Flowable<NextGuestRealtimeMessage>

    fun nextGuestMessages(broadcastId: String): Flowable<NextGuestRealtimeMessage>

    fun featureStatus(broadcastId: String): Observable<Option<SnsNextGuestFeature>>
}
