/*
 * Picks which spotlight score-increase message to show as a tooltip, when to hide it, and whose
 * mini profile to open. Incoming messages and dismissals both change one shared queue, and its
 * head is what observers receive.
 */
package io.wondrous.sns.spotlights

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.emit
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.config.SpotlightConfig
import io.wondrous.sns.data.model.spotlight.SpotlightScoreIncreasedMessage
import io.wondrous.sns.data.realtime.RealtimeMessage
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SpotlightsViewModel @Inject constructor(
    configRepository: ConfigRepository
) : ViewModel() {

    companion object {
        /**
         * Added to the configured show time, so a 5 second setting hides the tooltip after 5400
         * ms.
         */
        const val TOOLTIP_ANIMATION_MS = 400L
    }

    private val scoreIncreasedQueue = LinkedList<SpotlightScoreIncreasedMessage>()

    /**
     * Replays the latest config to every stream below without subscribing to the repository again.
     */
    private val spotlightConfig: Observable<SpotlightConfig> = configRepository.liveConfig
        .map { it.spotlightConfig }
        .replay(1)
        .refCount()

    private val scoreChangedViewDismissed = PublishSubject.create<SpotlightScoreIncreasedMessage>()
    private val onUserImageClicked = PublishSubject.create<Unit>()

    /**
     * Read only while the config enables both spotlights and the tooltip, and other message types
     * are dropped.
     */
    private val spotlightRealtimeMessages = PublishSubject.create<RealtimeMessage>()

    // Shows the head of the queue: emits when the first message arrives and again after each dismissal
    val spotlightScoreIncreasedMessage: Observable<SpotlightScoreIncreasedMessage> = spotlightConfig
        .filter { it.isEnabled && it.scoreIncreasedTooltipEnabled }
        .switchMap { spotlightRealtimeMessages }
        .ofType(SpotlightScoreIncreasedMessage::class.java)
        .map { scoreIncreasedQueue.apply { add(it) }}
        .filter { it.size == 1 }
        .mergeWith(scoreChangedViewDismissed
            .map { scoreIncreasedQueue.apply { remove(it) } }
            .filter { it.isNotEmpty() })
        .map { scoreIncreasedQueue.peek() }
        .replay(1)
        .refCount()

    /**
     * Clicks before any message has been shown are ignored; after that they give the requester id
     * of the current head.
     */
    val showMiniProfile: Observable<String> = onUserImageClicked
        .withLatestFrom(spotlightScoreIncreasedMessage,
            BiFunction { _: Unit, message: SpotlightScoreIncreasedMessage -> message.spotlightRequester.networkUserId })

    /**
     * The show time is read once; each new head restarts the delay and cancels the previous one,
     * and startWith emits at once on subscribe.
     */
    val dismissScoreChangedView: Observable<Unit> = spotlightConfig
        .map { it.scoreIncreasedTooltipShowTimeSeconds }
        .take(1)
        .switchMap { tooltipShowTime ->
            spotlightScoreIncreasedMessage
                .switchMap { message ->
                    Observable.just(message)
                        .delay(TimeUnit.SECONDS.toMillis(tooltipShowTime) + TOOLTIP_ANIMATION_MS, TimeUnit.MILLISECONDS)
                        .map { Unit }
                }
        }.startWith(Unit)

    /**
     * Emits nothing, so the next incoming message finds a queue of size one and is shown at once.
     */
    fun clearMessagesQueue() = scoreIncreasedQueue.clear()

    fun onScoreChangedDismissed(message: SpotlightScoreIncreasedMessage) = scoreChangedViewDismissed.onNext(message)

    fun onSpotlightRealtimeMessage(message: RealtimeMessage) = spotlightRealtimeMessages.onNext(message)

    fun onUserImageClicked() = onUserImageClicked.emit()
}
