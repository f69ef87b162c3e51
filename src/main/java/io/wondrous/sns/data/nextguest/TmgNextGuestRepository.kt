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

import unnamed.aj4
import unnamed.k8b
import unnamed.kza
import unnamed.l62
import unnamed.ou8

@Singleton
class TmgNextGuestRepository @Inject constructor(
    private val nextGuestApi: TmgNextGuestApi,
    private val metadataRepository: MetadataRepository,
    private val metadataApi: TmgMetadataApi,
    private val converter: TmgConverter
) : NextGuestRepository {

    override fun featureStatus(broadcastId: String): ou8<Option<SnsNextGuestFeature>> {
        return metadataApi.getNextGuestFeature(broadcastId)
            .map {
                // Empty metadata gives None without calling the converter, so the converter is
                // never handed a missing value.
                if (it.isEmpty) {
                    Option.None
                } else {
                    Option.Some(converter.convertToSnsNextGuestFeature(it.get()))
                }
            }
            .subscribeOn(kza.c())
    }

    /**
     * A null allowRepeats is sent as a null field, and only the new game id is returned to the
     * caller.
     */
    override fun startGame(
        broadcastId: String,
        roundTime: Int?,
        allowRepeats: NextGuestAllowRepeats?
    ): k8b<String> = nextGuestApi.startGame(TmgStartNextGuestRequest(broadcastId, roundTime, allowRepeats?.apiValue))
        .L { it.gameId }
        .d0(kza.c())

    /**
     * A null roundTime or allowRepeats is sent as null in the update request.
     */
    override fun updateGame(
        gameId: String,
        roundTime: Int?,
        allowRepeats: NextGuestAllowRepeats?
    ): l62 = nextGuestApi.updateGame(gameId, TmgUpdateNextGuestRequest(roundTime, allowRepeats?.apiValue))
        .U(kza.c())

    override fun gameStatus(broadcastId: String, @TmgUserId userId: String): k8b<Option<SnsNextGuestFeature>> =
        nextGuestApi.gameStatus(broadcastId, userId)
            .L { converter.convertToSnsNextGuestFeature(it).toOption() }
            .d0(kza.c())

    override fun nextContestant(reason: NextDateContestantEndReason): k8b<SnsNextDateContestantInfo> {
        // The 404 translation wraps the converted request, so it also sees failures raised while
        // building SnsNextDateContestantInfo.
        return mapNextContestantException(
            nextGuestApi.next(TmgNextContestantRequest(reason.apiValue))
                .L { SnsNextDateContestantInfo(it.userNetworkId, it.streamClientId, it.queueCount) }
        )
            .d0(kza.c())
    }

    override fun endGame(broadcastId: String): l62 = nextGuestApi.endGame(TmgEndNextDateRequest(broadcastId))
        .U(kza.c())

    /**
     * The request takes broadcastId last, after streamClientId, which differs from this method's
     * parameter order.
     */
    override fun reportContestant(
        broadcastId: String,
        reportedUserId: String,
        chatParticipantId: String?,
        streamClientId: String
    ) = nextGuestApi.reportContestant(TmgReportContestantRequest(reportedUserId, chatParticipantId, streamClientId, broadcastId))
        .U(kza.c())

    /**
     * Unlike nextGuestPrivateMessages, this applies no further restriction on message subtype.
     */
    override fun nextGuestMessages(broadcastId: String): aj4<NextGuestRealtimeMessage> =
        metadataRepository.broadcastMetadata(broadcastId)
            .W0(NextGuestRealtimeMessage::class.java)
            .G1(kza.c())

    /**
     * Emits only the personal favorite and queue updates from the private broadcast metadata.
     */
    override fun nextGuestPrivateMessages(broadcastId: String): aj4<NextGuestRealtimeMessage> =
        metadataRepository.privateBroadcastMetadata(broadcastId)
            .W0(NextGuestRealtimeMessage::class.java)
            .h0 { it is NextGuestFavoriteUpdatedPersonalMessage || it is NextGuestQueueUpdatedPersonalMessage }
            .G1(kza.c())

    override fun acceptRound(broadcastId: String, gameId: String): l62 =
        nextGuestApi.acceptRound(TmgAcceptRoundNextDateRequest(broadcastId, gameId))
            .M { l62.l() }
            .U(kza.c())

    override fun clientStatus(broadcastId: String): k8b<NextGuestClientStatus> =
        mapClientStatusException(
            nextGuestApi.clientStatus(broadcastId)
                .L { NextGuestClientStatus(it.wasParticipant, it.isFavorited, it.numberInQueue) }
        )
            .d0(kza.c())

    override fun joinToGuestQueue(
        gameId: String,
        streamClientId: String
    ): k8b<Int?> = nextGuestApi.joinToGuestQueue(TmgJoinNextGuestRequest(gameId, streamClientId))
        .L { it.positionInQueue }
        .Q { k8b.y(mapJoinGameException(it)) }
        .d0(kza.c())

    override fun leaveQueue(gameId: String): l62 = nextGuestApi.leaveQueue(TmgLeaveNextDateRequest(gameId))
        .U(kza.c())

    /**
     * A 404 from client status means the game no longer exists. Every other failure is re-emitted
     * as it is.
     */
    private fun mapClientStatusException(
        request: k8b<NextGuestClientStatus>
    ): k8b<NextGuestClientStatus> {
        return request.Q {
            val newThrowable = when {
                it is HttpException && it.code() == 404 -> NextDateGameNotFoundException()
                else -> it
            }
            k8b.y(newThrowable)
        }
    }

    /**
     * Only HTTP errors from joining the queue are translated. 429 means the caller is already in
     * the queue, 406 means the queue is full, and 400 always becomes a verification demand,
     * whatever the body says. Any other code, and any non-HTTP error, passes through unchanged.
     */
    private fun mapJoinGameException(throwable: Throwable): Throwable {
        return when {
            throwable is HttpException -> {
                when (throwable.code()) {
                    TOO_MANY_REQUESTS_EXCEPTION_CODE -> NextDateInQueueException()
                    QUEUE_DEPTH_LIMIT_REACHED -> NextDateJoinQueueLimitException()
                    // The original HttpException is kept as the cause, and the error is tagged
                    // with the next guest source.
                    LIVE_FORCE_VERIFICATION_EXCEPTION_CODE -> LiveForceVerificationException(throwable, source = Source.NEXT_GUEST)
                    else -> throwable
                }
            }
            else -> throwable
        }
    }

    /**
     * A 404 from next means the queue has no contestant to bring on. It is not treated as a
     * missing game here.
     */
    private fun mapNextContestantException(
        request: k8b<SnsNextDateContestantInfo>
    ): k8b<SnsNextDateContestantInfo> {
        return request.Q {
            val newThrowable = when {
                it is HttpException && it.code() == 404 -> NextDateNoNextContestantException()
                else -> it
            }
            k8b.y(newThrowable)
        }
    }

    /**
     * These codes are only interpreted by mapJoinGameException. Changing one changes which join
     * failure the caller sees.
     */
    companion object {
        private const val LIVE_FORCE_VERIFICATION_EXCEPTION_CODE = 400
        private const val QUEUE_DEPTH_LIMIT_REACHED = 406
        private const val TOO_MANY_REQUESTS_EXCEPTION_CODE = 429
    }
}
