/*
 * Queues overlay messages (new-gifter-bonus toasts, new-gifter-bonus full overlays and diamond
 * milestones) and shows them one at a time. The add methods push requests into subjects. Gifter
 * bonus requests are marked as full overlays or toasts against a configured per-user limit, and
 * toasts are rate-limited per minute. Everything then merges into addToQueue, which appends to the
 * queue. messageToDisplay emits only while nothing is showing, and messageDismissed drops the head
 * and emits the next message.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.defined
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.broadcast.diamond.milestone.DiamondMilestoneArgs
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusArgs
import io.wondrous.sns.broadcast.newgifterbonus.NewGifterBonusOverlayPreference
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.util.rx.throttleValuesTimed
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import sns.option.toOption

class OverlayQueueViewModel @Inject constructor(
    config: ConfigRepository,
    profileRepository: SnsProfileRepository,
    preference: NewGifterBonusOverlayPreference
) : ViewModel() {

    private var isShowingMessage = false
    /**
     * The head is the message being shown, or the next one to show; it is removed only when that
     * message is dismissed.
     */
    internal val queue = ConcurrentLinkedQueue<OverlayArgs>()

    private val streamerBonusNotificationConfig = config.liveConfig
            .map { it.newGifterBonusConfig.streamerBonusNotification }
            .replay(1)
            .refCount()

    private val messageDismissedSubject = PublishSubject.create<Unit>()
    private val messageAddedSubject = PublishSubject.create<OverlayArgs>()
    private val addNewGifterBonusMessageSubject = PublishSubject.create<Pair<String, Float>>()
    private val addDiamondMilestoneMessage = PublishSubject.create<DiamondMilestoneArgs>()

    private val addNewGifterBonusMessageObservable: Observable<OverlayArgs> = streamerBonusNotificationConfig
            .map { it.overlayDisplayingCountLimit }
            .switchMap { overlayDisplayingLimit ->
                addNewGifterBonusMessageSubject
                        .withLatestFrom(preference.toObservable(), profileRepository.getCurrentProfile().filterValue()) { pair, overlayShownCounter, profile ->
                            val overlayShown = overlayShownCounter[profile.tmgUserId] ?: 0
                            // Example: with a limit of 3, one overlay already shown to this user
                            // and one message queued, 3 > 2 gives a full overlay; with two queued,
                            // 3 > 3 fails and it becomes a toast. The queue size counts every
                            // queued message, diamond milestones included.
                            NewGifterBonusArgs(pair.first, pair.second, overlayDisplayingLimit > overlayShown + queue.size)
                        }
            }

    private val addNewGifterBonusToastMessage: Observable<OverlayArgs> = streamerBonusNotificationConfig
            .map { it.toastDisplayingLimitPerMinute }
            .switchMap { maxPerMinute ->
                addNewGifterBonusMessageObservable
                        .filter { it is NewGifterBonusArgs && !it.isFullOverlay }
                        .throttleValuesTimed(maxPerMinute.toInt(), 1, TimeUnit.MINUTES)
            }

    /**
     * Full overlays skip the per-minute throttle that toasts get.
     */
    private val addNewGifterBonusOverlayMessage: Observable<OverlayArgs> = addNewGifterBonusMessageObservable
            .filter { it is NewGifterBonusArgs && it.isFullOverlay }

    val addToQueue: Observable<OverlayArgs> = Observable.merge(
            addNewGifterBonusToastMessage, // Toasts
            addNewGifterBonusOverlayMessage, // Full Balance Overlays
            addDiamondMilestoneMessage
    ).doOnNext {
        // The message is queued even while another is showing; the isShowingMessage filter
        // downstream holds it back until dismissals advance the queue to it.
        queue.add(it)
        messageAddedSubject.onNext(it)
    }

    private val nextMessageFromQueue: Observable<OverlayArgs> = messageDismissedSubject
            .map {
                isShowingMessage = false
                // Removes the dismissed head, then peeks without removing, so the next message
                // stays at the head while shown; an empty queue gives an empty option, which
                // defined() drops.
                queue.poll()
                queue.peek().toOption()
            }
            .defined()

    val messageToDisplay: Observable<OverlayArgs> = Observable.merge(
            messageAddedSubject,// When new message is added, emit that message to be displayed immediately
            nextMessageFromQueue // When message is dismissed, emit next message
    )
            .filter { !isShowingMessage }
            .doOnNext { isShowingMessage = true }
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()

    fun addDiamondMilestoneMessage(args: DiamondMilestoneArgs) {
        addDiamondMilestoneMessage.onNext(args)
    }

    /**
     * Add message to be sent to overlay queue
     */
    fun addNewGifterBonusMessage(senderUserId: String, diamondsAmount: Float) {
        addNewGifterBonusMessageSubject.onNext(Pair(senderUserId, diamondsAmount))
    }

    /**
     * Consume and dismiss current message being displayed in Overlay View
     */
    fun messageDismissed() {
        messageDismissedSubject.onNext(Unit)
    }
}
