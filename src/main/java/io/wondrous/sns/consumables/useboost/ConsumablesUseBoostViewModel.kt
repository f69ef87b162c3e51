/*
 * Drives a boost-use dialog with RxJava streams. The new boost and the optional active boost
 * settle one of three modes, and each mode's UI streams emit only in that mode while the rest stay
 * empty. Clicks enter through publish subjects. A use click reads the current multi-use count,
 * calls the gifts repository on the io scheduler, then tracks the use, sets the preference and
 * dismisses. The chosen count is kept in saved state, so it survives recreation.
 */
package io.wondrous.sns.consumables.useboost

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.defined
import com.meetme.utils.rxjava.emit
import com.meetme.utils.rxjava.toUnit
import com.selvetor.di.viewmodel.savedState
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.consumables.useboost.data.UseBoostData
import io.wondrous.sns.consumables.useboost.data.UseBoostPreference
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.GiftsRepository
import io.wondrous.sns.data.consumables.boost.ConsumablesBoostType
import io.wondrous.sns.data.exception.TemporarilyUnavailableException
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.tracker.SnsTracker
import io.wondrous.sns.tracking.TrackingEvent
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.min
import sns.option.Option
import sns.option.toOption
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ConsumablesUseBoostViewModel @Inject constructor(
    private val giftsRepository: GiftsRepository,
    useBoostPreference: UseBoostPreference,
    tracker: SnsTracker,
    configRepository: ConfigRepository,
    @Named("use-boost-new-product") newBoostData: UseBoostData,
    @Named("use-boost-active-product") activeBoostData: UseBoostData?
) : ViewModel() {

    /**
     * Starts at 1 and is rewritten on every count change that passes through multiUseCount.
     */
    private var savedMultiUseCount: Int by savedState(MIN_MULTI_USE_COUNT)

    // State
    private enum class Mode {
        USE,
        REPLACE,
        MULTI_USE
    }

    // Actions
    private val dismissSubject = PublishSubject.create<Unit>()
    private val useBoostSubject = PublishSubject.create<Unit>()

    private val errorUseBoostSubject = PublishSubject.create<Throwable>()
    /**
     * Only TemporarilyUnavailableException reaches the view. Other use failures are dropped
     * without dismissing the dialog.
     */
    val onTemporarilyUnavailableBoost = errorUseBoostSubject
        .filter { it is TemporarilyUnavailableException }
        .map { }

    /**
     * The nullable active boost is wrapped in an Option because RxJava streams cannot carry null.
     */
    private val activeBoostObservable = Observable.just(activeBoostData.toOption()).replay(1).refCount()
    private val newBoostObservable = Observable.just(newBoostData).replay(1).refCount()

    private val multiUseCountChangedSubject = PublishSubject.create<Int>()
    private val multiUseSelectorClickedSubject = PublishSubject.create<Unit>()

    private val maxAmountOfMultiUse = configRepository
        .consumablesConfig
        .map { it.maxAmountMultiUse }
        .replay(1)
        .refCount()

    /**
     * Zipping two single-value sources yields exactly one mode. Multi-use wins: a multi-use timed
     * boost with quantity 3 is MULTI_USE even when a boost is active. REPLACE needs a timed new
     * boost and a defined active boost.
     */
    private val mode = Observable.zip(activeBoostObservable, newBoostObservable) { activeBoost, newBoost ->
        when {
            newBoost.isMultiUse && newBoost.quantity > 1 -> Mode.MULTI_USE
            newBoost.boostType == ConsumablesBoostType.TIMED && activeBoost.isDefined() -> Mode.REPLACE
            else -> Mode.USE
        }
    }.replay(1).refCount()

    // Sub streams
    // New Boost : Use Boost

    private val newBoost = mode
        .switchMap {
            // In REPLACE mode every new-boost stream below stays silent, so only the replace
            // layout gets values.
            if (it != Mode.REPLACE) {
                newBoostObservable
            } else {
                Observable.empty()
            }
        }
        .replay(1).refCount()

    val newBoostAvailableQuantity = newBoost
        .map { it.quantity }
        .replay(1).refCount()

    val newBoostName = newBoost
        .map { it.productName }

    val newBoostImageUrl = newBoost
        .map { it.imageUrl.orEmpty() }

    /**
     * Whether recipientUserId is set decides which one emits, this confirmation or the description
     * below.
     */
    val useOnStreamerConfirmation = newBoost
        .filter { it.recipientUserId != null }
        .toUnit()

    val newBoostDescription = newBoost
        .filter { it.recipientUserId == null }
        .map { it.description.toOption() }

    /**
     * take(1) reads the current count once per click. Because of switchMap, a newer click disposes
     * a request that is still in flight.
     */
    private val useBoost = useBoostSubject
        .switchMap { multiUseCount.take(1) }
        .switchMap { count ->
            newBoostData
                .run {
                    // Reads newBoostData directly rather than the mode-gated newBoost stream, so a
                    // use also works in REPLACE mode.
                    useConsumableProduct(productId, screenSource, broadcastId, count, recipientUserId)
                }
                .subscribeOn(Schedulers.io())
                .doOnError {
                    // The error is passed on here before onErrorResumeNext turns it into an empty
                    // stream. That keeps useBoost alive for retries and keeps onDismiss from
                    // firing.
                    errorUseBoostSubject.onNext(it)
                }
                .doOnComplete {
                    tracker.track(
                        TrackingEvent.CONSUMABLES_ITEM_USED,
                        bundleOf(
                            "source" to newBoostData.screenSource,
                            "product_sku" to newBoostData.productSku
                        )
                    )
                    // Only set after the repository call completes.
                    useBoostPreference.set(true)
                }
                .andThen(Observable.just(Unit))
                .onErrorResumeNext { _: Throwable ->
                    Observable.empty<Unit>()
                }
        }

    // Replace Boost
    private val activeBoost = mode
        .switchMap { mode ->
            if (mode == Mode.REPLACE) {
                // REPLACE is chosen only when the option is defined, so get() has a value here.
                activeBoostObservable.map { it.get() }
            } else {
                Observable.empty()
            }
        }
        .replay(1)
        .refCount()

    val replaceBoost = activeBoost
        .map { }
    val replaceBoostImageUrlActive = activeBoost
        .map { it.imageUrl.orEmpty() }
    val replaceBoostImageUrlNew = newBoostObservable
        .map { it.imageUrl.orEmpty() }
    val replaceBoostDescriptionVisibility = activeBoost
        .map { true }
    /**
     * Pairs the active and new product names, in that order.
     */
    val replaceBoostDescription = Observable.zip(activeBoost, newBoostObservable) { active, new -> active.productName to new.productName }

    // Multi Use Boost
    val multiUseBoost = mode
        .filter { it == Mode.MULTI_USE }
        .toUnit()
    /**
     * defer reads savedMultiUseCount at each subscription, so resubscribing after refCount drops
     * starts from the last stored count. distinctUntilChanged skips repeated numbers.
     */
    val multiUseCount = Observable
        .defer {
            multiUseCountChangedSubject
                .doOnNext {
                    savedMultiUseCount = it
                }
                .startWith(savedMultiUseCount)
        }
        .distinctUntilChanged()
        .replay(1).refCount()

    private val multiUseCountToSelectedNumberPair = Observable.combineLatest(
        multiUseCount,
        newBoostAvailableQuantity,
        maxAmountOfMultiUse,
        { selectedNumber, quantity, maxAmount ->
            if (quantity > 1) {
                // For example, quantity 5 with a config maximum of 3 and a selected count of 2
                // gives (3, 2). A quantity of 1 gives empty, which defined() filters out.
                val max = min(quantity, maxAmount)
                (max to selectedNumber).toOption()
            } else {
                Option.empty()
            }
        }
    )
        .defined()

    /**
     * A click that arrives before any pair exists, such as when quantity is at most 1, produces
     * nothing.
     */
    val openMultiUse = multiUseSelectorClickedSubject.withLatestFrom(multiUseCountToSelectedNumberPair) { _, pair -> pair }

    /**
     * Dismisses on a close click or on a successful use.
     */
    val onDismiss = dismissSubject
        .mergeWith(
            useBoost
        )

    // Events
    fun multiUseSelectorClicked() {
        multiUseSelectorClickedSubject.emit()
    }

    fun onCloseClicked() {
        dismissSubject.onNext(Unit)
    }

    fun onMultiUseNumberChanged(number: Int) {
        multiUseCountChangedSubject.onNext(number)
    }

    fun onUseClicked() {
        useBoostSubject.onNext(Unit)
    }

    private fun useConsumableProduct(
        productId: String,
        screenSource: String,
        broadcastId: String?,
        quantity: Int,
        @TmgUserId recipientUserId: String?,
    ) = giftsRepository.useConsumableProduct(productId, screenSource, broadcastId, quantity, recipientUserId)

    companion object {
        private const val MIN_MULTI_USE_COUNT = 1
    }
}
