/*
 * Implements the next-guest repository on top of the next-guest and metadata REST APIs and the
 * broadcast metadata streams. Each method builds a request object, calls the API, maps the
 * response into an Sns model (through the converter or by direct construction) and subscribes on
 * the io scheduler, so callers never block on network work. Realtime updates come from the
 * metadata repository, narrowed by type. Private helpers turn specific HTTP status codes into
 * domain exceptions for next contestant, client status and queue joining, while acceptRound
 * swallows every failure.
 */
package io.wondrous.sns.data.nextguest

import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi
import io.wondrous.sns.api.tmg.nextdate.request.TmgAcceptRoundNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgEndNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgLeaveNextDateRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgNextContestantRequest
import io.wondrous.sns.api.tmg.nextdate.request.TmgReportContestantRequest
import io.wondrous.sns.api.tmg.nextguest.TmgNextGuestApi
import io.wondrous.sns.api.tmg.nextguest.request.TmgJoinNextGuestRequest
import io.wondrous.sns.api.tmg.nextguest.request.TmgStartNextGuestRequest
import io.wondrous.sns.api.tmg.nextguest.request.TmgUpdateNextGuestRequest
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.NextGuestRepository
import io.wondrous.sns.data.exception.LiveForceVerificationException
import io.wondrous.sns.data.exception.Source
import io.wondrous.sns.data.exception.nextdate.NextDateGameNotFoundException
import io.wondrous.sns.data.exception.nextdate.NextDateInQueueException
import io.wondrous.sns.data.exception.nextdate.NextDateJoinQueueLimitException
import io.wondrous.sns.data.exception.nextdate.NextDateNoNextContestantException
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextguest.NextGuestAllowRepeats
import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestFavoriteUpdatedPersonalMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestQueueUpdatedPersonalMessage
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.tmg.converter.TmgConverter

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.HttpException

import sns.option.Option
import sns.option.toOption

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable

@Singleton
class TmgNextGuestRepository @Inject constructor(
    private val nextGuestApi: TmgNextGuestApi,
    private val metadataRepository: MetadataRepository,
    private val metadataApi: TmgMetadataApi,
    private val converter: TmgConverter
) : NextGuestRepository {

    /**
     * An empty result from the metadata API becomes Option.None; otherwise the payload is
     * converted into an SnsNextGuestFeature.
     */
    override fun featureStatus(broadcastId: String): Observable<Option<SnsNextGuestFeature>> {
        return metadataApi.getNextGuestFeature(broadcastId)
            .map {
                if (it.isEmpty) {
                    Option.None
                } else {
                    Option.Some(converter.convertToSnsNextGuestFeature(it.get()))
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * roundTime and allowRepeats may be null and are passed on as null; apiValue is read only when
     * allowRepeats is present. The single emits the server-assigned game id.
     */
    override fun startGame(
        broadcastId: String,
        roundTime: Int?,
        allowRepeats: NextGuestAllowRepeats?
    ): Single<String> = nextGuestApi.startGame(TmgStartNextGuestRequest(broadcastId, roundTime, allowRepeats?.apiValue))
        .map { it.gameId }
        .subscribeOn(Schedulers.io())

    /**
     * The game id travels as a separate API argument, so the update request carries only the two
     * optional settings.
     */
    override fun updateGame(
        gameId: String,
        roundTime: Int?,
        allowRepeats: NextGuestAllowRepeats?
    ): Completable = nextGuestApi.updateGame(gameId, TmgUpdateNextGuestRequest(roundTime, allowRepeats?.apiValue))
        .subscribeOn(Schedulers.io())

    /**
     * The converter's result is wrapped with toOption rather than passed through directly.
     */
    override fun gameStatus(broadcastId: String, @TmgUserId userId: String): Single<Option<SnsNextGuestFeature>> =
        nextGuestApi.gameStatus(broadcastId, userId)
            .map { converter.convertToSnsNextGuestFeature(it).toOption() }
            .subscribeOn(Schedulers.io())

    /**
     * An HTTP 404 from the next endpoint becomes NextDateNoNextContestantException. The io
     * scheduler is applied after the error mapping, so both the call and the mapping run there.
     */
    override fun nextContestant(reason: NextDateContestantEndReason): Single<SnsNextDateContestantInfo> {
        return mapNextContestantException(
            nextGuestApi.next(TmgNextContestantRequest(reason.apiValue))
                .map { SnsNextDateContestantInfo(it.userNetworkId, it.streamClientId, it.queueCount) }
        )
            .subscribeOn(Schedulers.io())
    }

    override fun endGame(broadcastId: String): Completable = nextGuestApi.endGame(TmgEndNextDateRequest(broadcastId))
        .subscribeOn(Schedulers.io())

    /**
     * The request constructor takes broadcastId last, unlike this method's parameter order, so
     * keep the arguments aligned when editing.
     */
    override fun reportContestant(
        broadcastId: String,
        reportedUserId: String,
        chatParticipantId: String,
        streamClientId: String
    ) = nextGuestApi.reportContestant(TmgReportContestantRequest(reportedUserId, chatParticipantId, streamClientId, broadcastId))
        .subscribeOn(Schedulers.io())

    /**
     * Every NextGuestRealtimeMessage subtype from the public metadata stream passes through, and
     * other metadata types are dropped.
     */
    override fun nextGuestMessages(broadcastId: String): Flowable<NextGuestRealtimeMessage> =
        metadataRepository.broadcastMetadata(broadcastId)
            .ofType(NextGuestRealtimeMessage::class.java)
            .subscribeOn(Schedulers.io())

    /**
     * Emits only the personal favorite and queue updates from the private broadcast metadata.
     */
    override fun nextGuestPrivateMessages(broadcastId: String): Flowable<NextGuestRealtimeMessage> =
        metadataRepository.privateBroadcastMetadata(broadcastId)
            .ofType(NextGuestRealtimeMessage::class.java)
            .filter { it is NextGuestFavoriteUpdatedPersonalMessage || it is NextGuestQueueUpdatedPersonalMessage }
            .subscribeOn(Schedulers.io())

    /**
     * Any error from the accept call is replaced with completion, so subscribers always see
     * success and never learn that the round was not accepted.
     */
    override fun acceptRound(broadcastId: String, gameId: String): Completable =
        nextGuestApi.acceptRound(TmgAcceptRoundNextDateRequest(broadcastId, gameId))
            .onErrorResumeNext { Completable.complete() }
            .subscribeOn(Schedulers.io())

    /**
     * An HTTP 404 here becomes NextDateGameNotFoundException, and all other errors pass through
     * unchanged.
     */
    override fun clientStatus(broadcastId: String): Single<NextGuestClientStatus> =
        mapClientStatusException(
            nextGuestApi.clientStatus(broadcastId)
                .map { NextGuestClientStatus(it.wasParticipant, it.isFavorited, it.numberInQueue) }
        )
            .subscribeOn(Schedulers.io())

    /**
     * On success, the single emits the caller's queue position from the response. Errors are
     * rewritten by mapJoinGameException, so a 429 reaches subscribers as NextDateInQueueException.
     */
    override fun joinToGuestQueue(
        gameId: String,
        streamClientId: String
    ): Single<Int> = nextGuestApi.joinToGuestQueue(TmgJoinNextGuestRequest(gameId, streamClientId))
        .map { it.positionInQueue }
        .onErrorResumeNext { Single.error(mapJoinGameException(it)) }
        .subscribeOn(Schedulers.io())

    override fun leaveQueue(gameId: String): Completable = nextGuestApi.leaveQueue(TmgLeaveNextDateRequest(gameId))
        .subscribeOn(Schedulers.io())

    /**
     * Wraps a client-status single and replaces only 404 HttpExceptions, keeping the error path of
     * the single.
     */
    private fun mapClientStatusException(
        request: Single<NextGuestClientStatus>
    ): Single<NextGuestClientStatus> {
        return request.onErrorResumeNext {
            val newThrowable = when {
                it is HttpException && it.code() == 404 -> NextDateGameNotFoundException()
                else -> it
            }
            Single.error(newThrowable)
        }
    }

    /**
     * Only HttpExceptions are inspected. Status 429 maps to in-queue, 406 to the queue limit, and
     * 400 to a force-verification error that keeps the original exception and is tagged
     * NEXT_GUEST. For example, a 500, or an IOException with no HTTP code, is returned as the same
     * throwable.
     */
    private fun mapJoinGameException(throwable: Throwable): Throwable {
        return when {
            throwable is HttpException -> {
                when (throwable.code()) {
                    TOO_MANY_REQUESTS_EXCEPTION_CODE -> NextDateInQueueException()
                    QUEUE_DEPTH_LIMIT_REACHED -> NextDateJoinQueueLimitException()
                    LIVE_FORCE_VERIFICATION_EXCEPTION_CODE -> LiveForceVerificationException(throwable, source = Source.NEXT_GUEST)
                    else -> throwable
                }
            }
            else -> throwable
        }
    }

    /**
     * Mirrors mapClientStatusException but produces the no-next-contestant exception for 404.
     */
    private fun mapNextContestantException(
        request: Single<SnsNextDateContestantInfo>
    ): Single<SnsNextDateContestantInfo> {
        return request.onErrorResumeNext {
            val newThrowable = when {
                it is HttpException && it.code() == 404 -> NextDateNoNextContestantException()
                else -> it
            }
            Single.error(newThrowable)
        }
    }

    /**
     * HTTP status codes recognized by mapJoinGameException when joining the queue.
     */
    companion object {
        private const val LIVE_FORCE_VERIFICATION_EXCEPTION_CODE = 400
        private const val QUEUE_DEPTH_LIMIT_REACHED = 406
        private const val TOO_MANY_REQUESTS_EXCEPTION_CODE = 429
    }
}
