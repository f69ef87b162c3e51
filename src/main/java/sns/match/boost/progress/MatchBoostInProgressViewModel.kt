/*
 * Turns the repository's boost status into a once-a-second State stream and picks the product for
 * an extra boost. status and product use replay(1).refCount(), so all their subscribers share one
 * upstream and a late subscriber gets the latest value at once. The init block subscribes to
 * product itself to keep currentProduct, which onPurchaseClicked needs. The purchase's running
 * flag and results come from BoostPurchase, which onCleared disposes.
 */
package sns.match.boost.progress

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import sns.match.boost.BoostPurchase
import sns.match.boost.data.BoostRepository
import sns.match.boost.data.BoostStatus
import sns.match.boost.data.product.MatchBoostProduct
import sns.match.boost.tracking.BoostEventsLogger
import sns.match.boost.tracking.BoostEventsRepository
import sns.purchase.SnsPurchaseComponent
import sns.purchase.SnsPurchaseTransactionUseCase
import sns.purchase.result.SnsPurchaseResult
import io.wondrous.sns.util.SnsClock

/**
 * The screen of a running boost: how far it got and how long it still runs (updated every
 * second by [clock]), and the purchase of one more boost (the catalog's default one).
 */
class MatchBoostInProgressViewModel(
    boostRepository: BoostRepository,
    private val clock: SnsClock,
    purchaseComponent: SnsPurchaseComponent,
    purchaseTransaction: SnsPurchaseTransactionUseCase,
    eventsRepository: BoostEventsRepository,
    private val screenSource: String,
) : ViewModel() {

    /** The boost at one instant. */
    data class State(
        val progress: Float,
        val remainingMillis: Long,
        val isActive: Boolean,
    )

    private val logger = BoostEventsLogger(eventsRepository)

    /**
     * An empty source becomes null, so the purchase carries no source rather than an empty string.
     */
    private val purchase = BoostPurchase(purchaseComponent, purchaseTransaction, screenSource.ifEmpty { null })

    private val disposables = CompositeDisposable()

    /**
     * The repository subscription runs on the io scheduler. It is disconnected once the last of
     * state, boostEnded or other subscribers leaves.
     */
    private val status: Observable<BoostStatus> = boostRepository.boostStatus
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /** The boost's progress, every second. */
    val state: Observable<State> = status.switchMap { status ->
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .map {
                // All three fields are computed from the same instant, so they agree. interval
                // starts at 0, so the first State comes immediately. takeUntil lets the first
                // inactive State through and then stops ticking. A newer status restarts the
                // ticking through switchMap, and distinctUntilChanged drops repeated States.
                val now = clock.currentTime()
                State(status.progress(now), status.remainingMillis(now), status.isActive(now))
            }
            .takeUntil { !it.isActive }
    }.distinctUntilChanged()

    /** Emits once the boost ended. */
    val boostEnded: Observable<Unit> = state.filter { !it.isActive }.take(1).map { }

    /** The boost the purchase button buys; none while loading. */
    val product: Observable<MatchBoostProduct> = boostRepository.boostConfig
        .take(1)
        .switchMap { boostRepository.getProducts(it.productCategory) }
        .filter { it.isNotEmpty() }
        .map { list -> list.firstOrNull { it.isDefault } ?: list.first() }
        .subscribeOn(Schedulers.io())
        .replay(1)
        .refCount()

    /**
     * Holds the product stream's latest choice: the default product, or else the first of a
     * non-empty list. It stays null until one arrives, and clicks are ignored until then.
     */
    private var currentProduct: MatchBoostProduct? = null

    val isPurchasing: Observable<Boolean> = purchase.isPurchasing

    val purchaseResults: Observable<SnsPurchaseResult> = purchase.results

    init {
        // Logged once per view model, not once per view.
        logger.inProgressShown(screenSource.ifEmpty { null })
        // Errors are swallowed, which leaves currentProduct as it was.
        disposables.add(product.subscribe({ currentProduct = it }, { }))
    }

    fun onPurchaseClicked() {
        val product = currentProduct ?: return
        logger.purchaseClicked(BoostEventsLogger.SCREEN_IN_PROGRESS)
        purchase.purchase(product)
    }

    fun onCloseClicked() {
        logger.closeClicked(BoostEventsLogger.SCREEN_IN_PROGRESS)
    }

    /**
     * Disposes this class's own subscriptions and then the purchase helper's.
     */
    override fun onCleared() {
        disposables.dispose()
        purchase.dispose()
        super.onCleared()
    }
}
