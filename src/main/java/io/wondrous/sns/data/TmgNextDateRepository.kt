/*
 * Implements NextDateRepository by wrapping each TmgNextDateApi call and reshaping its response
 * into the sns data models. Requests are built from plain arguments. Most responses are reduced to
 * one field or mapped into a small model, and the dates page also converts its users through
 * TmgConverter. Only the next-contestant call rewrites an error: an HTTP 404 becomes
 * NextDateNoNextContestantException, and every other failure passes through unchanged.
 */
package io.wondrous.sns.data

import io.reactivex.Completable
import io.reactivex.Single
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptDateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgEndNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgJoinNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLeaveNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgStartNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgUpdateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateUser
import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.SnsNextDateClientStatus
import io.wondrous.sns.data.model.SnsNextDateDatesPage
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantIds
import io.wondrous.sns.data.tmg.converter.TmgConverter

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import retrofit2.HttpException

class TmgNextDateRepository @Inject constructor(
    private val nextDateApi: TmgNextDateApi,
    private val converter: TmgConverter
) : NextDateRepository {

    /**
     * Sends the game settings and returns only the new game's id from the response; gender is
     * passed as the contestant search gender id.
     */
    override fun startGame(broadcastId: String, btsOptin: Boolean, broadcastMessages: Boolean, gender: String): Single<String> {
        return nextDateApi.startGame(
            TmgStartNextDateRequest(
                broadcastId = broadcastId,
                optIntoBts = btsOptin,
                acceptBroadcastMessages = broadcastMessages,
                contestantSearchGenderId = gender
            )
        )
            .map { response -> response.gameId }
    }

    override fun endGame(broadcastId: String): Completable {
        return nextDateApi.endGame(TmgEndNextDateRequest(broadcastId = broadcastId))
    }

    /**
     * Unlike startGame, the game is addressed by its id as a separate argument rather than inside
     * the request body.
     */
    override fun updateGame(gameId: String, btsOptin: Boolean, broadcastMessages: Boolean, gender: String): Completable {
        return nextDateApi.updateGame(
            gameId,
            TmgUpdateNextDateRequest(
                optIntoBts = btsOptin,
                acceptBroadcastMessages = broadcastMessages,
                contestantSearchGenderId = gender
            )
        )
    }

    /**
     * Passes limit and cursor through unchanged, so a null cursor is forwarded as null. The
     * response's next cursor is returned for fetching the following page.
     */
    override fun getDates(limit: Int, cursor: String?): Single<SnsNextDateDatesPage> {
        return nextDateApi.getDates(limit, cursor)
            .map { response ->
                SnsNextDateDatesPage(
                    dates = response.dates.map {
                        // createdDate is in seconds and is converted to milliseconds for Date; for
                        // example, 1500 becomes 1500000 ms.
                        SnsDateData(
                            gameId = it.gameId,
                            timestamp = Date(TimeUnit.SECONDS.toMillis(it.createdDate)),
                            status = it.status,
                            user = toSnsDateUser(it.user)
                        )
                    },
                    nextCursor = response.metadata.nextCursor
                )
            }
    }

    /**
     * Returns the caller's position in the queue as the server reports it.
     */
    override fun joinToDateQueue(gameId: String, streamClientId: String): Single<Int> {
        return nextDateApi.joinToDateQueue(
            TmgJoinNextDateRequest(
                gameId = gameId,
                streamClientId = streamClientId
            )
        )
            .map { it.positionInQueue }
    }

    override fun leaveDateQueue(gameId: String): Completable {
        return nextDateApi.leaveDateQueue(
            TmgLeaveNextDateRequest(
                gameId = gameId
            )
        )
    }

    /**
     * The error mapping comes after map, so it covers failures from the API call and from the
     * mapping alike, and only the error type changes.
     */
    override fun nextContestant(): Single<SnsNextDateContestantIds> {
        return nextDateApi.next()
            .map {
                SnsNextDateContestantIds(
                    userId = it.userNetworkId,
                    streamClientId = it.streamClientId
                )
            }
            .onErrorResumeNext { Single.error<SnsNextDateContestantIds>(mapNextContestantException(it)) }
    }

    // A 404 means there is no contestant waiting
    private fun mapNextContestantException(throwable: Throwable): Throwable {
        // Any other HTTP code, e.g. 500, or any non-HTTP error such as a network failure, is
        // returned as it is.
        return if (throwable is HttpException && throwable.code() == 404) {
            NextDateNoNextContestantException()
        } else {
            throwable
        }
    }

    /**
     * Either image may be missing, and a null broadcaster or participant image gives a null URL
     * rather than an error.
     */
    override fun acceptDate(participantId: String): Single<SnsNextDateAcceptedDateUsers> {
        return nextDateApi.acceptDate(
            TmgAcceptDateNextDateRequest(
                participantId = participantId
            )
        )
            .map { response ->
                SnsNextDateAcceptedDateUsers(
                    broadcasterImageUrl = response.images.broadcaster?.square,
                    participantImageUrl = response.images.participant?.square
                )
            }
    }

    /**
     * Copies wasParticipant and timeLeft into the client status model without conversion.
     */
    override fun clientStatus(broadcastId: String): Single<SnsNextDateClientStatus> {
        return nextDateApi.clientStatus(broadcastId)
            .map { SnsNextDateClientStatus(it.wasParticipant, it.timeLeft) }
    }

    /**
     * Uses the first image's square URL, or null when the user has no images; name, location and
     * gender go through TmgConverter.
     */
    private fun toSnsDateUser(dateUser: TmgDateUser) = SnsDateUser(
        id = dateUser.networkUserId,
        name = converter.convertFullName(dateUser.firstName, dateUser.lastName),
        photoUrl = dateUser.images.firstOrNull()?.square,
        age = dateUser.age,
        location = converter.convertLocation(dateUser.location),
        gender = converter.convertGender(dateUser.gender)
    )
}
