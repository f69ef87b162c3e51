/*
 * Turns challenge realtime events into overlay messages that are shown one at a time.
 * Progress-changed and completed events from the private challenges stream are wrapped as queue
 * entries and appended to the queue. An entry is displayed only while nothing else is showing.
 * Calling messageDismissed() clears that flag, drops the queue head and displays the next waiting
 * entry. The displayed stream is split by message type for the UI, and prize-claim clicks are
 * passed to the claim use case.
 */
package io.wondrous.sns.challenges.realtime.overlayservice

import androidx.lifecycle.ViewModel

import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.challenges.realtime.toast.progress.data.ProgressChangedData
import io.wondrous.sns.challenges.usecase.ChallengesClaimUseCase
import io.wondrous.sns.challenges.usecase.data.ClaimPrizeInfo
import io.wondrous.sns.data.ChallengesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.challenges.realtime.ChallengeCompletedMessage
import io.wondrous.sns.data.challenges.realtime.ChallengesProgressChangedMessage
import io.wondrous.sns.data.realtime.MessageType
import io.wondrous.sns.data.realtime.RealtimeMessage

import java.util.concurrent.ConcurrentLinkedQueue

import javax.inject.Inject

import sns.option.toOption

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject

class ChallengesOverlayServiceViewModel @Inject constructor(
    configRepository: ConfigRepository,
    challengesRepository: ChallengesRepository,
    private val claimChallengeUseCase: ChallengesClaimUseCase
) : ViewModel() {
    private val queue = ConcurrentLinkedQueue<QueueMessage>()
    /**
     * Set when an entry is emitted for display and cleared on dismissal; while it is true, new
     * events only wait in the queue.
     */
    private var isShowingMessage = false

    private val messageDismissed: Subject<Unit> = PublishSubject.create<Unit>()
    /**
     * A config error becomes false, so the events stream is switched off instead of failing.
     */
    private val isChallengesEnabled: Flowable<Boolean> =
        configRepository.challengesConfig.map { it.enabled }
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())
            .toFlowable(BackpressureStrategy.LATEST)

    /**
     * switchMap drops the events subscription when challenges become disabled. replay().refCount()
     * shares one upstream subscription between both typed branches below.
     */
    private val challengesRealtimeMessages: Flowable<RealtimeMessage> = isChallengesEnabled
        .switchMap { isEnabled ->
            if (isEnabled) challengesRepository.getPrivateChallengesEvents() else Flowable.empty()
        }
        .replay()
        .refCount()

    private val progressChangedQueueMessage: Observable<QueueMessage> =
        challengesRealtimeMessages
            .ofType(ChallengesProgressChangedMessage::class.java)
            .toObservable()
            .map {
                QueueMessage(it.type, ProgressChangedData(it.challengeId, it.previousAmount, it.currentAmount))
            }
            .doOnNext { queue.add(it) }

    private val challengeCompletedQueueMessage: Observable<QueueMessage> =
        challengesRealtimeMessages
            .ofType(ChallengeCompletedMessage::class.java)
            .toObservable()
            .map { QueueMessage(it.type, it.challengeId) }
            .doOnNext { queue.add(it) }

    // Drops the dismissed message and emits the next queued one, if any.
    private val nextMessageFromQueue =
        messageDismissed
            .map {
                isShowingMessage = false
                // The head is the entry on screen, because every displayed event was queued first.
                // Example: with queue [A, B] and A showing, a dismissal removes A, peeks B and
                // emits it.
                queue.remove(queue.firstOrNull())
                queue.peek().toOption()
            }
            .filter { it.isDefined() }
            .map { it.get() }

    /**
     * replay(1) gives a late subscriber the message currently on screen.
     */
    private val messageToDisplay: Observable<QueueMessage> =
        Observable
            .merge(progressChangedQueueMessage, challengeCompletedQueueMessage, nextMessageFromQueue)
            .filter { !isShowingMessage }
            .doOnNext { isShowingMessage = true }
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    /**
     * The cast holds because entries of this type are always built with ProgressChangedData.
     */
    val progressChanged: Observable<ProgressChangedData> =
        messageToDisplay
            .filter { it.messageType == MessageType.CHALLENGES_PROGRESS_CHANGED }
            .map { it.data as ProgressChangedData }

    /**
     * The data is the challenge id taken from ChallengeCompletedMessage.
     */
    val challengeCompleted: Observable<String> =
        messageToDisplay
            .filter { it.messageType == MessageType.CHALLENGE_COMPLETED }
            .map { it.data as String }

    val claimSucceed: Observable<Unit> = claimChallengeUseCase.claimSucceed

    val claimFailed: Observable<Unit> = claimChallengeUseCase.claimFailed

    fun handleClaimPrizeClick(challengeId: String) {
        claimChallengeUseCase.handleClaimPrizeClick(ClaimPrizeInfo(challengeId, false))
    }

    /**
     * Each call advances the queue by one entry.
     */
    fun messageDismissed() = messageDismissed.onNext(Unit)

    private data class QueueMessage(
        val messageType: MessageType,
        val data: Any
    )
}
