/*
 * Declares the backend calls for the next-date game as RxJava types. Single is used where a call
 * returns data, and Completable where it only succeeds or fails. startGame and endGame are
 * addressed by broadcastId, while updateGame, the queue calls and acceptRound take a gameId, so
 * callers need both identifiers. Votes, reports and client status work on the same broadcast
 * identifiers.
 */
package io.wondrous.sns.data

import androidx.annotation.CheckResult
import io.wondrous.sns.data.model.SnsNextDateAcceptedDate
import io.wondrous.sns.data.model.SnsNextDateClientStatus
import io.wondrous.sns.data.model.SnsNextDateDatesPage
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateQueueInfo
import io.wondrous.sns.data.model.nextdate.SnsNextDateStartGame
import io.wondrous.sns.data.model.userids.TmgUserId
import io.reactivex.Completable
import io.reactivex.Single

interface NextDateRepository {

    @CheckResult
    fun getGameStatus(broadcastId: String, @TmgUserId userId: String): Single<SnsNextDateFeature>

    fun acceptDate(@TmgUserId participantId: String): Single<SnsNextDateAcceptedDate>

    fun startGame(
        broadcastId: String,
        ageFilterEnabled: Boolean,
        locationFilterEnabled: Boolean,
        gender: String?,
        roundTime: Int?,
        isBlindDateEnabled: Boolean
    ): Single<SnsNextDateStartGame>

    /**
     * Unlike in startGame, gender is non-null here, so an update must always pass a value;
     * roundTime stays optional.
     */
    fun updateGame(
        gameId: String,
        ageFilterEnabled: Boolean,
        locationFilterEnabled: Boolean,
        gender: String,
        roundTime: Int?,
        isBlindDateEnabled: Boolean
    ): Completable

    fun endGame(broadcastId: String): Completable

    fun joinToDateQueue(
        gameId: String,
        streamClientId: String,
        blindModeActivated: Boolean?
    ): Single<SnsNextDateQueueInfo>

    fun leaveDateQueue(gameId: String): Completable

    fun nextContestant(reason: String): Single<SnsNextDateContestantInfo>

    /**
     * cursor defaults to null when omitted.
     */
    fun getDates(loadSize: Int, cursor: String? = null): Single<SnsNextDateDatesPage>

    fun deleteDate(userId: String): Completable

    fun loveometerVote(votes: Int, broadcastId: String, @TmgUserId broadcasterId: String): Completable

    fun clientStatus(broadcastId: String): Single<SnsNextDateClientStatus>

    fun reportContestant(
        broadcastId: String,
        @TmgUserId reportedUserId: String,
        chatParticipantId: String,
        streamClientId: String
    ): Completable

    fun acceptRound(broadcastId: String, gameId: String): Completable

    fun notifyBlurEnded(broadcastId: String): Completable
}
