/*
 * Implements NextDateRepository on top of TmgNextDateApi. Each method builds a request object from
 * its arguments, calls the API and, where a value comes back, maps the response into an Sns model,
 * with TmgConverter handling nested game, contestant, location and gender data. Several calls
 * route errors through onErrorResumeNext into private mapper functions that turn specific HTTP
 * status codes into domain exceptions and pass every other error through unchanged. The class
 * keeps no mutable state: its only fields are the injected API and converter, so calls do not
 * depend on each other's order.
 */
package io.wondrous.sns.data.nextdate

import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptDateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptRoundNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgBlurEndRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgEndNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgJoinNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLeaveNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLoveometerRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgNextContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgReportContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgStartNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgUpdateNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.response.TmgDateUser
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.exception.Source
import io.wondrous.sns.data.exception.nextdate.NextDateDuplicateDateException
import io.wondrous.sns.data.exception.nextdate.NextDateGameNotFoundException
import io.wondrous.sns.data.exception.nextdate.NextDateInQueueException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinQueueLimitException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinUnsupportedFeatureException
import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException
import io.wondrous.sns.data.exception.nextdate.NextDateNotAvailableException
import io.wondrous.sns.data.exception.nextdate.NextDateOutOfVotesLimitException
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.SnsDateData
import io.wondrous.sns.data.model.SnsDateUser
import io.wondrous.sns.data.model.SnsNextDateAcceptedDate
import io.wondrous.sns.data.model.SnsNextDateAcceptedDateUsers
import io.wondrous.sns.data.model.SnsNextDateClientStatus
import io.wondrous.sns.data.model.SnsNextDateDatesPage
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextdate.SnsNextDateFeature
import io.wondrous.sns.data.model.nextdate.SnsNextDateQueueInfo
import io.wondrous.sns.data.model.nextdate.SnsNextDateStartGame
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.realtime.UnsupportedFeatureAction
import io.wondrous.sns.data.tmg.converter.TmgConverter

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.HttpException

import io.reactivex.Completable
import io.reactivex.Single

@Singleton
class TmgNextDateRepository @Inject constructor(
    private val nextDateApi: TmgNextDateApi,
    private val converter: TmgConverter
) : NextDateRepository {

    /**
     * Builds the feature snapshot from the status response. The type is fixed to "nextDate", and
     * unsupportedAction falls back to IGNORE when UnsupportedFeatureAction.from yields null for
     * the response's incompatibleAction.
     */
    override fun getGameStatus(
        broadcastId: String,
        @TmgUserId userId: String
    ): Single<SnsNextDateFeature> =
        nextDateApi.getNextDateGameStatus(broadcastId, userId)
            .map {
                SnsNextDateFeature(
                    gameData = converter.convertNextDateGameData(it.nextDateGame),
                    contestantData = converter.convertNextDateContestantData(it.participantInfo),
                    queueCount = it.queueCount,
                    type = "nextDate",
                    unsupportedAction = UnsupportedFeatureAction.from(it.incompatibleAction) ?: UnsupportedFeatureAction.IGNORE
                )
            }
            .onErrorResumeNext {
                // Every failure, whether from the request or from the conversions inside map, is
                // replaced by NextDateNotAvailableException, and the original throwable is not
                // attached.
                Single.error(NextDateNotAvailableException())
            }

    override fun clientStatus(broadcastId: String): Single<SnsNextDateClientStatus> =
        nextDateApi.clientStatus(broadcastId)
            .map {
                SnsNextDateClientStatus(
                    wasParticipant = it.wasParticipant,
                    personalNumberInQueue = it.numberInQueue
                )
            }
            .onErrorResumeNext {
                // A 404 becomes NextDateGameNotFoundException. Any other error reaches the caller
                // as it was.
                Single.error(mapClientStatusException(it))
            }

    /**
     * The cursor is forwarded as given, and the returned nextPage comes from the response metadata
     * for use as the next call's cursor. Errors here are not mapped.
     */
    override fun getDates(loadSize: Int, cursor: String?): Single<SnsNextDateDatesPage> =
        nextDateApi.getDates(loadSize, cursor)
            .map { response ->
                SnsNextDateDatesPage(
                    list = response.dates.map {
                        // The raw createdDate value is handed straight to the java.util.Date
                        // constructor, and the nested user goes through toSnsDateUser.
                        SnsDateData(Date(it.createdDate), it.status, toSnsDateUser(it.user))
                    },
                    nextPage = response.metadata.nextCursor
                )
            }

    /**
     * photo is the square variant of the first image, or null when the image list is empty. Name
     * formatting is delegated to Profiles.formatFullName.
     */
    private fun toSnsDateUser(tmgDateUser: TmgDateUser): SnsDateUser =
        SnsDateUser(
            userId = tmgDateUser.userId,
            fullName = Profiles.formatFullName(tmgDateUser.firstName, tmgDateUser.lastName),
            photo = tmgDateUser.images.firstOrNull()?.square,
            age = tmgDateUser.age,
            location = converter.convertLocation(tmgDateUser.location),
            gender = converter.convertGender(tmgDateUser.gender)
        )

    /**
     * Passes errors through unmapped, as do deleteDate, startGame, updateGame, endGame,
     * leaveDateQueue, notifyBlurEnded and reportContestant.
     */
    override fun acceptRound(broadcastId: String, gameId: String): Completable =
        nextDateApi.acceptRound(TmgAcceptRoundNextDateRequest(broadcastId, gameId))

    /**
     * A 429 from the server becomes NextDateOutOfVotesLimitException via
     * mapLoveOmeterVoteException.
     */
    override fun loveometerVote(
        votes: Int,
        broadcastId: String,
        @TmgUserId broadcasterId: String
    ): Completable =
        nextDateApi.loveometer(TmgLoveometerRequest(votes, broadcastId, broadcasterId))
            .onErrorResumeNext { Completable.error(mapLoveOmeterVoteException(it)) }

    /**
     * Either photo is null when the matching image object is absent. A 429 is mapped to
     * NextDateDuplicateDateException.
     */
    override fun acceptDate(participantId: String): Single<SnsNextDateAcceptedDate> =
        nextDateApi.acceptDate(TmgAcceptDateNextDateRequest(participantId))
            .map {
                SnsNextDateAcceptedDate(
                    SnsNextDateAcceptedDateUsers(
                        broadcasterPhoto = it.images.broadcaster?.square,
                        participantPhoto = it.images.participant?.square
                    )
                )
            }
            .onErrorResumeNext { Single.error(mapAcceptDateException(it)) }


    override fun deleteDate(userId: String): Completable =
        nextDateApi.deleteDate(userId)

    /**
     * broadcastId is sent as streamId and roundTime as roundTimeSeconds. A null gender or
     * roundTime is passed into the request unchanged.
     */
    override fun startGame(
        broadcastId: String,
        ageFilterEnabled: Boolean,
        locationFilterEnabled: Boolean,
        gender: String?,
        roundTime: Int?,
        isBlindDateEnabled: Boolean
    ): Single<SnsNextDateStartGame> =
        nextDateApi.startGame(
            TmgStartNextDateRequest(
                streamId = broadcastId,
                ageFilterEnabled = ageFilterEnabled,
                locationFilterEnabled = locationFilterEnabled,
                gender = gender,
                roundTimeSeconds = roundTime,
                isBlindDateEnabled = isBlindDateEnabled
            )
        )
            .map {
                SnsNextDateStartGame(gameId = it.gameId)
            }

    /**
     * Unlike startGame, gameId travels as a separate API argument rather than inside the request
     * body, and gender is non-null here.
     */
    override fun updateGame(
        gameId: String,
        ageFilterEnabled: Boolean,
        locationFilterEnabled: Boolean,
        gender: String,
        roundTime: Int?,
        isBlindDateEnabled: Boolean
    ): Completable =
        nextDateApi.updateGame(
            gameId,
            TmgUpdateNextDateRequest(
                ageFilterEnabled = ageFilterEnabled,
                locationFilterEnabled = locationFilterEnabled,
                gender = gender,
                roundTimeSeconds = roundTime,
                isBlindDateEnabled = isBlindDateEnabled
            )
        )

    /**
     * For example, an HttpException with code 429 becomes NextDateDuplicateDateException. The same
     * code maps to NextDateOutOfVotesLimitException for votes and to NextDateInQueueException for
     * joins, so its meaning depends on which call failed.
     */
    private fun mapAcceptDateException(throwable: Throwable): Throwable {
        return if (throwable is HttpException && throwable.code() == TOO_MANY_REQUESTS_EXCEPTION_CODE) {
            NextDateDuplicateDateException()
        } else throwable
    }

    /**
     * Shares the 404 check with mapNextContestantException but yields a different exception,
     * because the caller decides what a missing resource means.
     */
    private fun mapClientStatusException(throwable: Throwable): Throwable {
        return if (throwable is HttpException && throwable.code() == 404) {
            NextDateGameNotFoundException()
        } else throwable
    }

    override fun endGame(broadcastId: String): Completable {
        return nextDateApi.endGame(TmgEndNextDateRequest(broadcastId))
    }

    /**
     * On success, only the reported positionInQueue is kept; join failures are translated by
     * mapJoinGameException.
     */
    override fun joinToDateQueue(
        gameId: String,
        streamClientId: String,
        blindModeActivated: Boolean?
    ): Single<SnsNextDateQueueInfo> =
        nextDateApi.joinToDateQueue(TmgJoinNextDateRequest(gameId, streamClientId, blindModeActivated))
            .map {
                SnsNextDateQueueInfo(it.positionInQueue)
            }
            .onErrorResumeNext {
                Single.error(mapJoinGameException(it))
            }

    /**
     * Maps 400 to LiveForceVerificationException, which wraps the original error and is tagged
     * Source.NEXT_DATE, 406 to the queue limit, 409 to the unsupported feature and 429 to
     * already-in-queue. For example, a 500 or any non-HTTP error falls past the when block and is
     * returned unchanged.
     */
    private fun mapJoinGameException(throwable: Throwable): Throwable {
        if (throwable is HttpException) {
            when (throwable.code()) {
                LIVE_FORCE_VERIFICATION -> return LiveForceVerificationException(
                    throwable,
                    Source.NEXT_DATE
                )
                QUEUE_DEPTH_LIMIT_REACHED -> return NextDateJoinQueueLimitException()
                JOIN_UNSUPPORTED_FEATURE -> return NextDateJoinUnsupportedFeatureException()
                TOO_MANY_REQUESTS_EXCEPTION_CODE -> return NextDateInQueueException()
            }
        }
        return throwable
    }

    /**
     * The return type is inferred from the API method instead of being declared.
     */
    override fun leaveDateQueue(gameId: String) = nextDateApi.leaveDateQueue(TmgLeaveNextDateRequest(gameId))

    /**
     * reason is sent as given. A null queueCount from the server becomes 0, and a 404 means nobody
     * is waiting, so it is mapped to NextDateNoNextContestantException.
     */
    override fun nextContestant(reason: String): Single<SnsNextDateContestantInfo> =
        nextDateApi.next(TmgNextContestantRequest(reason))
            .map {
                SnsNextDateContestantInfo(
                    participantId = it.userNetworkId,
                    streamClientId = it.streamClientId,
                    queueCount = it.queueCount ?: 0
                )
            }
            .onErrorResumeNext { Single.error(mapNextContestantException(it)) }

    override fun notifyBlurEnded(broadcastId: String): Completable {
        return nextDateApi.notifyBlurEnded(TmgBlurEndRequest(broadcastId))
    }

    /**
     * broadcastId is sent as the request's streamId, alongside the reported user, chat participant
     * and stream client ids.
     */
    override fun reportContestant(
        broadcastId: String,
        reportedUserId: String,
        chatParticipantId: String,
        streamClientId: String
    ): Completable {
        return nextDateApi.reportContestant(
            TmgReportContestantRequest(
                reportedUserId = reportedUserId,
                chatParticipantId = chatParticipantId,
                streamClientId = streamClientId,
                streamId = broadcastId))
    }

    private fun mapNextContestantException(throwable: Throwable): Throwable {
        return if (throwable is HttpException && throwable.code() == 404) {
            NextDateNoNextContestantException()
        } else throwable
    }

    private fun mapLoveOmeterVoteException(throwable: Throwable): Throwable {
        return if (throwable is HttpException && throwable.code() == TOO_MANY_REQUESTS_EXCEPTION_CODE) {
            NextDateOutOfVotesLimitException()
        } else throwable
    }

    /**
     * Status codes read by the mapper functions. 404 is compared as a literal in both of its
     * mappers instead of having a constant here.
     */
    companion object {
        private const val QUEUE_DEPTH_LIMIT_REACHED = 406
        private const val TOO_MANY_REQUESTS_EXCEPTION_CODE = 429
        private const val LIVE_FORCE_VERIFICATION = 400
        private const val JOIN_UNSUPPORTED_FEATURE = 409
    }
}
