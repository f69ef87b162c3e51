/*
 * Exposes a bingo card's status, a countdown to the card's end, navigation events and
 * content/error state as Rx streams for a screen to observe. One repository request, keyed by the
 * broadcaster id from the args, is shared through a replayed result stream. The status items,
 * error mapping and countdown all derive from that stream. Click handlers push into subjects that
 * surface only as hidden, read-only observables.
 */
package sns.bingo

import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.error
import com.meetme.utils.rxjava.now
import com.meetme.utils.rxjava.success
import com.meetme.utils.rxjava.toResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.bonus.ContentState
import io.wondrous.sns.data.BingoRepository
import io.wondrous.sns.data.exception.ConnectionFailedException
import io.wondrous.sns.data.model.gifts.bingo.BingoItem
import io.wondrous.sns.data.model.gifts.bingo.BingoStatus
import io.wondrous.sns.util.extensions.isNetworkException
import sns.bingo.receivedgift.ReceivedGiftInfoArgs
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SnsBingoViewModel @Inject constructor(
    args: SnsBingoArgs,
    bingoRepository: BingoRepository
) : ViewModel() {

    private val challengesClickedSubject = PublishSubject.create<Unit>()
    private val infoClickedSubject = PublishSubject.create<Unit>()

    val navigateToChallenges: Observable<Unit> = challengesClickedSubject.hide()
    val showInfo: Observable<Unit> = infoClickedSubject.hide()

    /**
     * replay(1).refCount() lets the status, error and timer chains share one repository
     * subscription and hands late subscribers the last result; once every subscriber leaves, the
     * next one triggers a fresh request.
     */
    private val bingoItemsResult = bingoRepository.getBingoStatus(args.broadcasterId)
        .subscribeOn(Schedulers.io())
        .toResult()
        .replay(1)
        .refCount()

    val bingoItems: Observable<BingoStatus> = bingoItemsResult
        .success()

    /**
     * switchMap drops the previous countdown whenever a new status arrives, so only the latest
     * card's end time drives the timer.
     */
    val bingoTimer: Observable<Long> = bingoItems
        .switchMap { getBingoTimerObservable(it.card.dateEndMs) }
        .replay(1)
        .refCount()

    /**
     * Fires at most once, on the first tick with ten minutes or less remaining.
     */
    val bingoTimerColorChange = bingoTimer
        .filter { it <= TimeUnit.MINUTES.toMillis(TIME_REMAINING_COLOR_CHANGE_MINUTES) }
        .firstElement()
        .ignoreElement()

    val bingoTimerPulseAnimation = bingoTimer
        .filter { it <= TimeUnit.MINUTES.toMillis(TIME_REMAINING_PULSE_ANIMATION_MINUTES) }
        .firstElement()
        .ignoreElement()

    /**
     * Emits remaining milliseconds, clamped at zero, once per second starting immediately; for an
     * end 2500 ms away, toSeconds gives 2, so three ticks emit about 2500, 1500 and 500, and an
     * already passed end emits a single 0.
     */
    private fun getBingoTimerObservable(endTime: Long): Observable<Long> =
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .take(TimeUnit.MILLISECONDS.toSeconds(maxOf(endTime - now(), 0L)) + 1)
            .map { maxOf(endTime - now(), 0L) }

    private val bingoItemClickedSubject = PublishSubject.create<BingoItem>()
    /**
     * The filter drops items without a sender, which keeps the non-null assertion in map from
     * throwing.
     */
    val navigateToReceivedGiftDialog: Observable<ReceivedGiftInfoArgs> = bingoItemClickedSubject
        .filter { it.senderId != null }
        .map { ReceivedGiftInfoArgs(it.senderId!!, it.productSku) }

    fun onBingoItemClicked(item: BingoItem) {
        bingoItemClickedSubject.onNext(item)
    }

    /**
     * Network exceptions and ConnectionFailedException become ERROR_NO_CONNECTION; any other
     * failure becomes ERROR.
     */
    private val bingoCardError: Observable<ContentState> = bingoItemsResult
        .error()
        .map {
            if (it.isNetworkException() || it is ConnectionFailedException) {
                ContentState.ERROR_NO_CONNECTION
            } else {
                ContentState.ERROR
            }
        }

    fun onChallengesClicked() {
        challengesClickedSubject.emit()
    }

    fun onInfoClicked() {
        infoClickedSubject.emit()
    }

    val contentState: Observable<ContentState> = bingoItems
        .map { ContentState.CONTENT }
        .mergeWith(bingoCardError)

    companion object {
        private const val TIME_REMAINING_COLOR_CHANGE_MINUTES = 10L
        private const val TIME_REMAINING_PULSE_ANIMATION_MINUTES = 5L
    }
}
