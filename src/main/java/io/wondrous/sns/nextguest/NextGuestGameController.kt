/*
 * Adapts the Next Guest feature to the generic NextGameController interface by forwarding each
 * call to the injected repository or to one of the use cases. The two realtime message streams and
 * the feature lookup log any failure through the socket logger and then end quietly. Every other
 * operation returns the repository or use case stream as is, errors included. The controller keeps
 * no state of its own, so it needs no fixed call order; the caller supplies the broadcast or game
 * ids used by the queue, round and status calls.
 */
package io.wondrous.sns.nextguest

import io.wondrous.sns.NextGameController
import io.wondrous.sns.broadcast.BroadcastSocketLogger
import io.wondrous.sns.broadcast.unsupported.IncompatibleFeatureUseCase
import io.wondrous.sns.data.model.nextdate.NextDateContestantEndReason
import io.wondrous.sns.data.model.nextdate.SnsNextDateContestantInfo
import io.wondrous.sns.data.model.nextguest.NextGuestClientStatus
import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings
import io.wondrous.sns.data.model.nextguest.SnsNextGuestFeature
import io.wondrous.sns.data.model.nextguest.realtime.NextGuestRealtimeMessage
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.data.rx.Result
import io.wondrous.sns.nextguest.usecase.NextGuestFaceObscureUseCase
import io.wondrous.sns.nextguest.usecase.NextGuestShowJoinTooltipUseCase
import io.wondrous.sns.nextguest.usecase.NextGuestShowNueUseCase
import io.wondrous.sns.nextguest.usecase.NextGuestStartUseCase
import io.wondrous.sns.nextguest.usecase.NextGuestUpdateUseCase
import sns.option.Option
import unnamed.StringUtils3
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The five type arguments fix the settings type passed to updateGame, the realtime message type,
 * the optional feature returned by fetchFeature and gameStatus, the contestant returned by
 * nextContestant, and the client status type.
 */
class NextGuestGameController @Inject constructor(
    private val nextGuestRepository: NextGuestRepositoryWithGameIdValidation,
    private val startGameUseCase: NextGuestStartUseCase,
    private val updateGameUseCase: NextGuestUpdateUseCase,
    private val showNueUseCase: NextGuestShowNueUseCase,
    private val incompatibleFeatureUseCase: IncompatibleFeatureUseCase,
    private val joinTooltipUseCase: NextGuestShowJoinTooltipUseCase,
    private val faceObscureUseCase: NextGuestFaceObscureUseCase,
    private val socketLogger: BroadcastSocketLogger
) : NextGameController<NextGuestHostSettings, NextGuestRealtimeMessage, Option<SnsNextGuestFeature>, SnsNextDateContestantInfo, NextGuestClientStatus> {

    /**
     * Realtime failures are logged to the socket logger and replaced with Flowable.empty(), so the error
     * is recorded here and not passed to the caller.
     */
    override fun realtimeMessages(broadcastId: String): Flowable<NextGuestRealtimeMessage> {
        return nextGuestRepository.nextGuestMessages(broadcastId)
            .onErrorResumeNext { t: Throwable ->
                socketLogger.trackRealtimeError(t)
                Flowable.empty()
            }
    }

    /**
     * This uses the same handling as the public stream: on failure the error goes to
     * trackRealtimeError, and the subscriber receives onComplete instead of onError.
     */
    override fun privateRealtimeMessages(broadcastId: String): Flowable<NextGuestRealtimeMessage> {
        return nextGuestRepository.nextGuestPrivateMessages(broadcastId)
            .onErrorResumeNext { t: Throwable ->
                socketLogger.trackRealtimeError(t)
                Flowable.empty()
            }
    }

    /**
     * A failed feature lookup is reported as a realtime error and becomes Observable.empty() instead of
     * an error.
     */
    override fun fetchFeature(broadcastId: String): Observable<Option<SnsNextGuestFeature>> {
        return nextGuestRepository.featureStatus(broadcastId)
            .onErrorResumeNext { t: Throwable ->
                socketLogger.trackRealtimeError(t)
                Observable.empty()
            }
    }

    /**
     * Starting a game goes through the start use case rather than straight to the repository.
     */
    override fun startGame(broadcastId: String): Observable<String> {
        return startGameUseCase.execute(broadcastId)
    }

    override fun endGame(broadcastId: String): Completable {
        return nextGuestRepository.endGame(broadcastId)
    }

    override fun updateGame(gameId: String, newSettingsData: NextGuestHostSettings): Observable<Result<Boolean>> {
        return updateGameUseCase.execute(gameId, newSettingsData)
    }

    override fun acceptRound(broadcastId: String, gameId: String): Completable {
        return nextGuestRepository.acceptRound(broadcastId, gameId)
    }

    override fun clientStatus(broadcastId: String): Single<NextGuestClientStatus> {
        return nextGuestRepository.clientStatus(broadcastId)
    }

    override fun joinQueue(gameId: String, streamClientId: Int): Single<Int> {
        // The Int client id is turned into a string with StringUtils3.unsignedIntToString before
        // the repository call, and the Single's Int result is passed back unchanged.
        return nextGuestRepository.joinToGuestQueue(gameId, StringUtils3.unsignedIntToString(streamClientId))
    }

    override fun leaveQueue(gameId: String): Completable {
        return nextGuestRepository.leaveQueue(gameId)
    }

    override fun nextContestant(reason: NextDateContestantEndReason): Single<SnsNextDateContestantInfo> {
        return nextGuestRepository.nextContestant(reason)
    }

    /**
     * The userId parameter carries the TmgUserId annotation and is forwarded unchanged together
     * with the broadcast id.
     */
    override fun gameStatus(broadcastId: String, @TmgUserId userId: String): Single<Option<SnsNextGuestFeature>> {
        return nextGuestRepository.gameStatus(broadcastId, userId)
    }

    override fun incompatibleFeatureType(featureType: String): Observable<Int> {
        // Here run only scopes the call: it invokes execute on the use case and returns that
        // Observable, the same as a direct call would.
        return incompatibleFeatureUseCase.run { execute(featureType)}
    }

    override fun needApplyFaceObscure(): Observable<Int> = faceObscureUseCase.execute()

    override fun needShowNueDialog(): Observable<Boolean> = showNueUseCase.execute()

    /**
     * This check calls needShowJoinBtnTooltip on its use case, while the face-obscure and NUE
     * checks call execute.
     */
    override fun needShowJoinBtnTooltip(): Observable<Boolean> = joinTooltipUseCase.needShowJoinBtnTooltip()
}
